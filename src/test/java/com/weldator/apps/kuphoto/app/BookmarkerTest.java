/*
 * Checks Bookmarker's resume rule for one URI at its limits. A position is kept only when it is at
 * least 30 s in and at least 30 s before the end of a video of at least 120 s; otherwise
 * getBookmark returns null.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkerTest {
    private final Bookmarker bookmarker = new Bookmarker(RuntimeEnvironment.getApplication());
    private final Uri uri = Uri.parse("file:///sdcard/a.mp4");

    /**
     * Each call overwrites the bookmark for uri and reads it straight back.
     */
    private Integer resumeAt(int position, int length) {
        bookmarker.setBookmark(uri, position, length);
        return bookmarker.getBookmark(uri);
    }

    @Test
    public void resumesOnlyLongVideosLeftBetween30sInAnd30sBeforeTheEnd() {
        assertNull(bookmarker.getBookmark(uri));
        assertEquals(Integer.valueOf(30000), resumeAt(30000, 120000));
        assertEquals(Integer.valueOf(170000), resumeAt(170000, 200000));
        // Each null case sits one millisecond past a limit that the lines above meet exactly.
        assertNull(resumeAt(29999, 200000));
        assertNull(resumeAt(170001, 200000));
        assertNull(resumeAt(60000, 119999));
        // Bookmarks are kept per URI, so another file has none.
        assertNull(bookmarker.getBookmark(Uri.parse("file:///sdcard/b.mp4")));
    }
}
