/*
 * Builds jobs that paint a section label into a fresh bitmap. The row width, header height and
 * text colour are read when the job is made, so the job reads no fields of this object while it
 * runs on a worker thread. stop() and flush() switch readiness, and flush() also rereads the theme
 * colour. isReady() additionally needs a row width above zero.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.weldator.apps.kuphoto.app.ThemeResources;
import java.util.concurrent.Callable;

/**
 * Draws section labels: a bitmap of the row's width and the header's height holding the label
 * text, with the title (the place) after it when there is one.
 */
public class AlbumLoader {
    private final Context context;
    private final GridDimens dimens;
    private boolean ready;
    private int textColor;

    public AlbumLoader(Context context, GridDimens dimens) {
        this.context = context;
        this.dimens = dimens;
    }

    public Callable<Bitmap> createJob(final String key, final String title, int size) {
        final int width = dimens.rowWidth;
        final int height = dimens.headerHeight;
        // The colour is a snapshot taken now, so a later flush does not change this job's colour.
        final int color = textColor;
        return () -> {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            // The key text is half the header height and its baseline sits at 70% of it; for
            // example, height 64 gives 32 px text on baseline 44.8.
            paint.setTextSize(height / 2f);
            float baseline = height * 0.7f;
            canvas.drawText(key, 0, baseline, paint);
            if (title != null) {
                // The key is measured while the text is still at the larger size. The title then
                // starts after the key plus a gap of half the header height, in text one third of
                // the height; for example, height 64 and a 100 px key put the title at x 132 in
                // 21.3 px text.
                float x = paint.measureText(key) + height / 2f;
                paint.setTextSize(height / 3f);
                canvas.drawText(title, x, baseline, paint);
            }
            return bitmap;
        };
    }

    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    public void stop() {
        ready = false;
    }

    /**
     * Ready again, with the text colour of the current theme.
     */
    public void flush() {
        textColor = ThemeResources.getTextColor(context);
        ready = true;
    }

    public boolean isReady() {
        // False until flush has run and the layout has set a width. createBitmap throws on a zero
        // width.
        return ready && dimens.rowWidth > 0;
    }
}
