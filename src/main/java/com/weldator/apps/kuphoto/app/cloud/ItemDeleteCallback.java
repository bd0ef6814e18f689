package com.weldator.apps.kuphoto.app.cloud;

import android.util.Log;

import com.weldator.apps.kuphoto.app.cloud.baidu.CompletionListener;

/**
 * count is the number of entries sent for deletion. The reported total is loader.size minus count,
 * which loader.size keeps, so a later delete counts from there.
 */
class ItemDeleteCallback
    implements CompletionListener
{

    final int count;
    final CloudAlbumLoader loader;

    ItemDeleteCallback(CloudAlbumLoader loader, int count)
    {
        super();
        this.loader = loader;
        this.count = count;
    }

    public void onComplete()
    {
        Log.e("CloudAlbumLoader_Debug", (new StringBuilder()).append("onItemDeleteCallback mSize = ").append(loader.size).toString());
        loader.size -= count;
        loader.listener.onItemCount(loader.size);
    }
}
