/*
 * Defines what a gallery screen asks of its host: shared gallery state, boolean preferences by
 * key, the data set, selection and album models, the thumbnail cache, a redraw request, and the
 * Android context, content resolver, main looper and resources. GalleryHost implements it and
 * returns null for the selection and album models, so screens must keep their own.
 */
package com.weldator.apps.kuphoto.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.weldator.apps.kuphoto.data.AlbumModel;
import com.weldator.apps.kuphoto.data.GalleryState;
import com.weldator.apps.kuphoto.data.SelectionModel;
import com.weldator.apps.kuphoto.support.ThumbnailCache;

/**
 * Everything a gallery screen reaches through its host: state, boolean preferences, data and
 * selection models, the thumbnail cache, and Android platform objects.
 */
public interface GalleryContext {
	public GalleryState getGalleryState();

	public void setPreference(String key, boolean value);

	public boolean getPreference(String key);

	public DataSet getDataSet();

	public SelectionModel getSelectionModel();

	public AlbumModel getAlbumModel();

	public ThumbnailCache getThumbnailCache();

	public Context getAppContext();

	public void refresh();

	public ContentResolver getContentResolver();

	public Looper getMainLooper();

	public Resources getResources();
}
