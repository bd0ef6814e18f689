/*
 * Receives progress from the cloud API while one album is listed and relays it to the owning
 * loader's state callback and item listener.
 */
package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.baidu.AlbumItemListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

class AlbumLoadProgressListener
    implements AlbumItemListener
{

    final AlbumLoadTask task;

    AlbumLoadProgressListener(AlbumLoadTask task)
    {
        super();
        this.task = task;
    }

    public void onItemCount(int count)
    {
        // Once cancel() has run, counts are dropped entirely, but items already in flight still
        // reach the listener through onItemLoaded.
        if(!task.loader.cancelled)
        {
            if(count == 0)
            {
                task.loader.loadCallback.onEmpty();
            } else
            {
                task.loader.loadCallback.onNotEmpty();
            }
            // The listener hears a count only when it differs from size, so a repeated count
            // updates nothing.
            if(task.loader.size != count)
            {
                task.loader.size = count;
                task.loader.listener.onItemCount(count);
            }
        }
    }

    public void onItemLoaded(int position, CloudAlbum item)
    {
        task.loader.listener.onItemLoaded(position, item);
    }
}
