/*
 * Told, each time an album load reports a count, whether that album has any items.
 */
package com.weldator.apps.kuphoto.app.cloud;

public interface CloudLoadStateListener
{

    public abstract void onEmpty();

    public abstract void onNotEmpty();
}
