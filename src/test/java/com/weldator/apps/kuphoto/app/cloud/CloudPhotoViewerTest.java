/*
 * Exercises the cloud photo viewer over a temporary folder that stands in for the cloud root,
 * holding one album of three small PNG files. Each test opens the viewer on a chosen photo through
 * openCloudPhoto, then waits with await until the fragment's pager shows that page's decoded image
 * with its spinner gone. Gestures are sent as touch events with short looper advances between
 * them, and the bottom bar's delete, move and share actions, plus the title buttons, are checked
 * against the files left on disk, the started intents and whether the viewer is still open.
 */
package com.weldator.apps.kuphoto.app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.await;
import static com.weldator.apps.kuphoto.TestSupport.cloudAt;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.CloudAlbumPage;
import com.weldator.apps.kuphoto.app.CloudPageHost;
import com.weldator.apps.kuphoto.app.DownloadActivity;
import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.cloud.baidu.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The photo viewer over an album of three photos in the local cloud folder (pcs.root). */
@RunWith(RobolectricTestRunner.class)
public class CloudPhotoViewerTest {
    /**
     * A cloud path with a leading slash; the matching folder is made below the temporary root.
     */
    private static final String ALBUM = "/apps/kuCamera/trip";

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Kept so tests can drive lifecycle changes, such as a restart or a recreate, on the same
     * activity.
     */
    private ActivityController<Gallery> controller;
    private Gallery gallery;
    /**
     * Set as a side effect inside the await conditions, once the fragment is in its container.
     */
    private CloudPhotoFragment viewer;

