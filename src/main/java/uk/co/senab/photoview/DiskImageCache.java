/*
 * Caches compressed bitmaps as files in a single directory, capped by entry count and total bytes.
 * Each key maps to a file named "cache_" plus the URL-encoded key, and an access-ordered map
 * tracks these files so that its first entry is the least recently used. put writes a JPEG at
 * quality 70, records the file's size and then evicts old entries. get decodes a recorded file, or
 * records and decodes a matching file that is already on disk. Both methods lock on the entry map,
 * so the counts and the files change under one lock.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskImageCache {
	private final File cacheDir; // cache directory
	private int entryCount = 0;  // current entry count
	private int totalBytes = 0;  // current cache size in bytes
	/**
	 * The limits are checked after every successful put: more than 64 entries, or more than
	 * maxSize bytes, where maxSize is replaced by the value passed to open.
	 */
	private final int maxEntries = 64; // maximum number of entries
	private long maxSize = 5*1024*1024;      // maximum cache size in bytes
	private Bitmap.CompressFormat compressFormat = 
		Bitmap.CompressFormat.JPEG;
	private int quality = 70;
	private final int bufferSize = 4096;

	/**
	 * The third argument, true, makes the map access-ordered: get and put move an entry to the
	 * end, so iteration starts at the least recently used entry.
	 */
	private final Map<String, String> entries = 
		Collections.synchronizedMap(
			new LinkedHashMap<String, String>(32, 0.75f, true));

	private static final FilenameFilter cacheFileFilter = 
		new CacheFileFilter();

	private DiskImageCache(File cacheDir, long maxSize){
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
	}

	/**
	 * Returns null when the path cannot end up as a writable directory. mkdir creates only the
	 * last level of the path.
	 */
	public static DiskImageCache open(Context context, File cacheDir, long maxSize){
		if(!cacheDir.exists()){
			cacheDir.mkdir();
		}
		if(!cacheDir.isDirectory()){
			return null;
		}
		if(!cacheDir.canWrite()){
			return null;
		}
		return new DiskImageCache(cacheDir, maxSize);
	}

	public void put(String key, Bitmap bitmap){
		synchronized(entries){
			// A key that is already recorded is never written again, even when a different bitmap
			// is passed.
			if(entries.get(key) == null){
				try {
					final String file = toCachePath(cacheDir, key);
					if(writeBitmap(bitmap, file)){
						recordEntry(key, file);
						evictOldest();
					}else{
						// A failed file would be adopted by get, so it is removed.
						new File(file).delete();
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
					new File(toCachePath(cacheDir, key)).delete();
				}
			}
		}
	}

	private void recordEntry(String key, String file){
		entries.put(key, file);
		entryCount = entries.size();
		// entryCount mirrors the map size. totalBytes grows by the length of each recorded file
		// and shrinks only through eviction.
		totalBytes += new File(file).length();
	}

	/*
	 * 清理最久未用文件
	 */
	private void evictOldest(){
		// repeat up to 4 times to evict oldest entries
		for(int i=0; i<4; i++){
			// At most four least recently used entries are removed per call, so one large new file
			// can leave the cache over its limits until later puts.
			if(entryCount > maxEntries || totalBytes > maxSize){
				final Map.Entry<String, String> e = 
					entries.entrySet().iterator().next();
				final File file = new File(e.getValue());
				final long len = file.length();
				entries.remove(e.getKey());
				file.delete();
				entryCount = entries.size();
				totalBytes -= len;
			}else{
				break;
			}
		}
	}

	public Bitmap get(String key){
		synchronized(entries){
			try{
				String file = entries.get(key);
				if(file != null){
					// Decoding runs while the lock is held, so other gets and puts wait until it
					// finishes.
					return BitmapFactory.decodeFile(file);
				}else{
					final String existingFile = toCachePath(cacheDir, key);
					if(new File(existingFile).exists()){
						recordEntry(key, existingFile);
						return BitmapFactory.decodeFile(existingFile);
					}
				}
			}catch(OutOfMemoryError e){
				// out of memory while decoding: report a cache miss
			}
			// Reached on a miss, and also when decoding ran out of memory.
			return null;
		}
	}

	public static File getFile(Context context, String dirName){
		// Resolves dirName under the app's cache directory; for example "thumbnails" becomes
		// <cacheDir>/thumbnails.
		return new File(context.getCacheDir().getPath() + File.separator + dirName);
	};

	/**
	 * 获取对应文件所在位置
	 *
	 * @param cacheDir 缓存目录
	 * @param key 关键词
	 * @return 缓存文件路径
	 */
	public static String toCachePath(File cacheDir, String key){
		String file = null;
		try{
			// Asterisks are stripped before encoding, so "a*b" and "ab" share one file. For
			// example, "x y/z" becomes "cache_x+y%2Fz".
			file = cacheDir.getAbsolutePath() + File.separator +
				"cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");

		}catch(UnsupportedEncodingException e){
			/* shouldn't happen */
		}
		return file;
	}

	/**
	 * 以buffer io形式写入位图到cache中
	 *
	 * @param bitmap
	 * @param file
	 * @return
	 */
	private boolean writeBitmap(Bitmap bitmap, String file)
		throws IOException{
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(
				new FileOutputStream(file), bufferSize);
			// compress returns false when the bitmap cannot be written. The finally block closes
			// the stream in both cases.
			return bitmap.compress(compressFormat, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
