package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.ui.AlbumSlot;
import com.weldator.apps.kuphoto.ui.GLRootView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModePageTest {
    private static final long DAY1 = new GregorianCalendar(2024, 0, 5, 10, 0).getTimeInMillis();
    private static final long DAY2 = DAY1 + 24 * 3600 * 1000L;
    private Gallery gallery;
    private GLRootView root;

    private static void photo(String path, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
    }

    /** Lets the loader threads finish and the screen draw what they hand back. */
    private void settle() throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            root.draw(canvas);
        }
    }

    private ModePage top() {
        return (ModePage) gallery.getStateManager().getTopPage();
    }

    @Before
    public void openGalleryOnPhotos() throws Exception {
        photo("DCIM/Camera/a.jpg", DAY1);
        photo("DCIM/Camera/b.jpg", DAY2 + 1000);
        photo("Pictures/c.jpg", DAY2);
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        root = gallery.findViewById(R.id.gl_root_view);
        root.layout(0, 0, 320, 480);
        settle();
    }

    @Test
    public void tabsShowSectionsByFolderAndByDayWithLabelsAndThumbnails() throws Exception {
        ModePage albums = top();
        assertEquals(1, albums.getMode());
        assertEquals(2, albums.source.getCount());
        assertEquals(3, albums.layout.getItemCount());
        AlbumSlot camera = albums.layout.getSection(0);
        assertEquals("Camera", camera.name);
        assertEquals(2, camera.index);
        assertNotNull(camera.thumbnail);
        assertNotNull(albums.layout.getCellAt(2).currentDrawable);

        gallery.findViewById(R.id.tabButton1).performClick();
        settle();
        ModePage days = top();
        assertEquals(2, days.getMode());
        assertEquals(2, days.source.getCount());
        assertEquals(2, days.layout.getSection(0).index);
        assertNotNull(days.layout.getCellAt(0).currentDrawable);
    }
}
