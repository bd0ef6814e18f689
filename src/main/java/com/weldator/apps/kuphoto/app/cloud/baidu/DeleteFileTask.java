/*
 * Runnable for deleteCloudFile that calls the client's a on one path, with the manager's token.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.util.Log;

class DeleteFileTask implements Runnable
{
	final BaiduCloudManager manager;
	final String path;
	final CompletionListener listener;
	
	DeleteFileTask(BaiduCloudManager manager, String path, CompletionListener listener)
	{
		this.manager = manager;
		this.path = path;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		com.baidu.c.n result = pcsClient.a(path);
		Log.e("Tag", "++++++++++++=" + result.b);
		Log.e("Tag", "++++++++++++=" + result.a);
		// The listener is called only when the result code isn't -1, so a failure reaches the
		// caller as silence.
		if (result.a != -1)
		{
			listener.onComplete();
		}
	}
}
