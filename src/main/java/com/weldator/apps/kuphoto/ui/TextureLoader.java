/*
 * Captures a GL view's current drawing into an opaque RawTexture on the render thread and stores
 * it in the host's transition store. loadTexture locks the render thread, queues the loader as a
 * render job and waits up to 200 ms for renderTexture to open the condition. A zero-size view, a
 * render failure or a timeout leaves no texture, and then nothing is stored.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.ConditionVariable;

import com.weldator.apps.kuphoto.app.GalleryHost;

public class TextureLoader implements RenderJob {

	private ConditionVariable readyCondition = new ConditionVariable(false);
	private boolean unavailable = false;
	private RawTexture texture;
	private GLView source;

	public TextureLoader(GLView source) {
		int width = source.getWidth();
		int height = source.getHeight();
		if ((width == 0) || (height == 0)) {
			unavailable = true;
		} else {
			texture = new RawTexture(width, height, true);
			this.source = source;
		}
	}

	public boolean isUnavailable() {
		return unavailable;
	}

	public synchronized RawTexture awaitTexture() {
		RawTexture ret = null;

		if (!unavailable) {
			// On timeout the loader marks itself unavailable, so a late renderTexture drops the
			// texture instead of handing it over.
			if (readyCondition.block(200)) {
				ret = texture;
			} else {
				unavailable = true;
			}
		}
		return ret;
	}

	@Override
	public boolean renderTexture(GLCanvas canvas, boolean isShuttingdown) {
		if (!unavailable) {
			try {
				canvas.beginRenderTarget(texture);
				source.drawContent(canvas);
				canvas.endRenderTarget();
			} catch (RuntimeException e) {
				texture = null;
			}
		} else {
			texture = null;
		}
		// Opened on every path, so a waiting awaitTexture wakes even after a failure.
		readyCondition.open();

		return false;
	}

	public static void loadTexture(GalleryHost activity,
			GLView transition) {
		TextureLoader loader = new TextureLoader(transition);
		if (!loader.isUnavailable()) {
			RawTexture result = null;
			GLRoot root = activity.getGLRoot();
			root.lockRenderThread();
			try {
				root.addRenderJob(loader);
				result = loader.awaitTexture();
			} finally {
				root.unlockRenderThread();
			}

			if (result != null) {
				activity.getTransitionStore().put("fade_texture", result);
			}
		}
	}
}
