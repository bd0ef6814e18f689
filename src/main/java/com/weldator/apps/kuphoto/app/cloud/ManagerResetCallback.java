/*
 * On login, only notifies the manager's ready listener and ignores the returned user id. That
 * listener must be set before login completes.
 */
package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.app.cloud.baidu.LoginListener;

class ManagerResetCallback
    implements LoginListener
{

    final CloudManager manager;

    ManagerResetCallback(CloudManager manager)
    {
        super();
        this.manager = manager;
    }

    public void onTokenReceived(String userId)
    {
        manager.readyListener.onReady();
    }
}
