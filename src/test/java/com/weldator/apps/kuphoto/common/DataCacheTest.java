/*
 * Checks that DataCache, keeping its entries as files in a folder, evicts the oldest entries when
 * either of its two limits is passed. The first test presses on the entry count with one-byte
 * values and ages the files between inserts so that their order is certain. The second presses on
 * the byte total with two 6-byte values.
 */
package com.weldator.apps.kuphoto.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Makes every stored entry a minute older, so that the next insert is clearly the newest. */
    private void age() {
        for (File file : folder.getRoot().listFiles())
            file.setLastModified(file.lastModified() - 60000);
    }

    @Test
    public void insertsPastTheEntryLimitDropTheOldest() throws Exception {
        // Limits of 2 entries and 100 bytes. Three one-byte inserts pass only the count, so key 1
        // is evicted.
        DataCache cache = new DataCache(folder.getRoot(), 2, 100);
        for (int key = 1; key <= 3; key++) {
            cache.insert(key, new byte[] {(byte) key});
            age();
        }
        assertNull(cache.lookup(1));
        assertArrayEquals(new byte[] {2}, cache.lookup(2));
        // A new DataCache over the same folder still finds key 3, so entries outlive the object
        // that wrote them.
        assertArrayEquals(new byte[] {3}, new DataCache(folder.getRoot(), 2, 100).lookup(3));
    }

    @Test
    public void anInsertPastTheByteLimitKeepsOnlyTheNewEntry() throws Exception {
        // The entry limit of 10 is never reached here. The second 6-byte insert makes 12 bytes
        // against a limit of 10, so key 1 goes and the new key -2 stays.
        DataCache cache = new DataCache(folder.getRoot(), 10, 10);
        cache.insert(1, new byte[6]);
        cache.insert(-2, new byte[6]);
        assertNull(cache.lookup(1));
        assertNotNull(cache.lookup(-2));
    }
}
