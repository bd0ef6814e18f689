/*
 * A Runnable that has the manager load its cached bitmaps from the manager's own cacheDir, on
 * whatever thread runs it.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

class LoadCachedBitmapsTask implements Runnable
{
	final BaiduCloudManager manager;
	
	LoadCachedBitmapsTask(BaiduCloudManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void run()
	{
		manager.loadCachedBitmaps(manager.cacheDir);
	}
}
