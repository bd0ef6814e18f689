/*
 * Loads one cloud album's items for a gallery screen. load starts an AlbumLoadTask, whose progress
 * listener updates size and passes counts and items to the listener, while the adapter hears when
 * loading starts and finishes. Thumbnails come back through AlbumItemForwarder, and completed
 * deletes lower size through ItemDeleteCallback. setAdapter and setListener must be called before
 * load, and load before cancel, because those calls use the fields without null checks.
 */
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

public class CloudAlbumLoader
{

    public boolean active;
    BaiduCloudManager cloudApi;
    GalleryHost activity;
    /**
     * Last item count reported, kept so repeated counts are skipped and completed deletes can
     * subtract from it.
     */
    int size;
    CloudLoaderListener listener;
    ControlListener dataSource;
    /**
     * While true, the progress listener ignores item counts; load clears it.
     */
    boolean cancelled;
    CloudLoadStateListener loadCallback;
    private AlbumLoadTask task;

    public CloudAlbumLoader(GalleryHost host, int i)
    {
        active = false;
        cancelled = false;
        activity = host;
        cloudApi = BaiduCloudManager.getInstance(host);
    }

    public void setAdapter(ControlListener adapter)
    {
        dataSource = adapter;
    }

    public void setListener(CloudLoaderListener listener)
    {
        this.listener = listener;
    }

    public int getSize()
    {
        return size;
    }

    /**
     * Zeroes size, stops the current task (interrupting it if running) and marks the loader
     * cancelled so any later counts are ignored.
     */
    public void cancel()
    {
        size = 0;
        task.cancel(true);
        cancelled = true;
    }

    /**
     * Each call starts a new task and does not cancel the previous one. The adapter hears
     * onLoadingStarted() as it starts and onLoadingFinished(..) when it has listed the album.
     */
    public void load(String path, CloudLoadStateListener callback)
    {
        dataSource.onLoadingStarted();
        // Set before the task starts, which may report at once.
        cancelled = false;
        loadCallback = callback;
        task = new AlbumLoadTask(this);
        task.execute(new String[] {
            path
        });
        AnalyticsHelper.trackEvent(activity, "CloudAlbumLoader");
    }

    /**
     * Entries with a null or empty path are skipped. The others are fetched asynchronously, and
     * the result reaches the listener's onItemLoaded.
     */
    public void loadThumbnail(PhotoEntry entry)
    {
        if(entry.path != null && !"".equals(entry.path))
        {
            cloudApi.loadThumbnailAsync(entry, new AlbumItemForwarder(this));
        }
    }

    /**
     * Paths are collected in entry order and sent in one API call. On completion size drops by the
     * entry count, so size 10 with 3 entries reports 7.
     */
    public void deleteItems(ArrayList<PhotoEntry> entries, CloudDeleteListener deleteListener)
    {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < entries.size(); i++)
        {
            paths.add(entries.get(i).path);
        }
        
        int count = entries.size();
        Log.e("CloudAlbumLoader_Debug", (new StringBuilder()).append("onItemDeleteCallback entries.size() = ").append(entries.size()).toString());
        cloudApi.deleteCloudFiles(paths, new ItemDeleteCallback(this, count));
    }

    /**
     * Queues the downloads, then opens DownloadActivity.
     */
    public void downloadItems(ArrayList<String> paths)
    {
        cloudApi.downloadFiles(paths);
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

}
