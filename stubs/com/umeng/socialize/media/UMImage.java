// Stand-in for the share SDK's image: a bitmap or a drawable, with the page it links to.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage {
    private final Bitmap bitmap;
    private final int resId;
    public String targetUrl;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.bitmap = null;
        this.resId = resId;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    /** Writes the image to the app's cache as a JPEG; null when there is none. */
    public Uri toFile(Context context) {
        Bitmap image = bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
        if (image == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
