/*
 * Lists one album's items off the UI thread, then tells the loader's adapter whether any items
 * were counted.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.os.AsyncTask;


class AlbumLoadTask extends AsyncTask
{

    final CloudAlbumLoader loader;

    AlbumLoadTask(CloudAlbumLoader loader)
    {
        super();
        this.loader = loader;
    }

    protected Object doInBackground(Object params[])
    {
        String path = (String)params[0];
        // Results come only through the progress listener, so the task's own result is null.
        loader.cloudApi.getAlbumItems(path, new AlbumLoadProgressListener(this));
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        loader.dataSource.onLoadingFinished(loader.size != 0);
    }
}
