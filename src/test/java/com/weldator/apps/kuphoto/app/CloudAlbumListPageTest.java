/*
 * Drives the cloud album page of Gallery end to end over a temporary folder used as the cloud
 * root. album() writes folders of PNG files, and openCloudTab resets the cloud client with cloudAt
 * and opens tab 2. The checks then read back the rows' texts, covers and the list's status.
 * Background loads are waited for with await, and main-looper time is advanced by hand after
 * clicks that post work.
 */
package com.weldator.apps.kuphoto.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.await;
import static com.weldator.apps.kuphoto.TestSupport.cloudAt;
import static com.weldator.apps.kuphoto.TestSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetListView;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud album list on Gallery's tab 2, over a local cloud folder (pcs.root). */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumListPageTest {
    /**
     * A fresh folder for each test, removed afterwards, so albums never carry over between tests.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private Gallery gallery;

    /**
     * cloudAt runs before Gallery is built, so the new cloud objects are made over this test's
     * folder.
     */
    private CloudAlbumListPage openCloudTab(boolean signedIn) throws Exception {
        cloudAt(cloud.getRoot(), signedIn);
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        gallery.findViewById(R.id.tabButton2).performClick();
        // The tab click puts the cloud page on top of the state manager, and the test then calls
        // it directly.
        return (CloudAlbumListPage) gallery.getStateManager().getTopPage();
    }

    private File album(String name, int photos) throws Exception {
        // Album folders go under the same path that photo() gives the albums it builds.
        File dir = new File(cloud.getRoot(), "apps/kuCamera/" + name);
        dir.mkdirs();
        for (int i = 0; i < photos; i++) {
            // Photos are named 0.png, 1.png and so on, each 40 x 20 pixels.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    private CloudAlbumSetListView list() {
        // Looked up on every call; before sign-in it can be null, as the first test shows.
        return gallery.findViewById(R.id.cloud_album_listview);
    }

    private ViewGroup row(int position) {
        // Child index is the on-screen row, which equals the adapter position only while the list
        // is not scrolled.
        return (ViewGroup) list().getChildAt(position);
    }

    /** Each row's texts, as the list shows them. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // Trimmed to drop the space that texts() adds last; e.g. a row showing "a" and "2
            // photos" gives "a 2 photos".
            rows.add(texts(row(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each text gets one trailing space, so neighbouring texts stay apart.
            return ((TextView) view).getText() + " ";
        }
        String texts = "";
        // Views that are neither TextViews nor groups add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /** The cover image a row shows. */
    private Bitmap cover(int position) {
        // Child 1 of a row holds its cover image.
        return ((BitmapDrawable) ((ImageView) row(position).getChildAt(1)).getDrawable()).getBitmap();
    }

    private void tap(int position) {
        // The position doubles as the id, so the page sees an ordinary item click.
        list().performItemClick(row(position), position, position);
    }

    /** An album as the cloud list reports it: its path and item count, -1 before it is counted. */
    private static CloudPhoto photo(String name, int count) {
        // Paths are absolute, matching the folders that album() makes under the cloud root.
        CloudPhoto album = new CloudPhoto("/apps/kuCamera/" + name);
        album.setPhotoCount(count);
        return album;
    }

    private static String latestAlert() {
        // Message of the newest alert, so later checks see only the last error shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signedOutTheGuestImageSignsInAndTheAlbumsLoad() throws Exception {
        // The album exists before sign-in, so it must appear as soon as the guest image has signed
        // in.
        album("trip", 1);
        openCloudTab(false);

        gallery.findViewById(R.id.empty_guest_cloud).performClick();

        // The list view is checked for null first, since it only appears after sign-in; a count of
        // one uses the singular "photo".
        await(() -> gallery.findViewById(R.id.cloud_album_listview) != null && rows().equals(asList("trip 1 photo", "New album")));
        assertNull(gallery.findViewById(R.id.empty_guest_cloud));
    }

    @Test
    public void signedInTheAlbumsShowCoverAndCountWithNewAlbumLast() throws Exception {
        album("a", 2);
        album("b", 0);
        CloudAlbumListPage page = openCloudTab(true);

        // Waits for the cover as well as the texts, since the cover is compared by identity with
        // the album's thumbnail.
        await(() -> rows().equals(asList("a 2 photos", "b 0 photos", "New album"))
                && cover(0) == page.albums.get(0).getThumbnail());
        Bitmap cover = cover(0);
        assertSame(page.albums.get(0).getThumbnail(), cover);
        assertEquals(20, cover.getWidth());
    }

    @Test
    public void withoutNetworkAToastSaysSo() throws Exception {
        // The default network is marked inactive before the page opens, so the page's own check
        // finds no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        openCloudTab(true);

        // No await is needed here, because the toast is shown while the tab opens.
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshStampsTheTimeAndShowsWhatChangedInTheCloud() throws Exception {
        File a = album("a", 0);
        openCloudTab(true);
        await(() -> rows().equals(asList("a 0 photos", "New album")));
        // The cloud changes after the first load, and only the refresh below is expected to show
        // it.
        a.delete();
        album("b", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        PullToRefreshListView refresh = (PullToRefreshListView) list().getParent();
        // A drag from y 10 down to y 300 is the pull that starts the refresh on release.
        touch(refresh, MotionEvent.ACTION_DOWN, 50, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 50, 300);
        touch(refresh, MotionEvent.ACTION_UP, 50, 300);

        await(() -> rows().equals(asList("b 1 photo", "New album")));
        // The loading layout's second child holds the time label, and any non-empty text counts as
        // stamped.
        assertNotEquals("", ((TextView) refresh.getLoadingLayoutProxy().getChildAt(1)).getText().toString());
    }

    @Test
    public void newAlbumMakesTheNamedFolderAndRefusesEmptyLongOrTakenNames() throws Exception {
        album("a", 0);
        openCloudTab(true);
        // Two rows: album a and the New album row.
        await(() -> rows().size() == 2);

        // Row 1 is the New album row, which opens a name dialog.
        tap(1);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the name field.
        EditText name = (EditText) shadowOf(input).getView();
        // An empty name is refused, and the error arrives as a new alert.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("The album name can't be empty.", latestAlert());
        name.setText("elevenchars");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ten characters is the limit, so eleven is refused and the input dialog stays open.
        assertEquals("The album name may have at most 10 characters.", latestAlert());
        assertTrue(input.isShowing());
        name.setText("tenletters");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A valid name closes the dialog; the folder is made in the background, hence the await
        // below.
        assertFalse(input.isShowing());

        await(() -> rows().equals(asList("a 0 photos", "tenletters 0 photos", "New album")));
        assertTrue(new File(cloud.getRoot(), "apps/kuCamera/tenletters").isDirectory());

        // With the new album in place, the New album row has moved to position 2.
        tap(2);
        input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("a");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A taken name is only reported after the cloud answers, so the alert is awaited.
        await(() -> "An album of that name exists already.".equals(latestAlert()));
    }

    @Test
    public void editModeDeletesAConfirmedAlbumAndBackLeavesIt() throws Exception {
        File a = album("a", 0);
        album("b", 0);
        openCloudTab(true);
        await(() -> rows().size() == 3);

        gallery.findViewById(R.id.rightButton).performClick();
        // 200 ms of looper time lets the work posted by entering edit mode finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, list().getStatus());
        // In edit mode, child 0 of an album row is its delete control, which the New album row
        // hides.
        assertEquals(View.GONE, row(2).getChildAt(0).getVisibility());

        // Deleting takes the control's click and then ok in the confirm dialog.
        row(0).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // The album must be gone both from disk and from the list.
        await(() -> !a.exists() && rows().equals(asList("b 0 photos", "New album")));
        // Back leaves edit mode, and the list returns to the same status it has after a swipe
        // delete.
        gallery.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, list().getStatus());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aCaptionKeepsItsTextSizesAndItsWidthThroughEditMode() throws Exception {
        album("a", 0);
        openCloudTab(true);
        await(() -> rows().size() == 2);
        ViewGroup caption = (ViewGroup) row(0).getChildAt(2);
        TextView title = (TextView) ((ViewGroup) caption.getChildAt(0)).getChildAt(0);
        // Text sizes are compared in pixels against the dimension resources, with zero tolerance.
        assertEquals(gallery.getResources().getDimension(R.dimen.app_text_size_xs), title.getTextSize(), 0);
        TextView count = (TextView) caption.getChildAt(1);
        assertEquals(gallery.getResources().getDimension(R.dimen.app_text_size_m), count.getTextSize(), 0);

        // The width is read before two trips into and out of edit mode, which must leave it
        // unchanged.
        int width = count.getWidth();
        for (int i = 0; i < 2; i++) {
            gallery.findViewById(R.id.rightButton).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            gallery.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The row is looked up again, because the list may have rebuilt its rows.
        assertEquals(width, ((ViewGroup) row(0).getChildAt(2)).getChildAt(1).getWidth());
    }

    @Test
    public void aSidewaysSwipePutsOneAlbumUpForDeleteUntilConfirmed() throws Exception {
        File a = album("a", 0);
        openCloudTab(true);
        await(() -> rows().size() == 2);

        // Middle of the first row, in list coordinates.
        int y = row(0).getTop() + row(0).getHeight() / 2;
        // A horizontal drag of 190 px across the row is the swipe.
        touch(list(), MotionEvent.ACTION_DOWN, 10, y);
        touch(list(), MotionEvent.ACTION_MOVE, 200, y);
        touch(list(), MotionEvent.ACTION_UP, 200, y);
        assertEquals(3, list().getStatus());

        // Child 3 of the swiped row is the delete control that the swipe showed.
        row(0).getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        await(() -> !a.exists() && rows().equals(asList("New album")));
        // After the delete the list is back to the status it has outside edit mode.
        assertEquals(1, list().getStatus());
    }

    @Test
    public void loadedAlbumsMergeByPathKeepingKnownEntriesAndNewAlbumLast() throws Exception {
        CloudAlbumListPage page = openCloudTab(true);
        // Starts from an empty cloud, so only the calls below fill the list.
        await(() -> rows().equals(asList("New album")));
        CloudPhoto a = photo("a", 3);

        page.onPhotosLoaded(new ArrayList<CloudPhoto>(asList(a, photo("b", -1))));
        // The second load sets the albums: b, missing from it, is dropped, a keeps the first
        // object and its count 3, and c with count -1 shows no count text.
        page.onPhotosLoaded(new ArrayList<CloudPhoto>(asList(photo("c", -1), photo("a", -1))));
        // Lets the posted list updates run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(asList("a 3 photos", "c", "New album"), rows());
        assertSame(a, page.albums.get(0));
        // A null load keeps the albums and shows the no-network toast instead.
        page.onPhotosLoaded(null);
        assertEquals(3, page.albums.size());
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appendedInfoUpdatesTheAlbumOfThatPathAndKeepsAKnownCount() throws Exception {
        CloudAlbumListPage page = openCloudTab(true);
        await(() -> rows().size() == 1);
        CloudPhoto a = photo("a", 4);
        // Album a is known, with a count of 4.
        page.onPhotosLoaded(new ArrayList<CloudPhoto>(asList(a)));
        CloudPhoto unknownCount = photo("a", -1);
        unknownCount.setThumbnail(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        CloudPhoto other = photo("x", 9);

        // The entry for path a brings a new thumbnail but an unknown count; x matches no album and
        // is not added.
        page.onPhotosAppended(new ArrayList<CloudPhoto>(asList(unknownCount, other)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The known count 4 survives the -1, while the thumbnail comes from the appended entry.
        assertEquals(4, a.getPhotoCount());
        assertSame(unknownCount.getThumbnail(), a.getThumbnail());
        assertEquals(asList("a 4 photos", "New album"), rows());
    }
}
