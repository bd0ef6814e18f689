package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

import com.weldator.apps.kuphoto.app.LogUtil;

import javax.microedition.khronos.opengles.GL11;

/**
 * A texture with GL storage but no pixel data, filled by rendering into it.
 */
public class RawTexture extends BasicTexture {
	private static final String TAG = "RawTexture";

	/**
	 * These static scratch arrays are shared by every instance, so uploads must not run
	 * concurrently.
	 */
	private static final int[] textureIds = new int[1];
	private static final float[] borderColor = new float[4];
	private final boolean opaque;
	/** What was rendered into it; the canvas sets it when the texture becomes its target. */
	Bitmap bitmap;

	public RawTexture(int width, int height, boolean opaque) {
		this.opaque = opaque;
		setSize(width, height);
	}

	@Override
	public boolean isOpaque() {
		return opaque;
	}

	protected void uploadTexture(GLCanvas canvas) {
		GL11 gl = canvas.getGL();
		borderColor[0] = 0.0f;
		borderColor[1] = height;
		borderColor[2] = width;
		borderColor[3] = -height;
		GLIdGenerator.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(3553, textureIds[0]);
		gl.glTexParameterfv(3553, 35741, borderColor, 0);
		gl.glTexParameteri(3553, 10242, 33071);
		gl.glTexParameteri(3553, 10243, 33071);
		gl.glTexParameterf(3553, 10241, 9729.0f);
		gl.glTexParameterf(3553, 10240, 9729.0f);
		// Null data allocates storage at the texture size without uploading pixels. The content
		// stays undefined until something renders into it.
		gl.glTexImage2D(3553, 0, 6408, getTextureWidth(), getTextureHeight(), 0,
				6408, 5121, null);
		id = textureIds[0];
		state = 1;
		setAssociatedCanvas(canvas);
	}

	@Override
	public void release() {
	}

	@Override
	protected boolean isContentValid(GLCanvas canvas) {
		// Content counts as valid only while the texture is loaded. After a context change it is
		// reported invalid.
		if (isLoaded()) {
			return true;
		} else {
			LogUtil.debug(TAG, "lost the content due to context change");
		}
		return false;
	}

	@Override
	protected Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected int getGlTarget() {
		return 3553;
	}

}
