/*
 * Thread started by listFilesAsync that lists a cloud path and hands the entries whose f flag is
 * false to the listener as CloudLinks. Each link's url is the entry's full a path and its name the
 * part after the last slash.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;

import java.util.ArrayList;
import java.util.List;

class ListFoldersTask extends Thread
{
	final BaiduCloudManager manager;
	final String path;
	final FolderListListener listener;
	
	ListFoldersTask(BaiduCloudManager manager, String path, FolderListListener listener)
	{
		super();
		this.manager = manager;
		this.path = path;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		
			com.baidu.c.q pcsClient = new com.baidu.c.q();
			pcsClient.d(manager.accessToken);
			List<com.baidu.c.e> filelist = pcsClient.a(path, "name", "").b;
			ArrayList<CloudLink> fileList = new ArrayList<CloudLink>();
			if (filelist == null)
			{
				// A null listing returns without any callback, so the listener never hears back in
				// that case.
				return;
			}
			for (int i = 0; i < filelist.size(); i++)
			{
				com.baidu.c.e f = filelist.get(i);
				if (!f.f)
				{
					CloudLink link = new CloudLink();
					String itemPath = f.a;
					link.setUrl(itemPath);
					// For /apps/x/pic.jpg the name becomes pic.jpg; a path with no slash gives
					// -1+1=0 and keeps the whole string.
					link.setName(itemPath.substring(itemPath
							.lastIndexOf("/") + 1));
					fileList.add(link);
				}
			}
			listener.onFilesLoaded(fileList);
	}
}
