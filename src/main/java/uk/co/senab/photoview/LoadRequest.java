/*
 * Holds the final, package-visible values that one display call needs, set once by the
 * constructor. The view and progress bar are the targets, while url and file name the source and
 * its cache file.
 */
package uk.co.senab.photoview;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One ImageLoader.display call: the views to fill, the cloud url, the cache path made from it and
 * the size the bitmap is kept under in the memory cache.
 */
public class LoadRequest {

	final ImageView view;
	final ProgressBar bar;
	final String url;
	final String file;
	/**
	 * The size under which the bitmap is kept in the memory cache.
	 */
	final int width;
	final int height;

	LoadRequest(ImageLoader loader, ImageView view, ProgressBar bar, String url, String file,
			int placeholderId, int width, int height) {
		this.view = view;
		this.bar = bar;
		this.url = url;
		this.file = file;
		this.width = width;
		this.height = height;
	}
}
