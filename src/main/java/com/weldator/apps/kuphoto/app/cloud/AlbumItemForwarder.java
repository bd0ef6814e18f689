/*
 * Forwards each thumbnail the cloud API finishes to the owning loader's listener, passing the
 * position and album through unchanged.
 */
package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.baidu.ThumbnailListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

class AlbumItemForwarder
    implements ThumbnailListener
{

    final CloudAlbumLoader loader;

    AlbumItemForwarder(CloudAlbumLoader loader)
    {
        super();
        this.loader = loader;
    }

    public void onThumbnailLoaded(int position, CloudAlbum item)
    {
        loader.listener.onItemLoaded(position, item);
    }
}
