package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.util.ArrayList;

/**
 * onPhotosLoaded may receive null. Per-album loading starts only when hasMore returns true.
 */
public interface CloudManagerListener
{

    public abstract boolean hasMore();

    public abstract void onLoadStart();

    public abstract void onLoginResult(boolean flag, int i, String s, String s1, int j);

    public abstract void onPhotosAppended(ArrayList<CloudPhoto> arraylist);

    public abstract void onPhotosLoaded(ArrayList<CloudPhoto> arraylist);
}
