/*
 * A photo or video file that can be decoded into an image on request. requestImage returns a
 * Callable meant to run on a worker. Videos use the platform thumbnail utility; photos are decoded
 * in two passes, first bounds only, then downsampled by a power of two. Cell-sized decodes also
 * report to the listener whether the image is wide.
 */
package com.weldator.apps.kuphoto.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import java.io.File;
import java.util.concurrent.Callable;

/**
 * A photo or video file on the device. Its key is the file path and its version the time it was
 * last modified.
 */
public abstract class MediaItem extends MediaObject {
    /**
     * One pool is shared by every item.
     */
    private static final BitmapPool bitmapPool = new BitmapPool();
    /** Longest side a decoded cell (type 2) or screen (type 1) image keeps, at least. */
    private static final int CELL_SIZE = 200;
    private static final int SCREEN_SIZE = 1024;

    private final boolean video;
    public ContentListener listener;

    protected MediaItem(File file, boolean video) {
        super(new DataEvent(file.getPath()));
        this.video = video;
        // File.lastModified gives 0 for a missing file.
        version = file.lastModified();
    }

    public static BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * A job that decodes the file: type 2 a cell-sized image, type 1 a screen-sized one, halving
     * while the image stays at least that size. A cell job tells the listener whether the image is
     * wide (twice as wide as high).
     */
    public Callable<Bitmap> requestImage(final int type) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // The key's text is the file path.
                String path = getKey().toString();
                Bitmap bitmap;
                if (video) {
                    // Cell requests use the small MINI_KIND thumbnail; screen requests use
                    // FULL_SCREEN_KIND.
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, type == 2
                            ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                } else {
                    int size = type == 2 ? CELL_SIZE : SCREEN_SIZE;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // This first pass reads only the size into options, without allocating pixels.
                    BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = 1;
                    // Doubling continues while half the current result still reaches the target.
                    // For a 4000x3000 photo at cell size 200 this gives 16, so 250x187; at screen
                    // size 1024 it gives 2, so 2000x1500.
                    while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size)
                        options.inSampleSize *= 2;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(path, options);
                }
                // The listener is read once, so the null check and the call use the same object.
                ContentListener l = listener;
                if (type == 2 && bitmap != null && l != null)
                    l.onContentChanged(MediaItem.this, bitmap.getWidth() >= 2 * bitmap.getHeight(), video);
                return bitmap;
            }
        };
    }
}
