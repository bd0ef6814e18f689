package com.weldator.apps.kuphoto.app.cloud;

import android.os.AsyncTask;

import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.util.ArrayList;
import java.util.Iterator;

class PhotoListTask extends AsyncTask
{

    ArrayList<CloudPhoto> results;
    final CloudManager manager;

    PhotoListTask(CloudManager manager)
    {
        super();
        results = null;
        this.manager = manager;
    }

    /**
     * Fetches the album list off the main thread and keeps it for onPostExecute.
     */
    protected Object doInBackground(Object params[])
    {
        results = manager.cloudApi.getAlbums();
        return results;
    }

    protected void onPostExecute(Object result)
    {
        // The listener gets the list even when it is null. Per-album tasks start only for a
        // non-null list when isLoadEnabled is true, and each is tracked so cancelAll can stop it.
        manager.listener.onPhotosLoaded(results);
        if(results != null && manager.listener.isLoadEnabled())
        {
            manager.listener.onLoadStart();
            for(Iterator iterator = results.iterator(); iterator.hasNext();)
            {
                CloudPhoto album = (CloudPhoto)iterator.next();
                CloudItemLoadTask task = new CloudItemLoadTask(manager, album);
                task.execute(new Object[0]);
                manager.runningTasks.add(task);
            }

        }
        // Released after use so the task no longer holds the list.
        results = null;
    }
}
