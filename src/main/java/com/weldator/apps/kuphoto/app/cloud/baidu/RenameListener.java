/*
 * Receives 1 from RenameFileTask after a rename returns code 0.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

public interface RenameListener
{
	public void onRenamed(int flag);
}
