package com.weldator.apps.kuphoto.app.cloud;

import android.content.Intent;
import android.util.Log;

import com.weldator.apps.kuphoto.app.ControlListener;
import com.weldator.apps.kuphoto.app.DownloadActivity;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.ui.PhotoEntry;

import java.util.ArrayList;

/**
 * Loads one cloud album's items in the background and reports the count and each item to the
 * listener.
 */
public class CloudAlbumLoader
{

    public boolean active;
    BaiduCloudManager cloudApi;
    GalleryHost activity;
    int size;
    CloudLoaderListener listener;
    ControlListener dataSource;
    boolean cancelled;
    CloudLoadStateListener loadCallback;
    private AlbumLoadTask task;

    public CloudAlbumLoader(GalleryHost galleryhost, int i)
    {
        active = false;
        cancelled = false;
        activity = galleryhost;
        cloudApi = BaiduCloudManager.getInstance(galleryhost);
    }

    public void setAdapter(ControlListener contentadapter)
    {
        dataSource = contentadapter;
    }

    public void setListener(CloudLoaderListener cloudloaderlistener)
    {
        listener = cloudloaderlistener;
    }

    public int getSize()
    {
        return size;
    }

    /**
     * Requires an earlier load(), since task is only set there. Clearing size makes the next count
     * report even if unchanged, and cancelled drops late count callbacks.
     */
    public void cancel()
    {
        size = 0;
        task.cancel(true);
        cancelled = true;
    }

    /**
     * Each call starts a new task and does not cancel the previous one. The adapter hears onTap()
     * as it starts and onVisibilityChanged(..) when it has listed the album.
     */
    public void load(String s, CloudLoadStateListener cloudloadcallback)
    {
        dataSource.onTap();
        // Set before the task starts, which may report at once.
        cancelled = false;
        loadCallback = cloudloadcallback;
        task = new AlbumLoadTask(this);
        task.execute(new String[] {
            s
        });
        AnalyticsHelper.trackEvent(activity, "CloudAlbumLoader");
    }

    public void loadThumbnail(PhotoEntry entry)
    {
        // Entries with a null or empty path are skipped.
        if(entry.path != null && !"".equals(entry.path))
        {
            cloudApi.loadThumbnailAsync(entry, new AlbumItemForwarder(this));
        }
    }

    /**
     * All paths go in one request. The callback reports the last size minus the entry count, so
     * size 10 with 3 entries gives onItemCount(7).
     */
    public void deleteItems(ArrayList<PhotoEntry> arraylist, CloudDeleteListener clouddeletelistener)
    {
        ArrayList<String> arraylist1 = new ArrayList<String>();
        for (int i = 0; i < arraylist.size(); i++)
        {
            arraylist1.add(arraylist.get(i).path);
        }
        
        int i = arraylist.size();
        Log.e("CloudAlbumLoader_Debug", (new StringBuilder()).append("onItemDeleteCallback entries.size() = ").append(arraylist.size()).toString());
        cloudApi.deleteCloudFiles(arraylist1, new ItemDeleteCallback(this, i));
    }

    /**
     * Queues the URLs and opens DownloadActivity.
     */
    public void downloadItems(ArrayList<String> arraylist)
    {
        cloudApi.downloadFiles(arraylist);
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

}
