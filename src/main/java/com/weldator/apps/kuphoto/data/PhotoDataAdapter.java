/*
 * Holds the photo page's current index into a set and the screen-sized bitmap of that item.
 * prepare frees the old bitmap, tells the listener loading started and queues a decode on the
 * ThumbnailCache with this object as observer. onDone hops to the main thread and keeps the result
 * only if it belongs to the latest task. The draw methods scale the bitmap into the requested
 * region; with no bitmap they draw nothing and report a size of 0.
 */
package com.weldator.apps.kuphoto.data;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.weldator.apps.kuphoto.app.ControlListener;
import com.weldator.apps.kuphoto.support.Loadable;
import com.weldator.apps.kuphoto.support.Observable;
import com.weldator.apps.kuphoto.support.ThumbnailCache;
import com.weldator.apps.kuphoto.ui.GLCanvas;
import com.weldator.apps.kuphoto.ui.ImageSource;

/**
 * The photo page's model: a set's items and the one shown, whose screen-sized image is loaded on
 * the thumbnail threads whenever it changes. The listener hears onLoadingStarted when a load starts
 * and onLoadingFinished when it has ended.
 */
public class PhotoDataAdapter implements ImageSource, Observable<Bitmap> {
    private final ThumbnailCache loader;
    private final MediaSet set;
    private final ControlListener listener;
    /**
     * Bound to the main looper, so results are taken on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private Loadable<Bitmap> task;
    private Bitmap bitmap;

    /**
     * The constructor starts no load; prepare must be called first.
     */
    public PhotoDataAdapter(ThumbnailCache loader, MediaSet set, int index, ControlListener listener) {
        this.loader = loader;
        this.set = set;
        this.listener = listener;
        current = index;
    }

    public int getCount() {
        return set.getItemCount();
    }

    public int getCurrentPhoto() {
        return current;
    }

    public MediaItem getMediaItem() {
        return set.getItem(current);
    }

    public void setCurrentPhoto(int index) {
        // Choosing the photo already shown starts no new load.
        if (index != current) {
            current = index;
            prepare();
        }
    }

    @Override
    public void prepare() {
        // Any earlier load is cancelled and its bitmap freed before the new load starts.
        recycle();
        listener.onLoadingStarted();
        // Type 1 asks for a screen-sized decode.
        task = loader.load(getMediaItem().requestImage(1), this);
    }

    /** On the worker: the result is taken on the main thread, unless another load replaced it. */
    @Override
    public void onDone(final Loadable<Bitmap> done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A cancelled task still reaches onDone; this check drops its result, and the
                // result of any task replaced since.
                if (done != task) {
                    return;
                }
                task = null;
                try {
                    // A cancelled or failed job makes get throw, and the bitmap is then null.
                    bitmap = done.get();
                } catch (Exception e) {
                    bitmap = null;
                }
                // The listener is told true even when the decode failed.
                listener.onLoadingFinished(true);
            }
        });
    }

    @Override
    public void recycle() {
        if (task != null) {
            // false means a decode already running is not interrupted; its result is dropped in
            // onDone.
            task.cancel(false);
            task = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Draws the image as large as it fits, centred in the region. */
    @Override
    public void drawRegion(GLCanvas canvas, int x, int y, int width, int height) {
        if (bitmap != null) {
            // The smaller ratio keeps the whole image inside: a 2000x1500 image in a 1080x1920
            // region gets 0.54, is drawn 1080x810, and is offset 555 down.
            float scale = Math.min((float) width / getWidth(), (float) height / getHeight());
            int w = Math.round(getWidth() * scale);
            int h = Math.round(getHeight() * scale);
            canvas.drawBitmap(bitmap, x + (width - w) / 2, y + (height - h) / 2, w, h);
        }
    }

    /** Draws the source rectangle of the image onto the target rectangle. */
    @Override
    public void drawMappedRegion(GLCanvas canvas, RectF source, RectF target) {
        if (bitmap != null) {
            // Only the matrix is saved, and it is restored after the draw.
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
            canvas.translate(target.left, target.top);
            // The transforms map source onto target: source (100,100)-(600,400) onto target
            // (0,0)-(1000,600) scales by 2 and sends (100,100) to (0,0).
            canvas.scale(target.width() / source.width(), target.height() / source.height(), 1);
            canvas.translate(-source.left, -source.top);
            canvas.drawBitmap(bitmap, 0, 0, getWidth(), getHeight());
            canvas.restore();
        }
    }
}
