/*
 * A GL texture with no bitmap upload. uploadTexture allocates empty RGBA storage of the texture
 * size so the texture can serve as a render target, and the bitmap field can record what was
 * rendered into it. Content counts as valid only while the texture is loaded; otherwise it is
 * treated as lost and a debug line is logged.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

import com.weldator.apps.kuphoto.app.LogUtil;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class RawTexture extends BasicTexture {
	private static final String TAG = "RawTexture";

	/**
	 * These scratch arrays are static and shared by every instance, so concurrent uploads from
	 * different threads would overwrite each other's values.
	 */
	private static final int[] textureIds = new int[1];
	private static final float[] cropRect = new float[4];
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
		// The crop rectangle starts at the top row with a negative height, which flips the image
		// vertically when it is drawn through the crop-rect extension.
		cropRect[0] = 0.0f;
		cropRect[1] = height;
		cropRect[2] = width;
		cropRect[3] = -height;
		GLIdGenerator.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureIds[0]);
		gl.glTexParameterfv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// A null data pointer allocates the storage without filling it.
		gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, getTextureWidth(), getTextureHeight(), 0,
				GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, null);
		id = textureIds[0];
		state = 1;
		setAssociatedCanvas(canvas);
	}

	@Override
	public void release() {
	}

	@Override
	protected boolean isContentValid(GLCanvas canvas) {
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
		return GL11.GL_TEXTURE_2D;
	}

}
