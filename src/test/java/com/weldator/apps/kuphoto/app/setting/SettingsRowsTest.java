/*
 * Walks through each settings row below the account, always reaching it through Gallery's settings
 * tab. The rows are the theme switch, common albums, share, feedback, the recommend and help
 * badges, the update check and About. start reruns the application's onCreate before building
 * Gallery, so state the application loads at startup is rebuilt as on a cold start. It keeps the
 * controller so a test can drive Gallery on to destroy. Every click and tab change idles the main
 * looper so posted work lands before the assertions.
 */
package com.weldator.apps.kuphoto.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.GalleryAppImpl;
import com.weldator.apps.kuphoto.app.ThemeResources;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The settings rows after the account, each reached through Gallery's tab 3. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    private final SharedPreferences prefs = AccountPrefs.getPreferences(RuntimeEnvironment.getApplication());
    /**
     * Kept so a test can pause, stop and destroy the same Gallery it clicked in.
     */
    private ActivityController<Gallery> controller;
    private Gallery gallery;

    /** Starts the app as a new process would and opens the settings tab. */
    private void start() {
        // Rerunning onCreate reloads application-wide settings such as the theme type. A second
        // start then shows what was stored, not what is still in memory.
        RuntimeEnvironment.getApplication().onCreate();
        controller = Robolectric.buildActivity(Gallery.class).setup();
        gallery = controller.get();
        tab(R.id.tabButton3);
    }

    private void tab(int id) {
        gallery.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        gallery.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view's current text colour, compared before and after a theme change.
     */
    private int color(int id) {
        return ((TextView) gallery.findViewById(id)).getCurrentTextColor();
    }

    private Intent started() {
        // Robolectric takes the intent off its queue here, so each started activity is seen once,
        // and null means nothing new was started.
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void themeSwitchRecoloursBarsAndSettingsAndHoldsAfterARestart() {
        start();
        int before = color(R.id.headTextView);
        int tabBefore = color(R.id.tabButton1Text);

        click(R.id.theme_checkbox);

        // Clicking the theme box switches the application to theme type 2.
        assertEquals(2, GalleryAppImpl.getThemeType());
        // The expected colours are resolved after the switch, so ThemeResources already answers
        // for the new theme.
        int text = gallery.getResources().getColor(ThemeResources.getTitleColorId());
        assertTrue(text != before);
        assertEquals(text, color(R.id.headTextView));
        assertEquals(text, color(R.id.titleViewText));
        int tab = gallery.getResources().getColor(ThemeResources.getTabTextColorId());
        assertTrue(tab != tabBefore);
        assertEquals(tab, color(R.id.tabButton1Text));

        // After a restart, type 2, the checked box and the new heading colour must all come back
        // from storage.
        start();
        assertEquals(2, GalleryAppImpl.getThemeType());
        assertTrue(((CheckBox) gallery.findViewById(R.id.theme_checkbox)).isChecked());
        assertEquals(text, color(R.id.headTextView));
    }

    @Test
    public void theHeadingReadsOnTheSettingsAreaInBothThemes() {
        start();
        // Runs once for theme 1 and once for theme 2, toggling at the end of each pass. A
        // luminance gap above 0.5 means the heading stands clearly apart from the settings
        // background.
        for (int theme = 1; theme <= 2; theme++) {
            View area = gallery.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
            // getCurrent picks out the drawable now shown, in case the background is a state list.
            int background = ((ColorDrawable) area.getBackground().getCurrent()).getColor();
            assertTrue(Math.abs(Color.luminance(color(R.id.headTextView)) - Color.luminance(background)) > 0.5f);
            click(R.id.theme_checkbox);
        }
    }

    /**
     * Creates an empty file, with its parent folders, under external storage. Only where the file
     * sits matters, not what it holds.
     */
    private static void photo(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }

    @Test
    public void commonAlbumsListTheOtherFoldersAndTheSwitchIsSavedOnLeaving() throws Exception {
        photo("DCIM/Camera/a.jpg");
        photo("Pictures/Trips/b.jpg");
        start();

        click(R.id.common_album_layout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Of the two folders only Pictures/Trips is listed. Its entry starts with the folder name
        // and a newline.
        assertEquals(1, list.getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Trips\n"));
        // Picking the entry stores the full path of Pictures/Trips as a common album.
        shadowOf(list).performItemClick(0);
        String trips = new File(Environment.getExternalStorageDirectory(), "Pictures/Trips").getPath();
        assertTrue(((GalleryAppImpl) gallery.getApplication()).isCommonAlbum(trips));

        click(R.id.checkbox_common_album_switch);
        // Toggling the switch does not write at once; the stored value stays false until the tab
        // is left.
        assertFalse(AccountPrefs.isCommonAlbumEnabled(prefs));
        tab(R.id.tabButton0);
        // Leaving for tab 0 is what saves the switched value.
        assertTrue(AccountPrefs.isCommonAlbumEnabled(prefs));
        start();
        assertTrue(((CheckBox) gallery.findViewById(R.id.checkbox_common_album_switch)).isChecked());
    }

    @Test
    public void theCommonAlbumSwitchIsStoredWhenBackClosesTheApp() {
        start();
        click(R.id.checkbox_common_album_switch);
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        // Driving Gallery through pause, stop and destroy after back must store the switch, just
        // as leaving the tab does.
        controller.pause().stop().destroy();
        assertTrue(AccountPrefs.isCommonAlbumEnabled(prefs));
    }

    @Test
    public void shareHandsTheAppsTextAndLinkOnAndCancelCloses() {
        start();
        click(R.id.share_online_album_layout);
        // The share row opens a popup window, not a new screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.share_bt_sina).performClick();
        // The started intent wraps the real ACTION_SEND intent in EXTRA_INTENT. Its text ends with
        // a space and the app's link.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.photos.example/app/"));
        // Choosing a share target also closes the popup.
        assertFalse(popup.isShowing());

        click(R.id.share_online_album_layout);
        // The same popup object is shown again. Cancel only closes it, and started() is null
        // because the earlier intent was already taken.
        popup.getContentView().findViewById(R.id.share_bt_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(null, started());
    }

    @Test
    public void feedbackWritesAMailToTheMaker() {
        start();
        click(R.id.feedback_layout);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    private int settingsTabIcon() {
        ImageView icon = gallery.findViewById(R.id.tabButtonExtra);
        // The resource the tab icon was built from. The badge counts as gone when this id changes.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recommendAndHelpOpenTheirScreensAndTheBadgeGoesWhenBothWereSeen() {
        start();
        int badge = settingsTabIcon();

        click(R.id.recommend_layout);
        assertEquals(RecommendActivity.class.getName(), started().getComponent().getClassName());
        // Seeing only the recommend screen leaves the badge in place.
        assertEquals(badge, settingsTabIcon());

        click(R.id.help_directions_layout);
        assertEquals(HelpActivity.class.getName(), started().getComponent().getClassName());
        // Once the help screen is seen as well, the icon changes.
        assertTrue(badge != settingsTabIcon());

        tab(R.id.tabButton0);
        // Leaving and coming back rebuilds the rows, and neither "new" arrow is shown any more.
        tab(R.id.tabButton3);
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.recommend_arrow_new).getVisibility());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.help_arrow_new).getVisibility());
    }

    @Test
    public void updateSpinsWhileCheckingThenAnswersAndIsClickableAgain() {
        start();
        View row = gallery.findViewById(R.id.version_update_layout);
        View icon = gallery.findViewById(R.id.version_update_icon);

        row.performClick();
        // While the check runs, the row refuses clicks and its icon carries a spinning animation.
        assertFalse(row.isClickable());
        assertTrue(icon.getAnimation() != null);

        shadowOf(Looper.getMainLooper()).idle();
        // With no Wi-Fi network, the check ends with the update_in_wifi toast and the row is
        // restored.
        assertEquals(gallery.getString(R.string.update_in_wifi), ShadowToast.getTextOfLatestToast());
        assertTrue(row.isClickable());
        assertEquals(null, icon.getAnimation());

        // Simulates a connected Wi-Fi network.
        shadowOf(gallery.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Sets the UMENG_LATEST_VERSION meta-data to 2 in the app's own package info before
        // checking again.
        Bundle meta = new Bundle();
        meta.putInt("UMENG_LATEST_VERSION", 2);
        shadowOf(gallery.getPackageManager()).getInternalMutablePackageInfo(gallery.getPackageName())
                .applicationInfo.metaData = meta;
        click(R.id.version_update_layout);
        // This time the check ends in a shown alert dialog, and the row is clickable again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(row.isClickable());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        start();
        click(R.id.about_layout);
        Intent about = started();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the very intent the row sent, so any extras it carries
        // are used.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The page text joins the app name and its version in one line.
        assertEquals("KuPhoto, version 1.0", ((TextView) screen.findViewById(R.id.page_text)).getText().toString());
    }
}
