/*
 * Activity base that owns one StateManager page stack and single GalleryState, DataSet,
 * ThumbnailCache and transition-map instances, all created with the activity and handed to every
 * page through the getters. Pages receive this host when StateManager attaches them and use these
 * shared objects instead of making their own. Boolean preferences are kept in AccountPrefs'
 * preferences and read as false when unset. Subclasses supply the GL surface and respond to
 * storage and page-cover events.
 */
package com.weldator.apps.kuphoto.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import com.weldator.apps.kuphoto.data.AlbumModel;
import com.weldator.apps.kuphoto.data.GalleryState;
import com.weldator.apps.kuphoto.data.SelectionModel;
import com.weldator.apps.kuphoto.support.ThumbnailCache;
import com.weldator.apps.kuphoto.ui.GLRoot;

import java.util.HashMap;

/**
 * The activity that hosts the pages: their stack, the shared gallery objects and the context.
 */
public abstract class GalleryHost extends Activity implements GalleryContext, ContextProvider {
    /**
     * Built with this host so it can set each page's activity field and finish the activity once
     * the last page leaves.
     */
    private final StateManager stateManager = new StateManager(this);
    private final GalleryState galleryState = new GalleryState();
    private final DataSet dataSet = new DataSet();
    private final ThumbnailCache thumbnailCache = new ThumbnailCache();
    /**
     * Shared by every page; an entry stays until a page removes it, as PhotoPage does with
     * "fade_texture".
     */
    private final HashMap<String, Object> transitionStore = new HashMap<String, Object>();

    /** The surface the pages' GL views are shown on. */
    public abstract GLRoot getGLRoot();

    /** The external storage (and its cache directory) has become available. */
    public abstract void onExternalCacheReady();

    /** A page that covers the page area (the cloud album list) is shown, or leaves again. */
    public abstract void onPageEnter();

    public abstract void onPageLeave();

    /** True while the screen is locked; the views then keep the size they had before. */
    public boolean isLocked() {
        return ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** What one page hands the next as it opens it, such as the snapshot to fade from. */
    public HashMap<String, Object> getTransitionStore() {
        return transitionStore;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public GalleryState getGalleryState() {
        return galleryState;
    }

    @Override
    public DataSet getDataSet() {
        return dataSet;
    }

    @Override
    public ThumbnailCache getThumbnailCache() {
        return thumbnailCache;
    }

    @Override
    public ThumbnailCache getImageLoader() {
        // The same cache object as getThumbnailCache, returned under the ContextProvider method.
        return thumbnailCache;
    }

    /** Each page keeps its own selection; none is shared through the host. */
    @Override
    public SelectionModel getSelectionModel() {
        return null;
    }

    /** Each page keeps its own album model; none is shared through the host. */
    @Override
    public AlbumModel getAlbumModel() {
        return null;
    }

    @Override
    public void setPreference(String key, boolean value) {
        // apply commits to memory at once and writes to disk in the background, so getPreference
        // sees the new value immediately.
        AccountPrefs.getPreferences(this).edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getPreference(String key) {
        // A key that was never set reads as false.
        return AccountPrefs.getPreferences(this).getBoolean(key, false);
    }

    /** Redraws the screen. */
    @Override
    public void refresh() {
        // Invalidating the decor view makes the whole window redraw on the next frame.
        getWindow().getDecorView().invalidate();
    }
}
