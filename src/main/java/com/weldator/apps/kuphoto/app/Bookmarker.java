/*
 * Stores and reads a resume position for each URI in the bookmark cache, keyed by the URI's hash
 * code. Each record is the URI string followed by two ints, position then length. Every failure is
 * logged and swallowed, and getBookmark then returns null.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.net.Uri;

import com.weldator.apps.kuphoto.common.DataCache;
import com.weldator.apps.kuphoto.support.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

class Bookmarker  {
	private final Context context;

	public Bookmarker(Context context) {
		this.context = context;
	}

	public void setBookmark(Uri uri, int position, int length) {
		try {
			DataCache cache = CacheManager.getCache(context, "bookmark", 100, 10240, 1);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeUTF(uri.toString());
			dos.writeInt(position);
			dos.writeInt(length);
			dos.flush();
			// Different URIs with the same hash code overwrite each other's record, so getBookmark
			// compares the stored string to tell them apart.
			cache.insert(uri.hashCode(), bos.toByteArray());
		} catch (Throwable t) {
			LogUtil.error("Bookmarker", "setBookmark failed", t);
		}
	}

	public Integer getBookmark(Uri uri) {
		try {
			DataCache cache = CacheManager.getCache(context, "bookmark", 100, 10240, 1);
			byte[] data = cache.lookup(uri.hashCode());
			if (data != null) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
				String uriString = dis.readUTF();
				int position = dis.readInt();
				int length = dis.readInt();
				if (!uriString.equals(uri.toString())) return null;
				// A position is returned only if it is at least 30000, the length is at least
				// 120000, and the position is at most length minus 30000. For example, with length
				// 200000, position 50000 is returned but 180000 gives null.
				if (position < 30000) return null;
				if (length < 120000) return null;
				if (position > length - 30000) return null;  // Consider it ends if it reaches the end.
				return position;
			}
		} catch (Throwable t) {
			LogUtil.error("Bookmarker", "getBookmark failed", t);
		}
		return null;
	}
}
