/*
 * Notified when login yields a token, through ManagerResetCallback.
 */
package com.weldator.apps.kuphoto.app.cloud;

public interface CloudReadyListener
{

    public abstract void onReady();
}
