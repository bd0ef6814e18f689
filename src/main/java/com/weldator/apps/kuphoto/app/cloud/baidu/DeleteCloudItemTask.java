/*
 * Runnable for deleteCloudItem that calls the client's a on path and reports to
 * manager.taskListener with optID 3.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

class DeleteCloudItemTask implements Runnable
{
	final BaiduCloudManager manager;
	final String path;
	
	DeleteCloudItemTask(BaiduCloudManager manager, String path)
	{
		this.manager = manager;
		this.path = path;
	}

	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		com.baidu.c.n result = pcsClient.a(path);
		// A code of -1 reports failure with the result's b text in place of the path; any other
		// code counts as success.
		if (result.a == -1)
		{
			manager.taskListener.onTaskResult(false, 3, result.b, null, result.a);
		}
		else
		{
			manager.taskListener.onTaskResult(true, 3, path, null, result.a);
		}
	}
}
