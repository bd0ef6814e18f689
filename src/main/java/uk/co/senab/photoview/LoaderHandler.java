/*
 * Handles load messages on the looper it is given. Each request is served from the ImageLoader's
 * disk cache or the shared cloud session, and any bitmap found goes into the memory cache. Exactly
 * one reply per handled request goes back through the loader's result handler.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Serves ImageLoader's requests (what 1) on its worker thread: the bitmap comes from the disk
 * cache, else from the cloud as a thumbnail, which the disk cache then keeps. Every request is
 * answered to ResultHandler with what 2, with a null bitmap when none was had, because
 * ResultHandler pairs each answer with the head of inFlight.
 */
class LoaderHandler extends Handler {

	final ImageLoader loader;

	LoaderHandler(ImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored and gets no reply at all.
		if (msg.what != 1) {
			return;
		}
		final LoadRequest request = (LoadRequest) msg.obj;
		Bitmap bitmap = null;
		if (loader.diskCache != null) {
			bitmap = loader.diskCache.get(request.file);
		}
		// A disk miss, or having no disk cache, falls through to the network fetch.
		if (bitmap == null) {
			bitmap = ImageLoader.cloudSession.fetchThumbnail(request.url);
			if (bitmap != null && loader.diskCache != null) {
				loader.diskCache.put(request.file, bitmap);
			}
		}
		if (bitmap != null) {
			// The memory key joins url, width and height into one string; e.g. url u at 100 by 80
			// gives "u10080".
			loader.memoryCache.put(request.url + request.width + request.height, bitmap);
		}
		loader.resultHandler.obtainMessage(2, bitmap).sendToTarget();
	}
}
