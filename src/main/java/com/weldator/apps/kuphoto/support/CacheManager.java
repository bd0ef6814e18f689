/*
 * Builds a DataCache for a named, versioned cache folder. The folder sits in the external cache
 * directory, or in the internal one when no external directory is available.
 */
package com.weldator.apps.kuphoto.support;

import android.content.Context;

import com.weldator.apps.kuphoto.common.DataCache;

import java.io.File;

/**
 * Opens the app's on-disk caches: each is a folder named after the cache and its version, in the
 * external cache folder, or the internal one while external storage is missing.
 */
public class CacheManager {

    public static DataCache getCache(Context context, String name, int maxEntries, int maxBytes,
            int version) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        // The version is part of the folder name, so raising it opens a new folder and leaves the
        // old files where they are.
        return new DataCache(new File(root, name + "." + version), maxEntries, maxBytes);
    }
}
