/*
 * Runnable from logout's null-token branch: hands the token to com.baidu.b.a, then empties it.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

class LogoutTask implements Runnable
{
	final BaiduCloudManager manager;
	
	LogoutTask(BaiduCloudManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void run()
	{
		new com.baidu.b.a().a(manager.accessToken);
		manager.accessToken = "";
	}
}
