/*
 * Callbacks from the cloud bottom bar: one when it is created, and one per accepted click carrying
 * the clicked view's id.
 */
package com.weldator.apps.kuphoto.app.cloud;

public interface CloudBarListener
{

    public abstract void onBarCreated();

    public abstract void onBarAction(int id);
}
