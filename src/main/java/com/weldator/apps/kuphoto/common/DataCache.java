/*
 * Stores each value in its own file named by the key in hexadecimal. insert writes the file, then
 * lists the folder oldest first by modification time and deletes old files until the entry and
 * byte limits both hold. The file just written is never deleted. lookup reads a whole file back,
 * or gives null when none exists.
 */
package com.weldator.apps.kuphoto.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * An on-disk store of byte arrays keyed by a long, one file per key. An insert that takes the
 * store past its entry or byte limit drops the oldest other entries.
 */
public class DataCache {
    private final File dir;
    private final int maxEntries;
    private final int maxBytes;

    public DataCache(File dir, int maxEntries, int maxBytes) {
        this.dir = dir;
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        // The folder is created up front so that insert can open files in it.
        dir.mkdirs();
    }

    public void insert(long key, byte[] data) throws IOException {
        // Key 255 becomes the file "ff"; a negative key becomes 16 hex digits.
        File file = new File(dir, Long.toHexString(key));
        // An existing entry for the same key is overwritten and gets a new modification time.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        File[] files = dir.listFiles();
        // Files are sorted oldest first, so eviction starts with the least recently written.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long bytes = 0;
        for (File f : files) {
            bytes += f.length();
        }
        int entries = files.length;
        // Eviction stops as soon as both limits hold; with maxEntries 3 and four files, only the
        // oldest goes. The new file is skipped, so one entry larger than maxBytes still stays.
        for (int i = 0; i < files.length && (entries > maxEntries || bytes > maxBytes); i++) {
            if (!files[i].equals(file)) {
                bytes -= files[i].length();
                entries--;
                files[i].delete();
            }
        }
    }

    /** The data stored under the key, or null. */
    public byte[] lookup(long key) throws IOException {
        File file = new File(dir, Long.toHexString(key));
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file's length, cast to int.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                // The read is repeated because one read call may return fewer bytes than asked.
                read += in.read(data, read, data.length - read);
            }
        } finally {
            in.close();
        }
        return data;
    }
}