    @Before
    public void signedInWithAnAlbum() throws Exception {
        // Sets up the signed-in cloud over the temporary folder before the activity is built, so
        // the gallery sees it from the start.
        cloudAt(cloud.getRoot(), true);
        File dir = new File(cloud.getRoot(), ALBUM);
        dir.mkdirs();
        for (String name : new String[] { "a.png", "b.png", "c.png" }) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Real encoded 90 by 60 images, so the viewer can decode and show a drawable for
                // each page.
                Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        controller = Robolectric.buildActivity(Gallery.class).setup();
        gallery = controller.get();
        // The cloud tab is selected before the album is opened, matching the path a user would
        // take.
        gallery.findViewById(R.id.tabButton2).performClick();
        gallery.openCloudAlbum(ALBUM);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only looks at the runtime class itself, so a field declared in a
        // superclass would not be found here.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens the viewer as the album's grid does on a tap, and waits for the page's photo. */
    private void open(int index) throws Exception {
        // Clearing this preference first keeps the guide dialog that the first test dismisses from
        // opening over the viewer.
        AccountPrefs.setDefaultUseAsDifferentGuide(AccountPrefs.getPreferences(gallery), false);
        gallery.openCloudPhoto(ALBUM, index);
        // The adapter is checked as well as the fragment, because shown reads the adapter's page
        // views.
        await(() -> (viewer = (CloudPhotoFragment) gallery.getFragmentManager()
                .findFragmentById(R.id.fragment_container)) != null && viewer.adapter != null);
        await(() -> shown(index));
    }

    private CloudPageView page(int position) {
        // The entry can be null until the pager has built that page, which shown checks for.
        return (CloudPageView) viewer.adapter.pageViews.get(position);
    }

    /** The page at the position is the current one and shows its photo and its name. */
    private boolean shown(int position) {
        CloudPageView page = page(position);
        // The pager position alone is not enough: the photo must have a drawable, be visible, and
        // the loading spinner must be gone.
        return viewer.pager.getCurrentItem() == position && page != null
                && page.photoView.getDrawable() != null && page.photoView.isShown()
                && !page.findViewById(R.id.loading_progress).isShown();
    }

    private String name(int position) {
        return ((TextView) page(position).findViewById(R.id.album_name)).getText().toString();
    }

    private void touch(View view, int action, float x, float y) {
        TestSupport.touch(view, action, x, y);
        // Advancing 20 ms after each event gives the gesture a realistic pace for velocity and tap
        // timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void swipeLeft() {
        int width = viewer.pager.getWidth();
        // The drag runs from 90% of the width down to 10% in steps of 10%: one down, eight moves
        // and an up, about 200 ms in all, then a second for the page to settle.
        touch(viewer.pager, MotionEvent.ACTION_DOWN, width * 0.9f, 300);
        for (int i = 8; i >= 1; i--) {
            touch(viewer.pager, MotionEvent.ACTION_MOVE, width * i / 10f, 300);
        }
        touch(viewer.pager, MotionEvent.ACTION_UP, width * 0.1f, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tapPhoto() {
        View photo = page(viewer.pager.getCurrentItem()).photoView;
        touch(photo, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f);
        touch(photo, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f);
        // The 500 ms wait lets a single tap be told apart from a double tap and lets the bars
        // animate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The photo's scale and its left edge on the screen. */
    private float[] shownAt(View photo) {
        float[] values = new float[9];
        ((android.widget.ImageView) photo).getImageMatrix().getValues(values);
        // Index MSCALE_X holds the horizontal scale and MTRANS_X the horizontal translation of the
        // 3 by 3 image matrix.
        return new float[] { values[android.graphics.Matrix.MSCALE_X], values[android.graphics.Matrix.MTRANS_X] };
    }

    private void confirm() {
        // Takes the most recently shown dialog, so it must be called right after the action that
        // opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // The dialog is expected to close on its own after the ok click.
        assertFalse(dialog.isShowing());
    }

    private boolean viewerOpen() {
        // The viewer counts as open while either the host page is on top or a fragment sits in the
        // container.
        return gallery.getStateManager().getTopPage() instanceof CloudPageHost
                || gallery.getFragmentManager().findFragmentById(R.id.fragment_container) != null;
    }

    @Test
    public void opensAtTheTappedPhotoWithItsNameAndSwipesToTheNext() throws Exception {
        // Opening directly, without open, leaves the guide preference as it is, so the hint dialog
        // appears here.
        gallery.openCloudPhoto(ALBUM, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.dialog_button).performClick();
        assertFalse(hint.isShowing());
        // Dismissing the hint clears the need for it, so later opens skip it.
        assertFalse(AccountPrefs.isCloudGuideNeeded(AccountPrefs.getPreferences(gallery)));

        viewer = (CloudPhotoFragment) gallery.getFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> viewer.adapter != null && shown(1));
        assertEquals(3, viewer.adapter.getCount());
        assertEquals("b.png", name(1));

        swipeLeft();
        await(() -> shown(2));
        assertEquals("c.png", name(2));
    }

    @Test
    public void aTapHidesTheBarsAndAnotherShowsThem() throws Exception {
        open(0);
        View title = gallery.findViewById(R.id.titleViewText);
        View bar = gallery.findViewById(R.id.cloud_gallery_bottom_control_move);
        assertTrue(title.isShown() && bar.isShown());
        tapPhoto();
        assertFalse(title.isShown());
        assertFalse(bar.isShown());
        tapPhoto();
        assertTrue(title.isShown() && bar.isShown());
    }

    @Test
    public void aDoubleTapZoomsAndAZoomedPhotoDragsInsteadOfTurningThePage() throws Exception {
        open(0);
        View photo = page(0).photoView;
        float fitted = shownAt(photo)[0];
        // Two taps 50 ms apart at the centre form the double tap; the 500 ms after lets the zoom
        // finish.
        for (int i = 0; i < 2; i++) {
            touch(photo, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f);
            touch(photo, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float[] zoomed = shownAt(photo);
        // More than one and a half times the fitted scale shows a zoom, not just a redraw.
        assertTrue(zoomed[0] > fitted * 1.5f);

        int width = viewer.pager.getWidth();
        // A leftward drag from 60% to 30% of the width, which on a fitted photo would turn the
        // page.
        for (int i = 6; i >= 3; i--) {
            touch(viewer.pager, i == 6 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, width * i / 10f, 300);
        }
        touch(viewer.pager, MotionEvent.ACTION_UP, width * 0.3f, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, viewer.pager.getCurrentItem());
        // The page stays at 0 while the image's left edge moves left by more than a fifth of the
        // width, so the drag panned the photo.
        assertTrue(shownAt(photo)[1] < zoomed[1] - width * 0.2f);
    }

    @Test
    public void deleteDropsThePageAndTheFileAndTheLastClosesTheViewer() throws Exception {
        open(1);
        gallery.findViewById(R.id.cloud_gallery_bottom_control_delete).performClick();
        confirm();
        // The photo list shrinks and the progress dialog closes before the adapter is checked.
        await(() -> viewer.photos.size() == 2 && !viewer.progressDialog.isShowing());
        assertFalse(new File(cloud.getRoot(), ALBUM + "/b.png").exists());
        // After b.png is removed, c.png moves into position 1 and is shown there.
        await(() -> viewer.adapter.getCount() == 2 && shown(1));
        assertEquals("c.png", name(1));

        // Deletes the two photos left, waiting each time for the list to reach the count still
        // remaining.
        for (int left = 1; left >= 0; left--) {
            Thread.sleep(500); // the bar takes one click each half second
            gallery.findViewById(R.id.cloud_gallery_bottom_control_delete).performClick();
            confirm();
            final int count = left;
            await(() -> viewer.photos.size() == count);
        }
        assertEquals(0, new File(cloud.getRoot(), ALBUM).list().length);
        // Removing the last photo closes the viewer.
        await(() -> !viewerOpen());
    }

    @Test
    public void moveShowsTheAlbumListOverTheViewerAndTheChosenAlbumReceivesThePhoto() throws Exception {
        // A second album folder, so the move has a target.
        new File(cloud.getRoot(), "apps/kuCamera/zoo").mkdirs();
        open(1);
        gallery.findViewById(R.id.cloud_gallery_bottom_control_move).performClick();
        confirm();
        // Move leaves the viewer and shows the main pane with the album list under an upload
        // prompt title.
        await(() -> gallery.getFragmentManager().findFragmentById(R.id.fragment_container) == null
                && gallery.findViewById(R.id.main_pane).isShown());
        assertEquals(gallery.getString(R.string.upload_prompt), ((TextView) gallery.findViewById(R.id.titleViewText)).getText());

        ListView albums = gallery.findViewById(R.id.cloud_album_listview);
        await(() -> albums.getChildCount() == 3);
        // Choosing the item at position 1 is expected to move b.png into zoo and remove it from
        // the trip folder.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        await(() -> new File(cloud.getRoot(), "apps/kuCamera/zoo/b.png").exists());
        assertFalse(new File(cloud.getRoot(), ALBUM + "/b.png").exists());
        // After the move the viewer comes back over the album, now with two photos.
        await(() -> (viewer = (CloudPhotoFragment) gallery.getFragmentManager()
                .findFragmentById(R.id.fragment_container)) != null && viewer.adapter.getCount() == 2);
    }

    @Test
    public void shareHandsTheCachedPhotoToTheSharePopup() throws Exception {
        open(0);
        gallery.findViewById(R.id.cloud_gallery_bottom_control_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The shared file is the cached copy in the thumbnail folder, named from the album folder
        // and the file name joined by '#' after a big_ prefix.
        assertEquals(PhotoUtils.thumbnailDir + "/big_trip#a.png", field(field(gallery, "sharePopup"), "shareImagePath"));
        popup.getContentView().findViewById(R.id.share_bt_sina).performClick();
        // The started activity carries the send intent as an extra, and that inner intent holds
        // the photo stream.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theLeftTitleButtonDownloadsThePhotoAndShowsTheDownloads() throws Exception {
        open(2);
        gallery.findViewById(R.id.leftButton).performClick();
        Intent service = shadowOf(gallery.getApplication()).getNextStartedService();
        // The download service receives the cloud path of the current photo as the first entry of
        // its list.
        assertEquals(ALBUM + "/c.png", service.getStringArrayListExtra("download_datalist").get(0));
        // A download also opens the downloads screen.
        assertEquals(DownloadActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheDownloadScreenTheBarStillDeletes() throws Exception {
        open(0);
        gallery.findViewById(R.id.leftButton).performClick();
        // A full stop and restart, as on returning from the downloads screen, must leave the bar's
        // delete working.
        controller.pause().stop().restart().start().resume();
        gallery.findViewById(R.id.cloud_gallery_bottom_control_delete).performClick();
        confirm();
        await(() -> !new File(cloud.getRoot(), ALBUM + "/a.png").exists() && viewer.photos.size() == 2);
    }

    @Test
    public void turnedWithTheViewerOpenTheGalleryStartsAgain() throws Exception {
        open(0);
        gallery = controller.recreate().get();
        // Recreating the activity does not bring the viewer fragment back; the gallery's footer
        // shows instead.
        assertNull(gallery.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(gallery.findViewById(R.id.footer).isShown());
    }

    @Test
    public void theRightTitleButtonOrBackClosesTheViewer() throws Exception {
        open(0);
        gallery.findViewById(R.id.rightButton).performClick();
        await(() -> !viewerOpen());
        // The bar is gone from the view tree, and the cloud album page is on top again.
        assertNull(gallery.findViewById(R.id.cloud_gallery_bottom_control_move));
        assertTrue(gallery.getStateManager().getTopPage() instanceof CloudAlbumPage);

        open(0);
        gallery.onBackPressed();
        await(() -> !viewerOpen());
        // Back closes only the viewer and does not finish the activity.
        assertFalse(gallery.isFinishing());
    }
}
