/*
 * Writes empty files with chosen modification times under external storage, runs DataSet.scan, and
 * checks the by-folder root (1) and the by-day root (2): which files count as media, how sections
 * and items are ordered newest first, that find resolves section keys, and that a rescan keeps the
 * existing section objects.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaSet;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSetTest {
    /**
     * An empty file is enough because only its name and modification time matter here. The
     * modification time is what the sections are grouped and ordered by.
     */
    private static void write(String path, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        file.setLastModified(time);
    }

    private static String names(MediaSet set) {
        StringBuilder names = new StringBuilder();
        // Only the first ten items are listed, joined by spaces, for example "b.mp4 a.jpg".
        for (MediaItem item : set.getItems(0, 10))
            names.append(new File(item.getKey().toString()).getName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void sectionsByFolderAndByDayNewestFirst() throws Exception {
        long day1 = new GregorianCalendar(2024, 0, 5, 10, 0).getTimeInMillis();
        // day2 is exactly 86,400,000 ms after day1, so the two fall on different days.
        long day2 = day1 + 24 * 3600 * 1000L;
        write("DCIM/a.jpg", day1);
        write("DCIM/b.mp4", day2 + 1000);
        write("Pictures/c.PNG", day2);
        // The .txt file, the file in a dot folder and the folder holding .nomedia are all left
        // out, so only DCIM and Pictures become sections, and an upper-case extension still
        // counts.
        write("Pictures/notes.txt", day2);
        write(".hidden/d.jpg", day2);
        write("Music/.nomedia", day1);
        write("Music/e.jpg", day2);
        DataSet data = new DataSet();
        data.scan();

        MediaSet folders = data.getRoot(1);
        assertEquals(2, folders.getSubSetCount());
        assertEquals("DCIM", folders.getSubSet(0).getName());
        // b.mp4, one second into day2, is newer than a.jpg and so comes first.
        assertEquals("b.mp4 a.jpg", names(folders.getSubSet(0)));
        assertEquals("c.PNG", names(folders.getSubSet(1)));
        assertTrue(folders.getSubSet(0).getItems(0, 1).get(0).isVideo());

        MediaSet days = data.getRoot(2);
        assertEquals(2, days.getSubSetCount());
        // find resolves a day key to the same object as the listing's first section.
        assertSame(days.getSubSet(0), data.find("day:20240106"));
        assertEquals("b.mp4 c.PNG", names(days.getSubSet(0)));
        assertEquals("a.jpg", names(data.find("day:20240105")));

        // a rescan keeps each section object, so an open listing sees the new files
        write("DCIM/f.jpg", day2 + 2000);
        data.scan();
        // Folder sections are found by their absolute path, and the one returned is the same
        // object held from before the rescan, now also listing f.jpg.
        assertSame(folders.getSubSet(0), data.find(new File(Environment.getExternalStorageDirectory(), "DCIM").getPath()));
        assertEquals("f.jpg b.mp4 a.jpg", names(folders.getSubSet(0)));
    }
}
