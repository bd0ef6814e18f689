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
		com.baidu.c.n fileExists = pcsClient.a(path);
		if (fileExists.a == -1)
		{
			manager.taskListener.onTaskResult(false, 3, fileExists.b, null, fileExists.a);
		}
		else
		{
			manager.taskListener.onTaskResult(true, 3, path, null, fileExists.a);
		}
	}
}
