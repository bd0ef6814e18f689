/*
 * Slow zoom and pan for ImageSwitchTransition: over 3.5 seconds the image, fitted to the view,
 * grows by up to 20% and drifts from the view center toward a random offset.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.PointF;

import com.weldator.apps.kuphoto.anim.CanvasAnimation;

import java.util.Random;

class ZoomPanAnimation extends CanvasAnimation {
	final ImageSwitchTransition owner;
	private final int bitmapWidth;
	private final int bitmapHeight;
	private final PointF offset;
	private float progress;

	public ZoomPanAnimation(ImageSwitchTransition transition,
			int w, int h, Random rand) {
		owner = transition;
		bitmapWidth = w;
		bitmapHeight = h;
		// Each offset component is within ±10% of the image size; apply multiplies it by 5, so at
		// full progress the center has drifted up to half the image size.
		this.offset = new PointF(w * 0.2F * (rand
				.nextFloat() - 0.5F), bitmapHeight * 0.2F
				* (rand.nextFloat() - 0.5F));
		setDuration(3500);
	}

	@Override
	public void apply(GLCanvas canvas) {
		int w = owner.getWidth();
		int h = owner.getHeight();
		// The fit takes the smaller ratio; e.g. a 1000x800 view and a 2000x1000 image give
		// min(0.5, 0.8) = 0.5, which reaches 0.6 at progress 1.
		float scale = Math.min((float) w / bitmapWidth, (float) h
				/ bitmapHeight);

		scale *= 1.0F + 0.2F * progress;
		canvas.translate(w / 2 + offset.x * progress * 5.0F, h / 2
				+ offset.y * progress * 5.0F);
		canvas.scale(scale, scale, 0.0F);
	}

	@Override
	protected void onProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public int getType() {
		return 2;
	}
}
