package com.weldator.apps.kuphoto.app.cloud;

import android.os.AsyncTask;

import com.weldator.apps.kuphoto.app.cloud.baidu.AlbumItemListener;

/**
 * Runs getAlbumItems off the main thread, with the album id as the first execute argument. Results
 * arrive through the listener, not the return value.
 */
class AlbumLoadTask extends AsyncTask
{

    final CloudAlbumLoader loader;

    AlbumLoadTask(CloudAlbumLoader cloudalbumloader)
    {
        super();
        loader = cloudalbumloader;
    }

    protected Object doInBackground(Object aobj[])
    {
        String s = (String)aobj[0];
        AlbumItemListener albumitemlistener = new AlbumLoadProgressListener(this);
        loader.cloudApi.getAlbumItems(s, albumitemlistener);
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        loader.dataSource.onVisibilityChanged(loader.size != 0);
    }
}
