/*
 * Checks preference flags through the screens that read or write them: the two guide hints, the
 * settings tab badge and the theme read at application start. Each check builds a fresh Gallery,
 * so a flag set on prefs shows up in the next activity. Robolectric starts each test with empty
 * preferences, which the first assertions of each test rely on.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.guide.GuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountPrefsTest {
    /**
     * The same preferences the app code reads, so flags set here are seen by new activities.
     */
    private final SharedPreferences prefs = AccountPrefs.getPreferences(RuntimeEnvironment.getApplication());

    private void dismissHint(int layout) {
        // A new Gallery hosts each dialog, and the layout picks which hint it shows.
        GuideDialog hint = new GuideDialog(Robolectric.buildActivity(Gallery.class).setup().get(), layout);
        hint.show();
        // Tapping the dialog's own button is what clears that hint's pending flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
    }

    @Test
    public void eachHintShowsUntilItsOwnButtonIsTapped() {
        // On empty preferences both hints start pending.
        assertTrue(AccountPrefs.isCloudGuidePending(prefs));
        assertTrue(AccountPrefs.isDeleteGuidePending(prefs));

        dismissHint(R.layout.tutorial_cloud_collections);
        assertFalse(AccountPrefs.isCloudGuidePending(prefs));
        assertTrue(AccountPrefs.isDeleteGuidePending(prefs));

        dismissHint(R.layout.tutorial_delete_cloud_collections);
        assertFalse(AccountPrefs.isDeleteGuidePending(prefs));
    }

    private int settingsTabIcon() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        // Compared by the resource id the drawable was created from, since drawables don't compare
        // by content.
        return shadowOf(((ImageView) gallery.findViewById(R.id.tabButtonExtra)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsTabShowsItsBadgeUntilHelpAndRecommendWereBothOpened() {
        int badge = ThemeResources.getSettingsTabBadgeIconId();
        assertEquals(badge, settingsTabIcon());

        AccountPrefs.setHelpViewed(prefs, true);
        // One of the two flags alone still leaves the badge showing.
        assertEquals(badge, settingsTabIcon());

        AccountPrefs.setRecommendViewed(prefs, true);
        assertEquals(ThemeResources.getSettingsTabIconId(), settingsTabIcon());
    }

    @Test
    public void theStartTakesTheStoredThemeWithTheSameDefault() {
        assertEquals(AccountPrefs.getTheme(prefs), GalleryAppImpl.getThemeType());

        AccountPrefs.setTheme(prefs, 2);
        // Running onCreate again acts as a new start that reads the stored theme afresh.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(2, GalleryAppImpl.getThemeType());
    }
}
