/*
 * Drives the app's main activity under Robolectric to exercise the grid page that opens when a
 * cloud album is tapped. Each test writes PNG albums under apps/kuCamera in a temporary folder,
 * which cloudAt registers as the signed-in cloud. It then opens one album from the cloud tab's
 * list and acts on the resulting CloudAlbumPage with synthetic touches, button clicks and dialog
 * confirmations. Results are read from the page's model and selectedPaths, the title text, view
 * visibility, toasts, started intents and the files left on disk. The helpers share gallery, root
 * and page, so open must run before any helper that reads page.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.await;
import static com.weldator.apps.kuphoto.TestSupport.cloudAt;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;
import com.weldator.apps.kuphoto.ui.GLRootView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo grid of one cloud album, over a local cloud folder (pcs.root). */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumPageTest {
    /**
     * One fill colour per photo index, so album can write at most five photos before running past
     * the array.
     */
    private static final int[] COLORS = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00, 0xff00ffff };

    /**
     * The rule gives each test a fresh folder and removes it afterwards, so albums written by one
     * test never appear in another's cloud list.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private Gallery gallery;
    private GLRootView root;
    /**
     * Set once the album page is on top; thumbnailsShown, cell and the gesture helpers dereference
     * it, so they cannot be used before open or an equivalent lookup.
     */
    private CloudAlbumPage page;

    @Before
    public void signedIn() throws Exception {
        // The cloud is pointed at the temporary folder in the signed-in state before the activity
        // is built through its full lifecycle, so its views can be looked up right away.
        cloudAt(cloud.getRoot(), true);
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        root = gallery.findViewById(R.id.gl_root_view);
    }

    /** An album of photos, each of one colour. */
    private File album(String name, int photos) throws Exception {
        // Album folders sit under apps/kuCamera, which is the path prefix row() expects on each
        // list row's CloudPhoto.
        File dir = new File(cloud.getRoot(), "apps/kuCamera/" + name);
        // With photos set to 0 this leaves an empty album folder, which the first test relies on
        // to reach the empty-album toast.
        dir.mkdirs();
        for (int i = 0; i < photos; i++) {
            // Each photo is a 60x40 bitmap of one colour, saved as i.png, so tests can name a
            // photo by its index, for example trip/3.png.
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                // PNG is lossless, so the quality argument has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    /** Taps the album's row in the cloud list on tab 2. */
    private void tapAlbum(String name) throws Exception {
        ListView list = gallery.findViewById(R.id.cloud_album_listview);
        // Rows arrive after an asynchronous listing, so the test waits until a row with this path
        // exists. row() is then evaluated again for both the view and the position arguments.
        await(() -> row(list, name) >= 0);
        list.performItemClick(list.getChildAt(row(list, name)), row(list, name), 0);
    }

    private static int row(ListView list, String name) {
        // The null check lets await poll before the list view exists. Only laid-out children are
        // searched, and -1 means no row matched yet.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Each row's tag is its CloudPhoto, and the name is turned into a rooted path, so
            // "trip" is compared with "/apps/kuCamera/trip".
            if (("/apps/kuCamera/" + name).equals(((CloudPhoto) list.getChildAt(i).getTag()).getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the album from the cloud list and waits for its thumbnails. */
    private void open(String name, int photos) throws Exception {
        // Tab 2 is the one that shows the cloud album list.
        gallery.findViewById(R.id.tabButton2).performClick();
        tapAlbum(name);
        // The top page is read right after the tap, before the thumbnails load. The cast fails if
        // the tap left another page on top.
        page = (CloudAlbumPage) gallery.getStateManager().getTopPage();
        await(() -> thumbnailsShown(photos));
    }

    private boolean thumbnailsShown(int count) {
        // Ready only when the adapter holds exactly count slots and every slot has a texture. A
        // null slot or a null texture means that thumbnail is still loading.
        if (page.albumModel.slotAdapter.getCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (page.albumModel.getSlot(i) == null || page.albumModel.getSlot(i).texture == null) {
                return false;
            }
        }
        return true;
    }

    private String screen() {
        // The root's draw calls are recorded by Robolectric's shadow bitmap, and getDescription
        // returns that log as text, which the tests search for photo paths.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }

    private void touch(int action, float x, float y) {
        TestSupport.touch(root, action, x, y);
    }

    /** The cell's place on the screen. */
    private Rect cell(int index) {
        // getItemRect is in the grid's own coordinates, and adding paddingTop moves it into root
        // coordinates for touches. A cell whose top is 0 is touched from y equal to paddingTop.
        Rect rect = page.albumView.getItemRect(index);
        rect.offset(0, page.config.paddingTop);
        return rect;
    }

    private void longPress(int index) {
        touch(MotionEvent.ACTION_DOWN, cell(index).centerX(), cell(index).centerY());
        // Advancing the paused main looper by one second between down and up fires the delayed
        // long-press callback, which a plain tap never reaches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, cell(index).centerX(), cell(index).centerY());
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Idling 300 ms after the up event lets any delayed tap handling run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A tap on the cell's top-right corner, where its selection mark is. */
    private void tapMark(int index) {
        // Four pixels in from the right and top edges keeps the touch inside the cell while
        // hitting its corner.
        tap(cell(index).right - 4, cell(index).top + 4);
    }

    private String title() {
        return ((TextView) gallery.findViewById(R.id.titleViewText)).getText().toString();
    }

    @Test
    public void openingAnAlbumShowsItsPhotosAsThumbnailsAndAnEmptyOneSaysSo() throws Exception {
        album("trip", 5);
        album("empty", 0);
        gallery.findViewById(R.id.tabButton2).performClick();
        tapAlbum("trip");
        // Right after the tap, action_layout is visible and holds an ImageView while the
        // thumbnails are still loading.
        ViewGroup loading = gallery.findViewById(R.id.action_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(loading.getChildAt(0) instanceof ImageView);

        page = (CloudAlbumPage) gallery.getStateManager().getTopPage();
        await(() -> thumbnailsShown(5));
        // Once all five thumbnails have textures, the same layout is hidden.
        assertEquals(View.GONE, loading.getVisibility());
        String shown = screen();
        // Each photo's thumbnail, made from the cloud file or read from the cache, is drawn.
        for (int i = 0; i < 5; i++) {
            // The draw log may join album and file with '/' or '#', so either separator matches,
            // and (?s) lets .* cross line breaks in the log.
            assertTrue(shown, shown.matches("(?s).*trip[/#]" + i + "\\.png.*"));
        }

        // Back returns to the album list so that the empty album can be tapped next.
        gallery.onBackPressed();
        tapAlbum("empty");
        // The empty album does not stay open: the list page ends up on top again and a toast
        // explains why.
        await(() -> gallery.getStateManager().getTopPage() instanceof CloudAlbumListPage);
        assertEquals("This album has no photos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCellIsDrawnOnce() throws Exception {
        album("trip", 2);
        open("trip", 2);
        String shown = screen();
        for (int i = 0; i < 2; i++) {
            // Splitting on a name that occurs once inside the log yields exactly 2 parts. A cell
            // drawn twice would yield 3.
            assertEquals(shown, 2, shown.split("trip[/#]" + i + "\\.png").length);
        }
    }

    @Test
    public void longPressSelectsDragExtendsMarksToggleAndBackOrTheRightButtonLeave() throws Exception {
        album("trip", 5);
        open("trip", 5);
        // The long press starts selection with cell 0, and the tap on cell 3's mark adds it,
        // giving the two paths in that order.
        longPress(0);
        tapMark(3);
        assertEquals(List.of("/apps/kuCamera/trip/0.png", "/apps/kuCamera/trip/3.png"), page.selectedPaths);
        assertEquals("2 selected", title());
        // header_delte is shown while anything is selected.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.header_delte).getVisibility());
        // Tapping the mark of a cell that is already chosen removes it, which drops the count to
        // 1.
        tapMark(0);
        assertEquals("1 selected", title());

        // Back while selecting only clears the selection. The page stays on top and the title
        // falls back to "Select photos".
        gallery.onBackPressed();
        assertSame(page, gallery.getStateManager().getTopPage());
        assertEquals(List.of(), page.selectedPaths);
        assertEquals("Select photos", title());

        // A sideways swipe from cell 0 selects it, and moving on selects up to cell 2.
        int y = cell(0).centerY();
        // The move events step 10 px at a time from x 60 to 200 along cell 0's row, so the gesture
        // reads as a horizontal drag across neighbouring cells.
        touch(MotionEvent.ACTION_DOWN, 30, y);
        for (int x = 60; x <= 200; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, 200, y);
        assertEquals(3, page.selectedPaths.size());
        assertEquals("3 selected", title());

        // rightButton clears the selection and hides the container that holds header_delte.
        gallery.findViewById(R.id.rightButton).performClick();
        assertEquals(List.of(), page.selectedPaths);
        assertEquals(View.GONE, ((View) gallery.findViewById(R.id.header_delte).getParent()).getVisibility());
    }

    @Test
    public void deletingTheSelectionRemovesItsFilesFromTheCloudAndItsCellsFromTheGrid() throws Exception {
        File dir = album("trip", 5);
        open("trip", 5);
        // Cells 1 and 3 are selected, deleted and confirmed with the dialog's ok button.
        longPress(1);
        tapMark(3);
        gallery.findViewById(R.id.header_delte).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Both the cloud folder and the grid change after the confirm, so the test waits for both
        // to reach 3.
        await(() -> dir.list().length == 3 && page.albumModel.slotAdapter.getCount() == 3);
        // File.list has no defined order, so the names are sorted before comparing. 0, 2 and 4
        // remain.
        assertEquals(List.of("0.png", "2.png", "4.png"), List.of(dir.list()).stream().sorted().toList());
        // With 1.png and 3.png gone, the remaining slots close up, and slot 2 now holds 4.png.
        assertEquals("/apps/kuCamera/trip/4.png", page.albumModel.getSlot(2).path);
        assertEquals(List.of(), page.selectedPaths);

        // A later delete counts from what is left.
        longPress(0);
        gallery.findViewById(R.id.header_delte).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> dir.list().length == 2);
        // An extra second of idle lets late grid updates land, so the count is checked against the
        // settled grid rather than an intermediate one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, page.albumModel.slotAdapter.getCount());
    }

    @Test
    public void theDeleteQuestionReadsWithoutAPlaceholder() throws Exception {
        album("trip", 3);
        open("trip", 3);
        longPress(0);
        tapMark(1);
        gallery.findViewById(R.id.header_delte).performClick();
        // The text is matched exactly with two photos selected, so any count or format marker left
        // in the message fails the check.
        assertEquals("Delete the selected photos?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void theLeftButtonDownloadsTheSelection() throws Exception {
        album("trip", 3);
        open("trip", 3);
        // The service gets a copy of the list, as the system's parcel makes one.
        List<String> queued = new ArrayList<String>();
        // Reflection swaps the cloud manager class's static appContext for a wrapper that records
        // the download_datalist extra of each started service and then starts it as usual.
        Field context = BaiduCloudManager.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, new ContextWrapper(gallery) {
            @Override
            public ComponentName startService(Intent service) {
                queued.addAll(service.getStringArrayListExtra("download_datalist"));
                return super.startService(service);
            }
        });
        longPress(0);
        tapMark(2);
        // With cells 0 and 2 selected, leftButton queues those two paths, starts DownloadActivity
        // and clears the selection.
        gallery.findViewById(R.id.leftButton).performClick();

        assertEquals(List.of("/apps/kuCamera/trip/0.png", "/apps/kuCamera/trip/2.png"), queued);
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(), page.selectedPaths);
    }

    @Test
    public void movingTheSelectionPutsItsFilesInTheAlbumTappedInTheList() throws Exception {
        File trip = album("trip", 3);
        File other = album("other", 0);
        open("trip", 3);
        longPress(0);
        tapMark(2);
        // header_move, confirmed with ok, shows main_pane so a destination album can be picked
        // from the cloud list.
        gallery.findViewById(R.id.header_move).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.main_pane).getVisibility());

        // Choosing the album the photos already live in only shows a "same album" toast and moves
        // nothing.
        tapAlbum("trip");
        assertEquals("same album", ShadowToast.getTextOfLatestToast());
        tapAlbum("other");
        // The move to "other" is done when it holds two files and the grid is down to one cell.
        await(() -> other.list().length == 2 && page.albumModel.slotAdapter.getCount() == 1);
        assertEquals(List.of("1.png"), List.of(trip.list()));
        // The grid page stays on top and shows only 1.png, the photo that was not moved.
        assertSame(page, gallery.getStateManager().getTopPage());
        assertEquals("/apps/kuCamera/trip/1.png", page.albumModel.getSlot(0).path);
    }

    @Test
    public void backLeavesTheGridForTheAlbumList() throws Exception {
        album("trip", 2);
        open("trip", 2);
        // Back from the grid pops to the album list, shows main_pane and hides the loading layout.
        gallery.onBackPressed();
        assertTrue(gallery.getStateManager().getTopPage() instanceof CloudAlbumListPage);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.main_pane).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.action_layout).getVisibility());
    }

    @Test
    public void tappingAPhotoOpensTheViewerAtIt() throws Exception {
        album("trip", 3);
        open("trip", 3);
        // The tap lands on the centre of cell 1, the second photo.
        tap(cell(1).centerX(), cell(1).centerY());

        // The viewer is built asynchronously, so the test waits for the pager and its adapter
        // before reading the current item.
        await(() -> gallery.findViewById(R.id.vp_photos) != null
                && ((ViewPager) gallery.findViewById(R.id.vp_photos)).getAdapter() != null);
        // The pager opens at index 1, the index of the tapped cell.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_photos)).getCurrentItem());
    }

    @Test
    public void theGridsMenuOpensTheCameraAndItsCancelClosesTheApp() throws Exception {
        album("trip", 1);
        open("trip", 1);
        // A RoboMenu is passed to onPrepareOptionsMenu so that the grid's menu items exist to be
        // selected.
        Menu menu = new RoboMenu(gallery);
        assertTrue(gallery.onPrepareOptionsMenu(menu));
        gallery.onOptionsItemSelected(menu.findItem(R.id.action_camera));
        // action_camera starts the still-image camera intent, and action_bar_list finishes the
        // activity.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(gallery).getNextStartedActivity().getAction());
        gallery.onOptionsItemSelected(menu.findItem(R.id.action_bar_list));
        assertTrue(gallery.isFinishing());
    }
}
