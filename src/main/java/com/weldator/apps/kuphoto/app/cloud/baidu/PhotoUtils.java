/*
 * Shows short toasts and turns photo paths into flat file names for thumbnails kept under a fixed
 * folder on external storage.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class PhotoUtils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int msgId) {
		Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
	}

	private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String thumbnailDir = storageRoot + "/KuCamera/Thumbnail";
	
	/** 相册路径转相册名称 **/
	public static String pathToName(String path){
		// Keeps the last two path segments joined by '#': "/sdcard/DCIM/Camera/a.jpg" gives
		// "Camera#a.jpg" and "a/b.jpg" gives "a#b.jpg"; a path with no slash makes substring
		// throw.
		int end = path.lastIndexOf("/");
		String parentPath = path.substring(0, end);
		int begin = parentPath.lastIndexOf("/")+1;
		String name = path.substring(begin, path.length());
		name = name.replace("/", "#");
		return name;
	}

	/**
	 * Same naming as pathToName with a "big_" prefix, e.g. "big_Camera#a.jpg".
	 */
	public static String bigThumbnailName(String path) {
		int end = path.lastIndexOf("/");
		String parentPath = path.substring(0, end);
		int begin = parentPath.lastIndexOf("/")+1;
		String name = path.substring(begin, path.length());
		name = name.replace("/", "#");
		return "big_"+name;
	}
}
