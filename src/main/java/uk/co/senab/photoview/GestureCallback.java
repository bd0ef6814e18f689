package uk.co.senab.photoview;

/**
 * Receives the output of GestureTracker; onFling gets the last touch point and a negated velocity
 * in pixels per second.
 */
public interface GestureCallback {
	/**
	 * @param scaleFactor
	 *            Quantity to scale by
	 * @param focusX
	 *            X-axis focus of the scaling
	 * @param focusY
	 *            Y-axis focus of the scaling
	 */
	void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * @param dx
	 *            Pixel quantity to move by on the X-axis
	 * @param dy
	 *            Pixel quantity to move by on the Y-axis
	 */
	void onDrag(float dx, float dy);
	
	/**
	 * @param startX
	 * @param startY
	 * @param velocityX
	 * @param velocityY
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

}
