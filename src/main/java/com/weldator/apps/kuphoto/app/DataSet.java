/*
 * scan() walks external storage into one flat list, sorts it once, then groups it by folder and by
 * day and gives each root its sections; getRoot and find only read what the last scan left. The
 * section map outlives scans, so a key keeps its set and title while its items and root membership
 * are replaced each time. A section that ends up with no items stays findable but is no longer
 * under a root.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Environment;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.ImageItem;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaSet;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The photos and videos on external storage, found by scan(). Root set 1 has one section per
 * folder, keyed by the folder's path; root set 2 one per day, keyed "day:yyyyMMdd". Items come
 * newest first, and sections in the order of their newest item. Hidden folders and folders with
 * a .nomedia file are left out.
 */
public class DataSet {
    /**
     * The whole name must match, case ignored, with at least one character before the extension:
     * "A.JPG" matches, "a.jpg.bak" does not.
     */
    private static final Pattern IMAGE = Pattern.compile(".+\\.(jpe?g|png|gif|bmp|webp)", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO = Pattern.compile(".+\\.(mp4|3gp|mkv|webm)", Pattern.CASE_INSENSITIVE);

    private final MediaSet[] roots = { new MediaSet(new DataEvent("folders"), ""),
            new MediaSet(new DataEvent("days"), "") };
    /** Sections by key, kept across scans so that a key always finds the same set. */
    private final HashMap<String, MediaSet> sections = new HashMap<String, MediaSet>();

    /**
     * Mode 1 is the folders root and mode 2 the days root; any other value falls outside the
     * array.
     */
    public MediaSet getRoot(int mode) {
        return roots[mode - 1];
    }

    public MediaSet find(String key) {
        return sections.get(key);
    }

    public void scan() {
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        walk(Environment.getExternalStorageDirectory(), items);
        // Newest version first, the version being read as a date in milliseconds below; equal
        // versions fall back to the path string, so "/x/a.jpg" comes before "/x/b.jpg" and the
        // order is the same on every scan.
        Collections.sort(items, (a, b) -> a.getVersion() != b.getVersion()
                ? Long.compare(b.getVersion(), a.getVersion()) : a.getKey().toString().compareTo(b.getKey().toString()));
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        DateFormat dayName = DateFormat.getDateInstance(DateFormat.MEDIUM);
        for (int mode = 1; mode <= 2; mode++) {
            // Groups keep first-seen order, and items arrive newest first, so each section lands
            // at the place of its newest item.
            LinkedHashMap<String, ArrayList<MediaItem>> groups = new LinkedHashMap<String, ArrayList<MediaItem>>();
            ArrayList<MediaSet> sets = new ArrayList<MediaSet>();
            for (MediaItem item : items) {
                File file = new File(item.getKey().toString());
                Date date = new Date(item.getVersion());
                // The folder key is the parent path, so "/x/Camera/a.jpg" goes under "/x/Camera";
                // the day key uses a fixed US-locale pattern in the default time zone, so it is
                // always ASCII digits.
                String key = mode == 1 ? file.getParent() : "day:" + day.format(date);
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<MediaItem>());
                    // The title is fixed when a key is first seen, as the folder name or the
                    // localized medium date, and later scans reuse it.
                    if (!sections.containsKey(key))
                        sections.put(key, new MediaSet(new DataEvent(key),
                                mode == 1 ? file.getParentFile().getName() : dayName.format(date)));
                    sets.add(sections.get(key));
                }
                groups.get(key).add(item);
            }
            for (MediaSet set : sets)
                set.setItems(groups.get(set.getKey().toString()));
            roots[mode - 1].setSubSets(sets);
        }
    }

    private static void walk(File dir, ArrayList<MediaItem> items) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable directory; a .nomedia file cuts off the folder
        // and everything beneath it, because the walk stops before recursing.
        if (files == null || new File(dir, ".nomedia").exists())
            return;
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("."))
                continue;
            if (file.isDirectory())
                walk(file, items);
            else if (IMAGE.matcher(name).matches() || VIDEO.matcher(name).matches())
                items.add(new ImageItem(file, VIDEO.matcher(name).matches()));
        }
    }
}
