package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.util.ArrayList;

/**
 * onPhotosLoaded may receive null. Per-album loading starts only when isLoadEnabled returns true.
 */
public interface CloudManagerListener
{

    public abstract boolean isLoadEnabled();

    public abstract void onLoadStart();

    public abstract void onTaskResult(boolean success, int type, String albumName, String oldAlbumName, int status);

    public abstract void onPhotosAppended(ArrayList<CloudPhoto> albums);

    public abstract void onPhotosLoaded(ArrayList<CloudPhoto> albums);
}
