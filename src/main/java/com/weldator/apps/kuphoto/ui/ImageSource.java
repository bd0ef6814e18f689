/*
 * Contract for image content drawn on a GLCanvas, as a region or mapped from a source rectangle to
 * a target, with size queries and prepare and recycle hooks.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.RectF;

public interface ImageSource {
	public abstract void drawRegion(GLCanvas canvas,
			int x, int y, int width, int height);

	public abstract void drawMappedRegion(GLCanvas canvas,
			RectF source, RectF target);

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void prepare();

	public abstract void recycle();
}
