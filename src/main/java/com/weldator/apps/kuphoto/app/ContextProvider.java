/*
 * Supplies a Context and the shared ThumbnailCache, through getImageLoader.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;

import com.weldator.apps.kuphoto.support.ThumbnailCache;

public interface ContextProvider {

    public Context getContext();

    public ThumbnailCache getImageLoader();
}
