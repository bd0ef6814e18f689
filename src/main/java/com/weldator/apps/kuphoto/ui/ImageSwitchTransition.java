/*
 * Cross-fades between successive bitmaps on a GL view, each with its own slow zoom-and-pan
 * animation and rotation. setImage moves the current texture, animation and rotation into the
 * previous slot, recycles whatever was there, and starts a one-second fade. drawContent draws the
 * outgoing image at alpha 1 minus the fade value and the incoming one at the fade value. It keeps
 * invalidating while any animation still asks for another frame.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

import com.weldator.apps.kuphoto.anim.FloatAnimation;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

public class ImageSwitchTransition extends GLView {

	private Random random;
	private BitmapTexture currentTexture;
	private ZoomPanAnimation currentAnimation;
	private BitmapTexture previousTexture;
	private ZoomPanAnimation previousAnimation;
	private final FloatAnimation fadeAnimator;
	private int rotation;
	private int previousRotation;

	public ImageSwitchTransition() {
		random = new Random();
		fadeAnimator = new FloatAnimation(0.0F, 1.0F,
				1000);

	}

	public void setImage(Bitmap image, int degrees) {
		fadeAnimator.start();
		if (previousTexture != null) {
			// The texture from two images back is freed, both its bitmap and its GL texture,
			// before it is overwritten.
			previousTexture.getBitmap().recycle();
			previousTexture.recycle();
		}
		previousTexture = currentTexture;
		previousAnimation = currentAnimation;
		previousRotation = rotation;
		rotation = degrees;
		currentTexture = new BitmapTexture(image);
		// For 90 or 270 degrees the width and height are swapped so the zoom fit uses the rotated
		// size; e.g. 90 / 90 = 1 is odd, so they are swapped.
		if (((degrees / 90) & 1) == 0) {
			currentAnimation = new ZoomPanAnimation(this,
					(currentTexture).getWidth(), (currentTexture).getHeight(), random);
		} else {
			currentAnimation = new ZoomPanAnimation(this,
					(currentTexture).getHeight(), (currentTexture).getWidth(), random);
		}
		currentAnimation.start();
		invalidate();
	}

	public void release() {
		if (previousTexture != null) {
			previousTexture.recycle();
			previousTexture = null;
		}
		if (currentTexture != null) {
			currentTexture.recycle();
			currentTexture = null;
		}
	}

	@Override
	protected void drawContent(GLCanvas canvas) {
		long time = AnimationTime.now();
		boolean repeatRequested = fadeAnimator.advance(time);
		GL11 gl = canvas.getGL();
		// Additive blending is used for the cross-fade; the premultiplied blend function is put
		// back at the end of this method.
		gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
		// With no previous image the current one is drawn fully opaque from the start.
		float alpha = previousTexture == null ? 1.0F
				: fadeAnimator.get();

		// The outgoing image is skipped once the fade reaches 1.
		if ((previousTexture != null) && (alpha != 1.0F)) {
			repeatRequested |= previousAnimation.advance(time);
			canvas.save(GLCanvas.SAVE_FLAG_ALPHA | GLCanvas.SAVE_FLAG_MATRIX);
			canvas.setAlpha(1.0F - alpha);
			previousAnimation.apply(canvas);
			// Each texture is drawn centered on the origin set by its animation's translate.
			canvas.rotate(previousRotation, 0.0F, 0.0F, 1.0F);
			(previousTexture).draw(canvas,
					-(previousTexture).getWidth() / 2,
					-(previousTexture).getHeight() / 2);
			canvas.restore();
		}
		if (currentTexture != null) {
			repeatRequested |= currentAnimation.advance(time);
			canvas.save(GLCanvas.SAVE_FLAG_ALPHA | GLCanvas.SAVE_FLAG_MATRIX);
			canvas.setAlpha(alpha);
			currentAnimation.apply(canvas);
			canvas.rotate(rotation, 0.0F, 0.0F, 1.0F);
			(currentTexture).draw(canvas,
					-(currentTexture).getWidth() / 2,
					-(currentTexture).getHeight() / 2);
			canvas.restore();
		}
		if (repeatRequested)
			invalidate();
		gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
}
