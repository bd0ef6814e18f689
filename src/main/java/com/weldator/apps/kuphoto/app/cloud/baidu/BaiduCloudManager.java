/*
 * Singleton front end for a cloud photo store reached through the com.baidu client classes,
 * holding the access token, login state and a local thumbnail cache folder. getInstance builds it
 * once, reading the app key from manifest metadata and the saved token from AccountPrefs.
 * getAlbums, fillAlbumInfo, getAlbumItems and fetchThumbnail run their client calls on the
 * caller's thread. The other operations hand work to task classes on new threads, or to
 * BaiduPCSService through Intents. Those tasks read accessToken, pcsClient, prefs and the two
 * listener fields straight from this object. Their callbacks fire on the worker thread, except
 * quotaListener, which QuotaTask posts to the main looper.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.StoragePaths;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.ui.PhotoEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaiduCloudManager
{
	private static final String        sdcardPath                  = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Folder for cached thumbnails; cacheDirExists turns it into cacheDir, and LoadThumbnailTask
	 * joins it with "/" and a cached file name to decode a hit.
	 */
	static final String                thumbnailDir                = StoragePaths.appDir + "Thumbnail";
	/**
	 * Raised by countCacheFiles and lowered by uncountIfCached; no other code here touches it.
	 */
	private int                        fileCount;
	/**
	 * Replaced by an empty map on each init; clearUnusedCache drops the paths of removed cache
	 * files from its keys.
	 */
	public static Map<String, Long>    sizeByPath                  = null;
	private static BaiduCloudManager instance                    = null;
	private static boolean             initialized                 = false;
	/**
	 * Zero-length array whose only job is to be the monitor for getInstance's double-checked
	 * creation.
	 */
	private static byte[]              lock                        = new byte[0];
	/**
	 * Filled by readAppKey in the constructor and passed to the login call.
	 */
	private static String              appKey                      = null;
	/**
	 * Overwritten by every getInstance call, even after the singleton exists, so it holds the
	 * latest caller's context; readAppKey, login, the service Intents and the callbacks all use
	 * it.
	 */
	static Context                     appContext;
	/**
	 * Assigned only inside cacheDirExists, so code calls that method before touching this field.
	 */
	File cacheDir;
	/**
	 * Names gathered by countCacheFiles; it only grows, and each countCacheFiles pass re-checks
	 * every name in it.
	 */
	private List<String>               fileNames                   = new ArrayList<String>();
	/**
	 * File names seen in the cache folder by loadCachedBitmaps; saveBitmapToCache skips writing a
	 * name already listed here.
	 */
	private List<String>               cachedNames;
	/**
	 * clearUnusedCache treats a cached file whose name is absent from this list as unused, and
	 * wipes the whole cache folder when the list is empty.
	 */
	private List<String>               cloudNames;
	/**
	 * Maps each bitmap decoded from the cache to its file path; loadCachedBitmaps adds a path
	 * once, clearUnusedCache removes entries.
	 */
	private Map<Bitmap, String>        bitmapPaths;

	public static ArrayList<CloudPhoto> albumList = new ArrayList<CloudPhoto>();
	/**
	 * Shared client used by LoadThumbnailTask; the other calls and tasks each build their own
	 * com.baidu.c.q instance.
	 */
	com.baidu.c.q pcsClient;
	/**
	 * Loaded from AccountPrefs at construction and replaced by LoginCallback; the methods here
	 * skip their work while it is null.
	 */
	String                             accessToken                 = null;
	/**
	 * Set when the constructor finds a saved token or LoginCallback succeeds; logout clears it.
	 */
	public boolean                     loggedIn                    = false;
	SharedPreferences                  prefs;
	/**
	 * Receives CreateDirectoryTask and DeleteCloudItemTask results; those tasks call it without a
	 * null check, so set it through setTaskListener first.
	 */
	TaskResultListener taskListener;
	/**
	 * Called by QuotaTask's main-thread post without a null check, so it has to be set before
	 * queryQuota runs.
	 */
	TaskListener<float[]> quotaListener;

	/** Receives a task's result on the main thread. */
	public interface TaskListener<T>
	{
		public void onTaskDone(T result);
	}
	
	/**
	 * The app key is read first; readAppKey relies on the static appContext, which getInstance
	 * assigns before calling here.
	 */
	private BaiduCloudManager(Context context)
	{
		appKey = readAppKey();
		prefs = AccountPrefs.getPreferences(context);

		accessToken = AccountPrefs.getAccessToken(prefs);
		if (accessToken != null && !accessToken.equals(""))
		{
			this.loggedIn = true;
		}
		else
		{
			this.loggedIn = false;
		}
		init();
	}

	/**
	 * Double-checked creation under lock; the context argument only feeds the first construction's
	 * prefs, though appContext is replaced on every call.
	 */
	public static BaiduCloudManager getInstance(Context context)
	{
		appContext = context;
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new BaiduCloudManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Resets the shared cache maps and lists, makes sure the thumbnail folder exists, and creates
	 * the shared client.
	 */
	private void init()
	{
		sizeByPath = new HashMap<String, Long>();
		cachedNames = new ArrayList<String>();
		bitmapPaths = new HashMap<Bitmap, String>();
		cloudNames = new ArrayList<String>();
		// cacheDirExists must run before cacheDir is used, since it is what assigns cacheDir.
		if (!cacheDirExists())
		{
			cacheDir.mkdirs();
		}
		pcsClient = new com.baidu.c.q();
	}

	/**
	 * Returns the BAIDU_PCS_APPKEY manifest metadata entry; any exception, such as a null metaData
	 * bundle, is swallowed and the starting value is returned instead.
	 */
	private String readAppKey()
	{
		String key = "";
		try
		{
			ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
					PackageManager.GET_META_DATA);
			key = (String) ai.metaData.get("BAIDU_PCS_APPKEY");
		}
		catch (Exception e)
		{
		}
		return key;
	}

	/**
	 * Records an analytics event, then hands context, app key and the two scope names to
	 * com.baidu.b.a along with a LoginCallback, which stores the token and tells listener when its
	 * info variant fires.
	 */
	public void login(LoginListener listener)
	{
		AnalyticsHelper.trackEvent(appContext, "CloudPageLoginClick");
		new com.baidu.b.a().a(appContext, appKey, new String[] { "basic",
				"netdisk" }, new LoginCallback(this, listener));
	}

	/**
	 * Lists /apps/kuCamera on the caller's thread and returns one CloudPhoto per entry whose f
	 * flag is set. Returns null with no token or when the listing's b is null, and an empty list
	 * for an empty listing.
	 */
	public ArrayList<CloudPhoto> getAlbums()
	{
		ArrayList<CloudPhoto> ret = null;
		if (this.accessToken != null)
		{
			ret = new ArrayList<CloudPhoto>();
			// This local client shadows the shared pcsClient field, so the call shares no client
			// state with LoadThumbnailTask.
			com.baidu.c.q pcsClient = new com.baidu.c.q();
			pcsClient.d(accessToken);
			// create default dir
			if (pcsClient.c("/apps/kuCamera").n.a == 31066)
			{
				pcsClient.b("/apps/kuCamera");
			}

			// get dirs
			List<com.baidu.c.e> dirList = pcsClient.a("/apps/kuCamera", "name", "").b;
			if (dirList == null)
			{
				return null;
			}
			if (dirList.size() == 0)
			{
				return ret;
			}
			for (com.baidu.c.e dir : dirList)
			{
				if (dir.f)
				{
					CloudPhoto album = new CloudPhoto("");
					album.setPath(dir.a);
					// The -1 count and null thumbnail stay until fillAlbumInfo sets them for this
					// album.
					album.setPhotoCount(-1);
					album.setThumbnail(null);
					ret.add(album);
				}
			}
		}
		return ret;
	}

	/**
	 * Lists the album's path, sets the photo count to the listing size, and takes a thumbnail of
	 * the first entry cropped to a centred square. Returns the same object, untouched when there
	 * is no token or the listing's b is null.
	 */
	public CloudPhoto fillAlbumInfo(CloudPhoto info)
	{
		if (this.accessToken != null)
		{
			com.baidu.c.q pcsClient = new com.baidu.c.q();
			pcsClient.d(accessToken);
			List<com.baidu.c.e> filelist = pcsClient.a(info.getPath(), "name", "").b;
			if (filelist == null)
			{
				return info;
			}
			info.setPhotoCount(filelist.size());
			if (filelist.size() != 0)
			{
				com.baidu.c.o imageThumbnail = pcsClient.a(filelist.get(0).a, 100, 150,
						150);
				Bitmap bitmap = imageThumbnail == null ? null : imageThumbnail.b;
				if (bitmap != null)
				{
					// crop to a centered square
					Bitmap newBmp = bitmap;
					// For a 150x100 bitmap the square starts at x=(150-100)/2=25 and is 100x100;
					// the source is recycled only after a new bitmap was cut, and a square input
					// is kept as is.
					if (bitmap.getWidth() > bitmap.getHeight())
					{
						newBmp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0,
								bitmap.getHeight(), bitmap.getHeight());
						bitmap.recycle();
					}
					else if (bitmap.getWidth() < bitmap.getHeight())
					{
						newBmp = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2,
								bitmap.getWidth(), bitmap.getWidth());
						bitmap.recycle();
					}
					info.setThumbnail(newBmp);
				}
			}
		}

		return info;
	}

	/**
	 * Synchronously lists path and reports its size, then each entry whose f flag is false as a
	 * CloudAlbum titled with its a field. The index is the entry's place in the full listing, so
	 * skipped entries leave gaps. Returns false only when the listing's b is null, true otherwise,
	 * including with no token.
	 */
	public boolean getAlbumItems(String path, AlbumItemListener listener)
	{
		Log.e("TAG", "get Album Item enter");
		if (this.accessToken != null)
		{
			com.baidu.c.q pcsClient = new com.baidu.c.q();
			pcsClient.d(accessToken);
			List<com.baidu.c.e> filelist = pcsClient.a(path, "name", "").b;
			Log.e("TAG", "getAlbumItem already get files");
			if (filelist == null)
			{
				return false;
			}
			if (filelist.size() >= 0)
			{
				listener.onItemCount(filelist.size());
			}
			for (int i = 0; i < filelist.size(); i++)
			{
				com.baidu.c.e f = filelist.get(i);
				if (!f.f)
				{
					// Each item gets the fixed /apps/kuCamera path, not the path argument.
					CloudAlbum item = new CloudAlbum("/apps/kuCamera");
					item.setTitle(f.a);
					listener.onItemLoaded(i, item);
				}
			}
		}
		return true;
	}

	/**
	 * Starts a ListFoldersTask thread and returns true at once; without a token nothing starts and
	 * the result is still true.
	 */
	public boolean listFilesAsync(String path, FolderListListener listener)
	{
		Log.e("TAG", "get Album Item enter");
		if (this.accessToken != null)
		{
			new ListFoldersTask(this, path, listener).start();
		}
		return true;
	}

	/**
	 * Runs LoadThumbnailTask on a new thread and returns true whether or not a token allowed it to
	 * start.
	 */
	public boolean loadThumbnailAsync(PhotoEntry photo, ThumbnailListener listener)
	{
		if (this.accessToken != null)
		{
			new Thread(new LoadThumbnailTask(this, photo, listener)).start();
		}
		return true;
	}

	/**
	 * Deletes cache files whose names are missing from cloudNames, drops their bitmaps from
	 * bitmapPaths and their paths from sizeByPath. When cloudNames is empty it also deletes every
	 * file directly in the cache folder. With a cached .../Thumbnail/a.jpg and cloudNames [b.jpg],
	 * a.jpg's file and both map entries go.
	 */
	public void clearUnusedCache()
	{
		// Candidates are gathered first and removed afterwards, because removing from bitmapPaths
		// while iterating its key set would throw ConcurrentModificationException.
		Set<Bitmap> bitmaps = bitmapPaths.keySet();
		List<Bitmap> unusedBitmaps = new ArrayList<Bitmap>();
		List<String> unusedPaths = new ArrayList<String>();
		for (Bitmap bmp : bitmaps)
		{
			String bmpPath = bitmapPaths.get(bmp);
			String bmpName = new File(bmpPath).getName();
			if (!cloudNames.contains(bmpName))
			{
				unusedBitmaps.add(bmp);
				unusedPaths.add(bmpPath);
			}
		}
		if (unusedPaths.size() != 0)
		{
			for (String path : unusedPaths)
			{
				new File(path).delete();
			}
		}
		if (unusedBitmaps.size() != 0)
		{
			bitmapPaths.keySet().removeAll(unusedBitmaps);
			sizeByPath.keySet().removeAll(unusedPaths);
		}
		// The wipe hits every top-level entry, not just mapped ones; a non-empty subfolder stays
		// because File.delete fails on it.
		if (cloudNames.size() == 0)
		{
			if (!cacheDirExists())
			{
				cacheDir.mkdirs();
			}

			File[] files = cacheDir.listFiles();
			if (files != null)
			{
				for (File file : files)
				{
					file.delete();
				}
			}
		}
	}

	/**
	 * Starts LoadCachedBitmapsTask on its own thread and joins it before checking cachedNames, so
	 * the caller waits for that task to finish. The bitmap is then written as a quality-100 JPEG
	 * under bmpName unless the name is already listed.
	 */
	void saveBitmapToCache(Bitmap bmp, String bmpName)
	{
		if (!cacheDirExists())
		{
			cacheDir.mkdirs();
		}
		Thread loadThread = new Thread(new LoadCachedBitmapsTask(this));
		loadThread.start();
		try
		{
			// An interrupt ends the wait early and is only printed; the cachedNames check then
			// runs anyway.
			loadThread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if (!cachedNames.contains(bmpName))
		{
			File file = new File(cacheDir, bmpName);
			// try-with-resources closes the stream even when compress or flush throws.
			try (FileOutputStream fOut = new FileOutputStream(file))
			{
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes every entry of the given folder through BitmapLoader.decodeSampled, recording each
	 * path once in bitmapPaths and each name once in cachedNames. Subfolders are counted through
	 * countCacheFiles and are still passed to the decoder afterwards.
	 */
	void loadCachedBitmaps(File cacheDir)
	{
		File[] files = cacheDir.listFiles();
		if (files != null && files.length > 0)
		{
			for (File f : files)
			{
				if (f.isDirectory())
				{
					countCacheFiles(f);
				}
				String bmpPath = f.getAbsolutePath();
				Bitmap bmp = BitmapLoader.decodeSampled(bmpPath, null, appContext, null, 1, false);
				// values().contains scans the whole map, so each entry costs time linear in the
				// bitmaps already held.
				if (!bitmapPaths.values().contains(bmpPath))
				{
					bitmapPaths.put(bmp, bmpPath);
				}
				if (!cachedNames.contains(f.getName()))
				{
					cachedNames.add(f.getName());
				}
			}
		}
	}

	/**
	 * Recursively adds one to fileCount per plain file and every entry's name to fileNames. Then,
	 * for each name gathered so far, uncountIfCached subtracts matches found in cacheDir's top
	 * level.
	 */
	private void countCacheFiles(File cacheDir)
	{
		File[] files = cacheDir.listFiles();
		if (files != null && files.length > 0)
		{
			for (File f : files)
			{
				if (f.isDirectory())
				{
					countCacheFiles(f);
				}
				else
				{
					fileCount++;
				}
				fileNames.add(f.getName());
			}
		}

		for (String fileName : fileNames)
		{
			uncountIfCached(fileName);
		}
	}

	/**
	 * Names within one folder are unique, so each call lowers fileCount by at most one.
	 */
	private void uncountIfCached(String fileName)
	{
		if (!cacheDirExists())
		{
			cacheDir.mkdirs();
		}
		File[] files = cacheDir.listFiles();
		for (File fl : files)
		{
			if (fileName.equals(fl.getName()))
			{
				fileCount--;
			}
		}
	}

	/**
	 * Runs CreateDirectoryTask on a new thread; the outcome reaches taskListener, not a per-call
	 * listener.
	 */
	public void createDirectory(String dirPath)
	{
		if (this.accessToken != null)
		{
			new Thread(new CreateDirectoryTask(this, dirPath)).start();
		}
	}

	/**
	 * Runs DeleteCloudItemTask on a new thread; the outcome reaches taskListener with optID 3.
	 */
	public void deleteCloudItem(String dirPath)
	{
		if (this.accessToken != null)
		{
			new Thread(new DeleteCloudItemTask(this, dirPath)).start();
		}
	}

	/**
	 * Returns whether a DeleteFilesTask was started, which needs a token; the listener hears only
	 * of a result code other than -1.
	 */
	public boolean deleteCloudFiles(List<String> pathlist, CompletionListener listener)
	{
		for (String dirPath : pathlist)
		{
			Log.e("!!!", dirPath + "");
		}
		if (this.accessToken != null)
		{
			new Thread(new DeleteFilesTask(this, pathlist, listener)).start();
			return true;
		}
		return false;
	}

	/**
	 * Same contract as deleteCloudFiles, for one path through DeleteFileTask.
	 */
	public boolean deleteCloudFile(String path, CompletionListener listener)
	{
		if (this.accessToken != null)
		{
			new Thread(new DeleteFileTask(this, path, listener)).start();
			return true;
		}
		return false;
	}

	/**
	 * Returns nothing, so a caller can't tell a missing token from a pending rename; the listener
	 * hears only of result code 0.
	 */
	public void renameCloudFile(String source, String target, RenameListener listener)
	{
		if (this.accessToken != null)
		{
			new Thread(new RenameFileTask(this, source, target, listener)).start();
		}
	}

	/**
	 * Synchronously asks the client's a method for a thumbnail of path and, when a bitmap comes
	 * back, passes it to cacheThumbnail before returning it. Returns null with no token or an
	 * empty answer.
	 */
	public Bitmap fetchThumbnail(String path)
	{
		Bitmap thumbnail = null;
		if (this.accessToken != null)
		{
			com.baidu.c.q pcsClient = new com.baidu.c.q();
			pcsClient.d(accessToken);
			com.baidu.c.o imageThumbnail = pcsClient.a(path, 100, 800, 800);
			if (imageThumbnail == null)
			{
				return null;
			}
			if (imageThumbnail.b != null)
			{
				thumbnail = imageThumbnail.b;
				cacheThumbnail(path, imageThumbnail.b);
			}
		}
		return thumbnail;
	}

	/**
	 * Saves under PhotoUtils.bigThumbnailName unless a file of that name already sits in the
	 * folder; saveBitmapToCache then checks cachedNames as a second guard.
	 */
	private void cacheThumbnail(String path, Bitmap imageThumbnail)
	{
		if (!cacheDirExists())
		{
			cacheDir.mkdirs();
		}
		List<String> cachedFiles = new ArrayList<String>();
		File[] files = cacheDir.listFiles();
		for (File file : files)
		{
			cachedFiles.add(file.getName());
		}
		String bmpName = PhotoUtils.bigThumbnailName(path);
		Log.e("``", "-----checkCache---------->" + bmpName);
		if (!cachedFiles.contains(bmpName))
		{
			Log.e("``", "-----contains---------->" + bmpName);
			saveBitmapToCache(imageThumbnail, bmpName);
		}
	}

	/**
	 * Runs QuotaTask on a new thread, which reports to both listener and quotaListener.
	 */
	public void queryQuota(QuotaListener listener)
	{
		if (this.accessToken != null)
		{
			new Thread(new QuotaTask(this, listener)).start();
		}
	}

	/**
	 * Starts BaiduPCSService with the token, the album path, action 1 and the local paths; a null
	 * list starts nothing.
	 */
	public void uploadFiles(ArrayList<String> files, String album)
	{
		Intent intent = null;
		if (null != files)
		{
			intent = new Intent(appContext, BaiduPCSService.class);
			intent.putExtra("mbOauth", accessToken);
			intent.putExtra("cloudPath", album);
			intent.putExtra("action", 1);
			intent.putStringArrayListExtra("upload_datalist", files);
			appContext.startService(intent);
		}

	}

	/**
	 * Starts BaiduPCSService with the token, StoragePaths.downloadDir, action 4 and the remote
	 * paths; a null list starts nothing.
	 */
	public void downloadFiles(ArrayList<String> files)
	{
		Intent intent = null;
		if (null != files)
		{
			intent = new Intent(appContext, BaiduPCSService.class);
			intent.putExtra("mbOauth", accessToken);
			intent.putExtra("localPath", StoragePaths.downloadDir);
			intent.putExtra("action", 4);
			intent.putStringArrayListExtra("download_datalist", files);
			appContext.startService(intent);
		}
	}

	/**
	 * With a token on SDK 15 or later, com.baidu.b.a gets the token and a LogoutCallback; with a
	 * null token a LogoutTask thread starts instead, and on older SDKs with a token neither runs.
	 * In every case the saved account and loggedIn are cleared at once, without waiting.
	 */
	public void logout()
	{
		if (accessToken != null)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			{
				new com.baidu.b.a().a(accessToken, new LogoutCallback(this));
			}
		}
		else
		{
			new Thread(new LogoutTask(this)).start();
		}
		AccountPrefs.clearAccount(prefs);
		this.loggedIn = false;
	}

	/**
	 * Divides by 2^30, so 2147483648 bytes gives 2.0 and 536870912 gives 0.5; the float cast keeps
	 * the fraction.
	 */
	public static float bytesToGigabytes(long bytes)
	{
		return ((float) bytes) / 1073741824;
	}

	/**
	 * Overload for the create and delete results; the float[] overload sets quotaListener.
	 */
	public void setTaskListener(TaskResultListener listener)
	{
		taskListener = listener;
	}

	/** The quota's listener, fed {total, used} in GB when queryQuota's answer arrives. */
	public void setTaskListener(TaskListener<float[]> listener)
	{
		quotaListener = listener;
	}

	/**
	 * The File is built once from thumbnailDir and reused; later calls only check existence.
	 */
	final boolean cacheDirExists()
	{
		if (cacheDir == null)
		{
			cacheDir = new File(thumbnailDir);
		}
		return cacheDir.exists();
	}
}
