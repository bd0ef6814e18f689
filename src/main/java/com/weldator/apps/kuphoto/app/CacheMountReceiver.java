/*
 * Tells the host its external cache is ready on each broadcast received, but only while
 * getExternalCacheDir returns a directory.
 */
package com.weldator.apps.kuphoto.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CacheMountReceiver extends BroadcastReceiver {
	final GalleryHost activity;

	CacheMountReceiver(GalleryHost host) {
		this.activity = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.getExternalCacheDir() != null) {
			activity.onExternalCacheReady();
		}
	}
}
