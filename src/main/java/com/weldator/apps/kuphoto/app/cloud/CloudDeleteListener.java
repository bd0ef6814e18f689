/*
 * Empty listener type accepted by CloudAlbumLoader.deleteItems; it declares no callbacks.
 */
package com.weldator.apps.kuphoto.app.cloud;

public interface CloudDeleteListener
{
}
