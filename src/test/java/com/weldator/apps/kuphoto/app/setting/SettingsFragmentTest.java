/*
 * Checks the account section of Gallery's settings tab against a cloud that TestSupport.cloudAt
 * points at a temporary folder. Each start builds a new Gallery as a new process would. Calling it
 * a second time therefore proves that sign-in state comes back from the AccountPrefs preferences
 * and is not kept by the old activity. The tests cover signing in, the quota read from the
 * folder's files and disk, and signing out.
 */
package com.weldator.apps.kuphoto.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.weldator.apps.kuphoto.TestSupport.await;
import static com.weldator.apps.kuphoto.TestSupport.cloudAt;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.Gallery;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cloud account on Gallery's settings tab, over a local cloud folder. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Each test gets a new empty folder as its cloud root, and the folder is deleted afterwards.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * These are the same preferences the app reads. Tests seed a token and user id here before
     * start, and check what sign-in or sign-out wrote.
     */
    private final SharedPreferences prefs = AccountPrefs.getPreferences(RuntimeEnvironment.getApplication());
    private Gallery gallery;

    /** Starts the app as a new process would (no cloud session yet) and opens the settings tab. */
    private void start() throws Exception {
        // The cloud is pointed at the folder before Gallery is built, so the settings fragment
        // finds it when it is created.
        cloudAt(cloud.getRoot(), false);
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        gallery.findViewById(R.id.tabButton3).performClick();
        // Idling lets the tab switch and any posted view updates finish before assertions read the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return gallery.findViewById(id).getVisibility();
    }

    /**
     * When signed out, both the account layout and the quota layout are GONE, not just hidden.
     */
    private void assertSignedOut() {
        assertEquals("Not signed in", text(R.id.loginStatusText));
        assertEquals("Sign in", text(R.id.loginButton));
        assertEquals(View.GONE, visibility(R.id.accountLayout));
        assertEquals(View.GONE, visibility(R.id.cloudQuotaLayout));
    }

    @Test
    public void signingInShowsTheAccountAndItHoldsAfterARestart() throws Exception {
        start();
        assertSignedOut();

        gallery.findViewById(R.id.loginButton).performClick();

        // The name expected after signing in is the JVM's user.name. The stored token only has to
        // be non-empty.
        String user = System.getProperty("user.name");
        assertEquals("Signed in.", ShadowToast.getTextOfLatestToast());
        assertEquals(user, text(R.id.loginStatusText));
        assertEquals("Sign out", text(R.id.loginButton));
        assertEquals(View.VISIBLE, visibility(R.id.accountLayout));
        assertEquals(View.VISIBLE, visibility(R.id.cloudQuotaLayout));
        assertEquals(user, AccountPrefs.getAccountName(prefs));
        assertTrue(AccountPrefs.getAccessToken(prefs).length() > 0);

        // A rebuilt Gallery over the same preferences must show the signed-in labels with no
        // click.
        start();
        assertEquals(user, text(R.id.loginStatusText));
        assertEquals("Sign out", text(R.id.loginButton));
    }

    @Test
    public void quotaShowsWhatTheCloudFolderHoldsAgainstItsDisk() throws Exception {
        try (RandomAccessFile photo = new RandomAccessFile(new File(cloud.newFolder("apps"), "a.jpg"), "rw")) {
            // 3L << 29 is 3 × 536870912 = 1610612736 bytes, which is exactly 1.5 in units of
            // 1073741824, so the screen should read "1.5 GB".
            photo.setLength(3L << 29); // 1.5 GB, sparse
        }
        // With a token and user id already saved, start comes up signed in as "someone" with no
        // click.
        AccountPrefs.saveAccessToken(prefs, "token");
        AccountPrefs.saveUserId(prefs, "someone");
        start();
        // The quota fills in later, so await polls until the capacity layout turns visible.
        await(() -> visibility(R.id.capacityLayout) == View.VISIBLE);

        // The disk size is divided by 2^30, the same unit used for the 1.5 GB file.
        float total = cloud.getRoot().getTotalSpace() / 1073741824f;
        assertEquals("someone", text(R.id.loginStatusText));
        assertEquals("1.5 GB", text(R.id.used));
        assertEquals(String.format("%.1f GB", total), text(R.id.total));
        // The percentage keeps up to two decimals. For a 100 GB disk it would be 1.5 / 100 × 100,
        // which reads "1.5%".
        assertEquals(new DecimalFormat("###.##").format(1.5f / total * 100) + "%", text(R.id.percentage));
        ProgressBar bar = gallery.findViewById(R.id.pb_storage);
        assertEquals(View.VISIBLE, visibility(R.id.uploadProgressBar));
        // The bar counts tenths of a GB. Max is the total times ten, truncated, and progress 15
        // stands for 1.5 GB.
        assertEquals((int) (total * 10), bar.getMax());
        assertEquals(15, bar.getProgress());
        assertEquals(String.format("%.1f GB", total), text(R.id.total_storage));
    }

    @Test
    public void signingOutClearsTheAccountAndItHoldsAfterARestart() throws Exception {
        AccountPrefs.saveAccessToken(prefs, "token");
        AccountPrefs.saveUserId(prefs, "someone");
        start();

        // While signed in, the same login button signs out.
        gallery.findViewById(R.id.loginButton).performClick();

        assertSignedOut();
        // Signing out removes the token and name, so both read back as null, not as empty strings.
        assertNull(AccountPrefs.getAccessToken(prefs));
        assertNull(AccountPrefs.getAccountName(prefs));
        start();
        assertSignedOut();
    }
}
