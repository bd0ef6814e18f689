package com.weldator.apps.kuphoto.app.cloud.baidu;

class ClearCacheTask implements Runnable
{
	final BaiduCloudManager manager;
	
	ClearCacheTask(BaiduCloudManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void run()
	{
		manager.loadCachedBitmaps(manager.cacheDir);
	}
}
