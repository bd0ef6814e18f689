/*
 * Exercises ModePage, the local photo grid on the album tab (mode 1) and the day tab (mode 2).
 * Photos are written with chosen times before each test, the activity is built and laid out at
 * 320x480, and settle repeatedly drains the loader threads, idles the main looper and draws, so
 * that loaded thumbnails and labels reach the layout. Tests then tap or long-press cells by their
 * content rectangles and check section sizes, thumbnails, the title count, toolbar visibility,
 * files on disk and the intents sent. The cloud tests point the cloud at a folder beside external
 * storage and clear the pcs.root property at the end.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.await;
import static com.weldator.apps.kuphoto.TestSupport.cloudAt;
import static com.weldator.apps.kuphoto.TestSupport.drainLoaders;
import static com.weldator.apps.kuphoto.TestSupport.localPhoto;
import static com.weldator.apps.kuphoto.TestSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;
import com.weldator.apps.kuphoto.ui.AlbumSlot;
import com.weldator.apps.kuphoto.ui.GLRootView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ModePageTest {
    private static final long DAY1 = new GregorianCalendar(2024, 0, 5, 10, 0).getTimeInMillis();
    /**
     * DAY2 is exactly one day (86,400,000 ms) after DAY1.
     */
    private static final long DAY2 = DAY1 + 24 * 3600 * 1000L;
    private Gallery gallery;
    private GLRootView root;

    /** Lets the loader threads finish and the screen draw what they hand back. */
    private void settle() throws Exception {
        // The canvas matches the 320x480 layout that open gives the root.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Each of the 30 rounds lets loaded results reach the main thread and then draws, which
        // can request more loads for the next round.
        for (int i = 0; i < 30; i++) {
            drainLoaders(gallery);
            shadowOf(Looper.getMainLooper()).idle();
            root.draw(canvas);
        }
    }

    private ModePage top() {
        return (ModePage) gallery.getStateManager().getTopPage();
    }

    @Before
    public void writePhotos() throws Exception {
        // The Camera folder holds a and b, and Pictures holds c. b, one second into DAY2, is the
        // newest photo, so it is cell 0.
        localPhoto("DCIM/Camera/a.jpg", DAY1);
        localPhoto("DCIM/Camera/b.jpg", DAY2 + 1000);
        localPhoto("Pictures/c.jpg", DAY2);
    }

    private ModePage open() throws Exception {
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        root = gallery.findViewById(R.id.gl_root_view);
        // The root is laid out at the same size as settle's canvas, so cell rectangles, touches
        // and drawing share one coordinate space.
        root.layout(0, 0, 320, 480);
        settle();
        return top();
    }

    /** Taps (or long-presses) the screen at x and the content's y. */
    private void tap(ModePage page, int x, int y, boolean longPress) throws Exception {
        // Content y minus the current scroll gives screen y. A cell at content y 900 with the view
        // scrolled to 600 is touched at y 300.
        y -= page.view.getCurrentY();
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(root, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private void tapCell(ModePage page, int index, boolean longPress) throws Exception {
        Rect cell = page.view.getItemRect(index);
        tap(page, cell.centerX(), cell.centerY(), longPress);
    }

    private String title() {
        return ((TextView) gallery.findViewById(R.id.titleViewText)).getText().toString();
    }

    private boolean toolbarShown() {
        return ((View) gallery.findViewById(R.id.toolbarSelect).getParent()).getVisibility() == View.VISIBLE;
    }

    private void chooseFromSelectMenu() throws Exception {
        gallery.findViewById(R.id.toolbarSelect).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the action_select item. Tests use it
        // as a toggle between selecting all and selecting none.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_select));
        settle();
    }

    @Test
    public void tabsShowSectionsByFolderAndByDayWithLabelsAndThumbnails() throws Exception {
        // The 140 burst photos are each one second older than the last, counting back from DAY1,
        // so all of them stay on DAY1's day. The folders then hold 2, 1 and 140 photos, 143 cells
        // in all.
        for (int i = 0; i < 140; i++)
            localPhoto("Burst/" + i + ".jpg", DAY1 - 1000 * i);
        ModePage albums = open();
        assertEquals(1, albums.getMode());
        assertEquals(3, albums.source.getCount());
        assertEquals(143, albums.layout.getItemCount());
        AlbumSlot camera = albums.layout.getSection(0);
        assertEquals("Camera", camera.name);
        assertEquals(2, camera.size);
        assertNotNull(camera.thumbnail);
        assertNotNull(albums.layout.getCellAt(2).currentDrawable);
        // cells past the load window come in as the grid scrolls to them
        assertNull(albums.layout.getCellAt(142));
        // An offset far past the content scrolls to the end, so cell 142 falls inside the load
        // window and gets its drawable.
        albums.view.scrollToOffset(100000);
        settle();
        assertNotNull(albums.layout.getCellAt(142).currentDrawable);

        gallery.findViewById(R.id.tabButton1).performClick();
        settle();
        ModePage days = top();
        assertEquals(2, days.getMode());
        assertEquals(2, days.source.getCount());
        assertEquals(2, days.layout.getSection(0).size);
        // The second day holds a.jpg and the 140 burst photos, 141 in all. The first day holds b
        // and c.
        assertEquals(141, days.layout.getSection(1).size);
        assertNotNull(days.layout.getCellAt(0).currentDrawable);
    }

    /** Keeps both loader threads busy until the returned gate opens. */
    private CountDownLatch holdLoaders() {
        CountDownLatch gate = new CountDownLatch(1);
        for (int i = 0; i < 2; i++)
            gallery.getThumbnailCache().load(() -> {
                gate.await();
                return null;
            }, task -> { });
        return gate;
    }

    @Test
    public void labelsOfSectionsOutOfViewWaitForTheLabelsInView() throws Exception {
        // With four more one-photo folders there are six sections, so the last one starts out of
        // view.
        for (int i = 0; i < 4; i++)
            localPhoto("Folder" + i + "/p.jpg", DAY1);
        ModePage albums = open();
        // The last section is held across the tab switches so its thumbnail can be checked after
        // each gate opens.
        AlbumSlot last = albums.layout.getSection(albums.source.getCount() - 1);
        CountDownLatch gate = holdLoaders();
        gallery.findViewById(R.id.tabButton1).performClick();
        gallery.findViewById(R.id.tabButton0).performClick(); // tab 0's labels are all made anew
        shadowOf(Looper.getMainLooper()).idle();
        // With both loaders blocked, idling cannot produce any label, so even section 0 has none
        // yet.
        assertNull(albums.layout.getSection(0).thumbnail);
        gate.countDown();
        drainLoaders(gallery);
        // The loaders are blocked again right after draining, so only labels already finished can
        // arrive. Section 0's label is there, but the last section's is not.
        gate = holdLoaders();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(albums.layout.getSection(0).thumbnail);
        assertNull(last.thumbnail);
        gate.countDown();
        settle();
        // Once the loaders are released and the screen settles, the out-of-view label is filled in
        // too.
        assertNotNull(last.thumbnail);
    }

    @Test
    public void inSelectModeTheChosenCellShowsTheTopRightIconAndTheOthersTheBottomRightOne() throws Exception {
        ModePage albums = open();
        tapCell(albums, 0, true); // b.jpg, the newest
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        root.draw(screen);
        // each cell's photo is drawn, then its corner icon
        String drawn = shadowOf(screen).getDescription();
        // The pattern needs the line naming a photo to be followed directly by the line drawing
        // its icon: the top-right icon for the chosen b.jpg and the bottom-right icon for c.jpg.
        assertTrue(drawn.matches("(?s).*Camera/b\\.jpg[^\n]*\n[^\n]*drawable/top_right_icon.*"));
        assertTrue(drawn.matches("(?s).*Pictures/c\\.jpg[^\n]*\n[^\n]*drawable/bottom_right_icon.*"));
    }

    @Test
    public void cellsAndSectionsAreChosenAndCountedWhileTheToolbarShows() throws Exception {
        ModePage albums = open();
        tapCell(albums, 0, true);
        assertEquals("1 selected", title());
        assertTrue(toolbarShown());
        // After the long press, a short tap toggles a cell, so tapping cell 1 twice adds it and
        // then removes it.
        tapCell(albums, 1, false);
        assertEquals("2 selected", title());
        tapCell(albums, 1, false);
        assertEquals("1 selected", title());
        // the left icon of the second section's header takes all of that section
        tap(albums, 20, albums.view.getItemRect(2).top - 20, false);
        assertEquals("2 selected", title());

        // The first select-menu choice picks all three photos. The second clears the selection and
        // leaves select mode, restoring the title and hiding the toolbar.
        chooseFromSelectMenu();
        assertEquals("3 selected", title());
        chooseFromSelectMenu();
        assertEquals("KuPhoto", title());
        assertFalse(toolbarShown());

        tapCell(albums, 2, true);
        // Back in select mode only leaves select mode and does not finish the activity.
        gallery.onBackPressed();
        assertFalse(albums.selection.isSelectMode());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void toolbarSharesTheFirstChosenPhotoAndDeletesTheChosenFiles() throws Exception {
        ModePage albums = open();
        tapCell(albums, 0, true);
        gallery.findViewById(R.id.toolbarShare).performClick();
        // Share opens a popup window rather than starting an activity.
        assertTrue(shadowOf(gallery.getApplication()).getLatestPopupWindow().isShowing());

        // Delete takes no confirmation here. b.jpg is removed from disk, the grid drops to 2
        // cells, Camera drops to 1 photo and select mode ends.
        gallery.findViewById(R.id.toolbarDelete).performClick();
        settle();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/b.jpg").exists());
        assertEquals(2, albums.layout.getItemCount());
        assertEquals(1, albums.layout.getSection(0).size);
        assertFalse(albums.selection.isSelectMode());
    }

    @Test
    public void mountedStorageIsReadAgain() throws Exception {
        ModePage albums = open();
        localPhoto("Download/d.jpg", DAY2);
        // A media-mounted broadcast for the external storage root makes the page scan again,
        // adding the Download section and d.jpg.
        gallery.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_MOUNTED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
        settle();
        assertEquals(3, albums.source.getCount());
        assertEquals(4, albums.layout.getItemCount());
    }

    /** A signed-in cloud, read from a folder on this machine, that holds the album Trip. */
    private static void cloudWithTrip() throws Exception {
        // The cloud folder is a sibling of external storage, so it is outside the tree that the
        // local scan reads.
        File cloud = new File(Environment.getExternalStorageDirectory().getParentFile(), "cloud");
        new File(cloud, "apps/kuCamera/Trip").mkdirs();
        cloudAt(cloud, true);
    }

    /** Taps Dump, then the album Trip in the cloud album list that shows in upload mode. */
    private void dumpIntoTrip() throws Exception {
        // Dump opens the cloud album list in upload mode, with its own title and the tab bar
        // hidden until the upload is chosen.
        gallery.findViewById(R.id.toolbarDump).performClick();
        settle();
        assertEquals("Choose an album to upload to", title());
        assertFalse(tabBarShown());
        ListView list = gallery.findViewById(R.id.cloud_album_listview);
        await(() -> list.getChildCount() == 2); // Trip and New album
        // The row whose CloudPhoto path ends with /Trip is clicked, which skips the New album row.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((CloudPhoto) list.getChildAt(i).getTag()).getPath().endsWith("/Trip"))
                list.performItemClick(list.getChildAt(i), i, i);
        settle();
        // Choosing Trip starts UploadActivity and a service whose upload_datalist holds the
        // absolute path of the one chosen photo, b.jpg.
        assertEquals(UploadActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/b.jpg").getPath()),
                shadowOf(gallery).getNextStartedService().getStringArrayListExtra("upload_datalist"));
        assertTrue(tabBarShown());
    }

    private boolean tabBarShown() {
        return ((View) gallery.findViewById(R.id.tabButton0).getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickerFromTheCloudTabUploadsTheChosenPhotosIntoTheTappedAlbum() throws Exception {
        cloudWithTrip();
        ModePage albums = open();
        gallery.findViewById(R.id.tabButton2).performClick();
        settle();
        // leftButton on the cloud tab puts the same local grid back on top with the selection
        // toolbar showing.
        gallery.findViewById(R.id.leftButton).performClick();
        assertSame(albums, top());
        assertTrue(toolbarShown());

        // In this picker a short tap is enough to choose cell 0, with no long press first.
        tapCell(albums, 0, false);
        dumpIntoTrip();
        // After the upload the title returns to the cloud tab's title.
        assertEquals("Cloud albums", title());
        System.clearProperty("pcs.root");
    }

    @Test
    public void eachTabShowsItsTitleAndThePickerTheLocalOne() throws Exception {
        cloudWithTrip();
        ModePage albums = open();
        // Tabs 0, 1 and 3 all bring back the local title after the cloud tab, and each round
        // starts again from tab 2.
        for (int tab : new int[] { R.id.tabButton0, R.id.tabButton1, R.id.tabButton3 }) {
            gallery.findViewById(R.id.tabButton2).performClick();
            settle();
            assertEquals("Cloud albums", title());
            gallery.findViewById(tab).performClick();
            settle();
            assertEquals("KuPhoto", title());
        }
        gallery.findViewById(R.id.tabButton2).performClick();
        settle();
        assertEquals("Cloud albums", title());
        // The picker opened from the cloud tab shows the local title, and a short tap counts a
        // cell straight away.
        gallery.findViewById(R.id.leftButton).performClick();
        assertEquals("KuPhoto", title());
        tapCell(albums, 0, false);
        assertEquals("1 selected", title());
        System.clearProperty("pcs.root");
    }

    @Test
    public void dumpOnALocalTabUploadsAndReturnsToThatTab() throws Exception {
        cloudWithTrip();
        ModePage albums = open();
        // Dump from the album tab, started from a long-press selection, returns to that same page
        // with the root view visible.
        tapCell(albums, 0, true);
        dumpIntoTrip();
        assertSame(albums, top());
        assertEquals(View.VISIBLE, root.getVisibility());
        System.clearProperty("pcs.root");
    }
}
