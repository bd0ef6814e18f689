/*
 * Runnable for createDirectory that calls the client's b on path and reports to
 * manager.taskListener with optID 1.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

class CreateDirectoryTask implements Runnable
{
	final BaiduCloudManager manager;
	final String path;
	
	CreateDirectoryTask(BaiduCloudManager manager, String path)
	{
		this.manager = manager;
		this.path = path;
	}
	
	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		com.baidu.c.h response = pcsClient.b(path);
		// A code of -1 reports failure with the response's b text in place of the path; any other
		// code counts as success.
		if (response.a.a == -1)
		{
			manager.taskListener.onTaskResult(false, 1, response.a.b, null, response.a.a);
		}
		else
		{
			manager.taskListener.onTaskResult(true, 1, path, null, response.a.a);
		}
	}
}
