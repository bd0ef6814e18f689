package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.baidu.AlbumItemListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

class AlbumLoadProgressListener
    implements AlbumItemListener
{

    final AlbumLoadTask task;

    AlbumLoadProgressListener(AlbumLoadTask albumloadtask)
    {
        super();
        task = albumloadtask;
    }

    /**
     * Ignored after cancel. onEmpty and onNotEmpty fire on every count, but listener.onItemCount
     * fires only on a change, so 5 then 5 reports once.
     */
    public void onItemCount(int i)
    {
        if(!task.loader.cancelled)
        {
            if(i == 0)
            {
                task.loader.loadCallback.onEmpty();
            } else
            {
                task.loader.loadCallback.onNotEmpty();
            }
            if(task.loader.size != i)
            {
                task.loader.size = i;
                task.loader.listener.onItemCount(i);
            }
        }
    }

    /**
     * Items are still forwarded after cancel.
     */
    public void onItemLoaded(int i, CloudAlbum cloudalbum)
    {
        task.loader.listener.onItemLoaded(i, cloudalbum);
    }
}
