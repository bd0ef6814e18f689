/*
 * Sends message 6 with queue counts and byte sizes for every progress callback while the upload
 * thread runs; unlike the download listener, it skips no small changes.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Bundle;

import com.baidu.c.z;

class UploadProgressListener extends z {
	final UploadThread uploader;

	UploadProgressListener(UploadThread uploader) {
		this.uploader = uploader;
	}

	@Override
	public void a(long passSize, long totalSize) {
		if (uploader.running) {
			Bundle bundle = new Bundle();
			bundle.putInt("left_num", uploader.leftNum);
			bundle.putInt("pass_num", uploader.passNum);
			bundle.putLong("total_size", totalSize);
			bundle.putLong("pass_size", passSize);
			uploader.sendMessage(6, bundle);
		}
	}

	@Override
	public long a() {
	    return 100L;
	}
}
