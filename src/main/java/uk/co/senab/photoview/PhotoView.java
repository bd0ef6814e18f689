/*
 * Wraps an ImageView so that one PhotoViewAttacher owns its matrices and touch handling. Every new
 * drawable and every size change refits the photo and drops the user's zoom. Leaving the window
 * stops a running fling.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose photo can be pinched, double tapped to zoom, dragged and flung when zoomed,
 * and tapped (see setOnPhotoTapListener). A new image is fitted into the view again.
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attacher switches the view to MATRIX scaling and installs itself as the touch
		// listener.
		attacher = new PhotoViewAttacher(this);
		attacher.update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		attacher.photoTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor sets an XML src before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size needs a new fit, since the base matrix depends on the content width and
		// height.
		attacher.update();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled while the view is still attached, before the superclass detaches it.
		attacher.cancelFling();
		super.onDetachedFromWindow();
	}
}
