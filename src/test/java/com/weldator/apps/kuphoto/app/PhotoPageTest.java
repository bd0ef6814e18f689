/*
 * Drives the app's local gallery end to end under Robolectric, from the album grid on tab 0 into a
 * folder grid, then the photo page with its fade-in, swipes and slideshow, and out to the video
 * player. Four media files are seeded before the activity is built, so every grid count the tests
 * check comes from that set. Loader results only appear after settle drains the loaders, advances
 * the main looper and draws the GL root onto an offscreen canvas. Taps are sent as raw down and up
 * events at pixel positions that assume the fixed 320 by 480 layout made in openGallery.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.drainLoaders;
import static com.weldator.apps.kuphoto.TestSupport.localPhoto;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.ui.GLRootView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The album grid, the photo page with its slideshow, and the video player, reached from tab 0. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPageTest {
    /**
     * Built fresh for each test by openGallery.
     */
    private Gallery gallery;
    /**
     * Given a fixed 320 by 480 layout so that item rectangles, and the tap points derived from
     * them, do not depend on the device.
     */
    private GLRootView root;

    @Before
    public void openGallery() throws Exception {
        // The sizes passed here differ per file, and only the two files under DCIM/Camera form the
        // folder that openCameraAlbum opens.
        localPhoto("DCIM/Camera/a.jpg", 3000000);
        localPhoto("DCIM/Camera/b.jpg", 2000000);
        localPhoto("Pictures/c.jpg", 1000000);
        localPhoto("Movies/clip.mp4", 500000);
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        root = gallery.findViewById(R.id.gl_root_view);
        // Laying out before settle lets the first draws place the grid at its final size.
        root.layout(0, 0, 320, 480);
        settle(0);
    }

    /** Lets the loaders finish and the clock run, drawing what they hand back. */
    private void settle(int millis) throws Exception {
        // The bitmap is only a draw target; drawing the root is what makes the views consume what
        // the loaders handed back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // The total time is split into 20 equal steps using integer division: settle(400) idles 20
        // ms per round, while settle(0), or any value below 20, idles zero each round and only
        // runs tasks already due.
        for (int i = 0; i < 20; i++) {
            drainLoaders(gallery);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 20));
            root.draw(canvas);
        }
    }

    private void touch(int action, int x, int y) {
        TestSupport.touch(root, action, x, y);
    }

    /**
     * Settling after the up event lets the page change and its loads finish before the caller
     * reads state.
     */
    private void tap(int x, int y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        settle(0);
    }

    private ModePage albums() {
        // The cast only holds while the grid page is on top; after a photo opens, the top page is
        // a PhotoPage.
        return (ModePage) gallery.getStateManager().getTopPage();
    }

    /** Taps the right icon of the first section's header. */
    private ModePage openCameraAlbum() throws Exception {
        // x = 310 lies near the right edge of the 320-wide layout, and 20 px above the first
        // cell's top lands in the header row above it.
        tap(310, albums().view.getItemRect(0).top - 20);
        return albums();
    }

    private void tapCell(int index) throws Exception {
        Rect cell = albums().view.getItemRect(index);
        tap(cell.centerX(), cell.centerY());
    }

    private PhotoPage openPhoto(int index) throws Exception {
        // The index is the cell position in whichever grid is currently on top, so openPhoto(1)
        // after openCameraAlbum picks the folder's second photo.
        tapCell(index);
        return (PhotoPage) gallery.getStateManager().getTopPage();
    }

    @Test
    public void headerRightIconShowsTheFolderInAPlainGridUntilBack() throws Exception {
        ModePage page = openCameraAlbum();
        // Two matches the two files seeded under DCIM/Camera.
        assertEquals(2, page.view.getMaxOffset());
        Rect first = page.view.getItemRect(0);
        Rect second = page.view.getItemRect(1);
        // The same top and a left edge past the first cell's right edge show the cells sit side by
        // side in one row.
        assertEquals(first.top, second.top);
        assertTrue(second.left >= first.right);
        assertNotNull(page.albumLayer.grid.getSlot(1).currentDrawable);

        gallery.onBackPressed();
        // Back clears the folder layer but keeps the same page on top, and the offset returns to
        // four, one for each seeded file.
        assertNull(page.albumLayer);
        assertEquals(4, page.view.getMaxOffset());
        assertSame(page, albums());
    }

    @Test
    public void aTappedCellFadesInFullScreenAndSwipesMoveThroughTheFolder() throws Exception {
        openCameraAlbum();
        PhotoPage photo = openPhoto(1);
        // The item key is an absolute path, so the external storage prefix plus its separator is
        // cut off to compare the relative path.
        assertEquals("DCIM/Camera/b.jpg", photo.dataModel.getMediaItem().getKey().toString()
                .substring(Environment.getExternalStorageDirectory().getPath().length() + 1));
        assertNotNull(photo.view.fade);
        // 400 ms is enough for the fade to end and be cleared.
        settle(400);
        assertNull(photo.view.fade);
        assertEquals(40, photo.dataModel.getWidth());

        // Down at x = 60 and up at x = 260 is a rightward drag, with 300 ms pauses between moves,
        // and it moves from photo 1 back to photo 0.
        touch(MotionEvent.ACTION_DOWN, 60, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(MotionEvent.ACTION_MOVE, 160, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(MotionEvent.ACTION_MOVE, 260, 200);
        touch(MotionEvent.ACTION_UP, 260, 200);
        settle(400);
        assertEquals(0, photo.dataModel.getCurrentPhoto());
        assertEquals(40, photo.dataModel.getWidth());

        gallery.onBackPressed();
        // Back from the photo page returns to the folder grid, not the full album grid, so the
        // offset is still two.
        assertEquals(2, albums().view.getMaxOffset());
    }

    @Test
    public void theRightTitleButtonRunsASlideshowThatBackStops() throws Exception {
        PhotoPage photo = openPhoto(0);
        settle(0);
        // The slideshow is started from the right title button, so the test waits one settle first
        // for the page's title bar.
        gallery.findViewById(R.id.rightButton).performClick();
        settle(0);
        assertNotNull(photo.slideshow);
        // The slideshow moves on at once, so photo 1 shows before any time passes, and after 3000
        // ms the test expects photo 0 again.
        assertEquals(1, photo.dataModel.getCurrentPhoto());
        settle(3000);
        assertEquals(0, photo.dataModel.getCurrentPhoto());

        gallery.onBackPressed();
        // The first back only stops the slideshow; 6000 ms later the photo has not moved and the
        // photo page is still on top.
        assertNull(photo.slideshow);
        settle(6000);
        assertEquals(0, photo.dataModel.getCurrentPhoto());
        assertSame(photo, gallery.getStateManager().getTopPage());
    }

    @Test
    public void aVideoResumesWhereItWasLeftWhenLongEnough() throws Exception {
        tapCell(3);
        // A video cell does not open a photo page; it starts an activity whose data is the file
        // URI of the clip.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4")),
                intent.getData());

        ActivityController<MovieActivity> first = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        VideoView view = first.get().findViewById(R.id.surface_view);
        // The shadow needs a duration before seekTo, and 60000 of 180000 ms is the position the
        // second player is expected to resume at.
        shadowOf(view).setDuration(180000);
        view.seekTo(60000);
        // Pausing, stopping and destroying the first player is what stores the position that the
        // second instance reads back.
        first.pause().stop().destroy();

        MovieActivity second = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        view = second.findViewById(R.id.surface_view);
        assertEquals(60000, view.getCurrentPosition());
        // Reaching the end of the video finishes the player activity.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(second.isFinishing());
    }
}
