/*
 * Receives an album's item count when it changes, and each item as it loads together with its
 * position.
 */
package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

public interface CloudLoaderListener
{

    public abstract void onItemCount(int count);

    public abstract void onItemLoaded(int position, CloudAlbum item);
}
