/*
 * Lists the user's cloud albums and starts loading each one. startLoad runs a PhotoListTask that
 * queries the API off the UI thread and reports to the listener. The same listener also receives
 * every task result the API sends to this object. Login completion goes to the ready listener, and
 * cancelAll stops the list task and all tracked per-album tasks.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.os.AsyncTask;

import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.baidu.TaskResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudManager
    implements TaskResultListener
{

    /**
     * Latest list task. startLoad replaces it without cancelling the previous one.
     */
    PhotoListTask loadTask;
    /**
     * Per-album tasks that PhotoListTask adds. cancelAll cancels each one, then clears the list.
     */
    List<AsyncTask> runningTasks;
    BaiduCloudManager cloudApi;
    CloudManagerListener listener;
    CloudReadyListener readyListener;

    public CloudManager(Context context, CloudManagerListener listener)
    {
        runningTasks = new ArrayList();
        cloudApi = BaiduCloudManager.getInstance(context);
        this.listener = listener;
        // Registers this as the API's task listener, so task results reach
        // listener.onTaskResult.
        cloudApi.setTaskListener(this);
    }

    public void setReadyListener(CloudReadyListener listener)
    {
        readyListener = listener;
    }

    public void cancelAll()
    {
        if(loadTask != null)
            loadTask.cancel(true);
        for(Iterator iterator = runningTasks.iterator(); iterator.hasNext(); ((AsyncTask)iterator.next()).cancel(true));
        runningTasks.clear();
    }

    public void startLoad()
    {
        loadTask = new PhotoListTask(this);
        loadTask.execute(new Object[0]);
    }

    /**
     * setReadyListener must be called first, because the login callback calls onReady on it
     * without a null check.
     */
    public void login()
    {
        cloudApi.login(new ManagerResetCallback(this));
    }

    public boolean isLoggedIn()
    {
        return cloudApi.loggedIn;
    }

    public void deleteAlbum(String path)
    {
        cloudApi.deleteCloudItem(path);
    }

    public void onTaskResult(boolean success, int type, String albumName, String oldAlbumName, int status)
    {
        listener.onTaskResult(success, type, albumName, oldAlbumName, status);
    }

    public void createFolder(String path)
    {
        cloudApi.createDirectory(path);
    }

}
