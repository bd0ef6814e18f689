package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapLoader {

	/**
	 * Load a large bitmap, sample down if needed. decode the bounds and then
	 * decode the data to avoid allocating large temporary buffers.
	 */
	public static Bitmap decodeSampled(String path, byte[] data,
			Context context, Uri uri, int thumbnailTarget,
			boolean isSquare) {
		Bitmap bitmap = null;

		BitmapFactory.Options options = null;
		// A target of 0 or less decodes at full size with null options.
		if (thumbnailTarget > 0) {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			// Decode only the bounds
			decode(path, data, context, uri, options);

			int w = options.outWidth;
			int h = options.outHeight;
			// Square mode sizes by width alone; otherwise it uses the longer edge.
			int specOnLongEdge = !isSquare ? Math.max(w, h) : w;

			// Example: a 4000px edge with target 500 halves three times, giving sample size 8,
			// which decodes to about 500px.
			int sampleSize = computeSampleSize(specOnLongEdge, thumbnailTarget);
			// A new Options object clears inJustDecodeBounds, so this pass decodes pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
		}

		try {
			bitmap = decode(path, data, context, uri, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Loads the bitmap data from path, data or uri.
	 */
	public static Bitmap decode(String path, byte[] data, Context context,
			Uri uri, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		// Sources are tried in order: path, then data, then uri. With all three null it returns
		// null. A uri needs a non-null context.
		if (path != null) {
			bitmap = BitmapFactory.decodeFile(path, options);
		} else if (data != null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					options);
		} else if (uri != null) {
			ContentResolver cr = context.getContentResolver();
			try {
				InputStream inputStream = cr.openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Halves the edge length until it is below twice the target size, at most
	 * 10 times, and returns the resulting power-of-two sample size.
	 */
	private static int computeSampleSize(int edgeLength, int thumbnailSize) {
		int sizeLong = edgeLength;

		int roundedSize = 1;

		for (int i = 0; i < 10; i++) {
			if (sizeLong < thumbnailSize * 2) {
				break;
			}
			sizeLong /= 2;
			roundedSize *= 2;
		}
		return roundedSize;
	}

	public static Bitmap decodeScaled(String path, int desireWidth, int desireHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The same Options object is reused, so this config also applies to the second decode.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, options);

		int width = options.outWidth;
		int height = options.outHeight;
		float widthScale = 0;
		float heightScale = 0;
		// An image within both bounds keeps scales of 0, which the decoder treats as sample size
		// 1.
		if (width > desireWidth || height > desireHeight) {
			widthScale = width / (float) desireWidth;
			heightScale = height / (float) desireHeight;
		}
		options.inJustDecodeBounds = false;
		// Truncated to int, then rounded down to a power of two by the decoder. For example,
		// 4000x3000 into 800x600 gives 5.0, so the decoder uses 4.
		options.inSampleSize = (int) Math.max(widthScale, heightScale);
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		// The output is always exactly desireWidth by desireHeight, and aspect ratio is not
		// preserved. A file that does not decode gives null.
		return decoded == null ? null : Bitmap.createScaledBitmap(decoded, desireWidth, desireHeight, true);
	}
}
