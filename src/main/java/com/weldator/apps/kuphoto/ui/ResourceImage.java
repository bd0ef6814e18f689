/*
 * Image decoded from an app resource as ARGB_8888 and never marked opaque. On release, the decoded
 * bitmap is recycled only when it is not shared.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weldator.apps.kuphoto.util.ValueUtils;

public class ResourceImage extends CacheableImage {
	protected final Context context;
	protected final int resId;

	public ResourceImage(Context context, int resId) {
		this.context = ValueUtils.checkNotNull(context);
		this.resId = resId;
		setOpaque(false);
	}

	@Override
	protected Bitmap decodeBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 keeps the alpha channel, which matches setOpaque(false).
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeResource(context.getResources(), resId,
				options);
	}

	@Override
	protected void releaseBitmap(Bitmap bitmap) {
		if (!isBitmapShared()) {
			bitmap.recycle();
		}
	}

}
