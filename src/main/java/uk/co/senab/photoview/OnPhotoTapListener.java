/*
 * Receives only taps that land on the drawn photo, not on the view around it.
 */
package uk.co.senab.photoview;

import android.view.View;

/**
 * Told of a single tap on the photo of a PhotoView, with the tap's place as fractions (0 to 1) of
 * the shown photo's width and height.
 */
public interface OnPhotoTapListener {

	void onPhotoTap(View view, float x, float y);
}
