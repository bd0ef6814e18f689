/*
 * Runnable for deleteCloudFiles that passes the whole path list to one client call, with the
 * manager's token.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.util.Log;

import java.util.List;

class DeleteFilesTask implements Runnable
{
	final BaiduCloudManager manager;
	final List paths;
	final CompletionListener listener;
	
	DeleteFilesTask(BaiduCloudManager manager,List paths, CompletionListener listener)
	{
		this.manager = manager;
		this.paths = paths;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		com.baidu.c.n result = pcsClient.a(paths);
		Log.e("Tag", "++++++++++++=" + result.b);
		Log.e("Tag", "++++++++++++=" + result.a);
		// The listener is told only when the code isn't -1; a failure for the batch produces no
		// callback at all.
		if (result.a != -1)
		{
			listener.onComplete();
		}
	}
}
