/*
 * The paths are built once, when the class loads, from the external storage directory of that
 * moment.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Environment;

/** The app's folders on external storage; each ends with a separator. */
public final class StoragePaths {
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/KuCamera/";
    public static final String downloadDir = appDir + "Download/";
}
