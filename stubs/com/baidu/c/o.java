// Stand-in for the cloud storage SDK's thumbnail response (PCSThumbnailResponse).
package com.baidu.c;

import android.graphics.Bitmap;

public class o {
    /** The thumbnail; null when the file is no image. */
    public Bitmap b;
}
