/*
 * Keeps bitmaps in memory under a least-recently-used limit counted in bytes rather than entries.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>{

	final ImageLoader loader;

	BitmapLruCache(ImageLoader loader, int size){
		super(size);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap){
		return bitmapSize(key, bitmap);
	}

	protected int bitmapSize(String key, Bitmap bitmap){
		// Each bitmap weighs its row bytes times its height, so one with 400 row bytes and 100
		// rows weighs 40,000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
