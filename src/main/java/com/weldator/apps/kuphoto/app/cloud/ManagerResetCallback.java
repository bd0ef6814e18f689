package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.baidu.LoginListener;

/**
 * Calls readyListener once a token arrives, so setReadyListener must come before login.
 */
class ManagerResetCallback
    implements LoginListener
{

    final CloudManager manager;

    ManagerResetCallback(CloudManager cloudmanager)
    {
        super();
        manager = cloudmanager;
    }

    public void onTokenReceived(String s)
    {
        manager.readyListener.onReady();
    }
}
