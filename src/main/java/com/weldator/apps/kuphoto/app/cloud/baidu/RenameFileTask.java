/*
 * Runnable for renameCloudFile that sends one rename entry, source in field a and target in field
 * b, through the client's b call. listener.onRenamed(1) fires only for result code 0; other codes
 * are logged and otherwise ignored.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class RenameFileTask implements Runnable
{
	final BaiduCloudManager manager;
	final String targetPath;
	final String sourcePath;
	final RenameListener listener;
	
	RenameFileTask(BaiduCloudManager manager, String source, String target, RenameListener listener)
	{
		this.manager = manager;
		this.sourcePath = source;
		this.targetPath = target;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		// The client call takes a list, so the single pair goes in a one-element list.
		List<com.baidu.c.f> rename_list = new ArrayList<com.baidu.c.f>();
		com.baidu.c.f rename_file = new com.baidu.c.f();
		rename_file.a = sourcePath;
		rename_file.b = targetPath;
		rename_list.add(rename_file);
		com.baidu.c.g retInfo = pcsClient.b(rename_list);
		Log.e("", retInfo.a.b + "");
		Log.e("", retInfo.a.a + "");
		if (retInfo.a.a == 0)
		{
			listener.onRenamed(1);
		}
	}
}
