/*
 * Runnable behind loadThumbnailAsync that builds a small cover for one photo, preferring the local
 * thumbnail cache over the network. It looks up PhotoUtils.pathToName of the path among the cache
 * folder's file names. A hit is decoded from disk; a miss is fetched through the manager's shared
 * pcsClient and saved to the cache. The listener then gets a CloudAlbum for photo.position, with a
 * null cover when nothing loaded.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.graphics.Bitmap;
import android.util.Log;

import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;
import com.weldator.apps.kuphoto.ui.PhotoEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadThumbnailTask implements Runnable
{
	final BaiduCloudManager manager;
	final PhotoEntry photo;
	final ThumbnailListener listener;
	
	LoadThumbnailTask(BaiduCloudManager manager, PhotoEntry photo, ThumbnailListener listener)
	{
		this.manager = manager;
		this.photo = photo;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		String itemPath = photo.path;
		Bitmap bmp = null;
		List<String> cachedBmps = new ArrayList<String>();
		// cacheDirExists assigns manager.cacheDir, so it has to come before the listFiles call.
		if (!manager.cacheDirExists())
		{
			manager.cacheDir.mkdirs();
		}
		File[] cachedFiles = manager.cacheDir.listFiles();
		for (File file : cachedFiles)
		{
			cachedBmps.add(file.getName());
		}
		String bmpName = PhotoUtils.pathToName(itemPath);
		if (cachedBmps.contains(bmpName))
		{
			String thumbnailPath = BaiduCloudManager.thumbnailDir + "/" + bmpName;
			bmp = BitmapLoader.decodeScaled(thumbnailPath, 100, 100);
		}
		else
		{
			Log.e("CloudDataHelper_Debug", "***************load start*********************");
			// This uses the manager's shared client, unlike the other tasks, which each build
			// their own.
			manager.pcsClient.d(manager.accessToken);
			com.baidu.c.o imageThumbnail = manager.pcsClient.a(itemPath, 100, 150, 150);
			Log.e("CloudDataHelper_Debug", "***************load end*********************");
			bmp = imageThumbnail == null ? null : imageThumbnail.b;
			// Only a real bitmap is cached, so a failed fetch is tried again on the next load.
			if (bmp != null)
			{
				manager.saveBitmapToCache(bmp, bmpName);
			}
		}
		CloudAlbum album = new CloudAlbum(photo.path);
		album.setTitle(photo.path);
		album.setCover(bmp);
		listener.onThumbnailLoaded(photo.position, album);
	}
}
