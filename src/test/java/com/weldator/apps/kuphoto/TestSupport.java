/*
 * Static helpers that the Robolectric tests share. cloudAt points the cloud client at a local
 * folder and clears two singletons. await and drainLoaders wait for background work, localPhoto
 * writes files into external storage, and touch sends synthetic motion events. touch keeps the
 * last down time in a static field, so each gesture must start with ACTION_DOWN.
 */
package com.weldator.apps.kuphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.ImageLoader;

/** What the tests share: a cloud over a local folder, local photos, waits for the app's worker threads, and touches. */
public final class TestSupport {
    /** How long a wait for worker threads may take, in real time, on a loaded machine. */
    public static final long PATIENCE_SECONDS = 20;
    /**
     * Down time of the last ACTION_DOWN that touch sent, stamped on the later events of that
     * gesture.
     */
    private static long downTime;

    private TestSupport() {
    }

    /** A new cloud session and image loader over the folder (pcs.root), as in a new process; signed in if asked. */
    public static void cloudAt(File folder, boolean signedIn) throws Exception {
        System.setProperty("pcs.root", folder.getPath());
        // Clearing each class's static instance field by reflection drops objects left over from
        // an earlier test.
        for (Class<?> single : new Class<?>[] { BaiduCloudManager.class, ImageLoader.class }) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so null is passed as the target object.
            instance.set(null, null);
        }
        if (signedIn) {
            // Signing in here only stores a token in the preferences; no request goes to the
            // cloud.
            AccountPrefs.saveAccessToken(AccountPrefs.getPreferences(RuntimeEnvironment.getApplication()), "token");
        }
    }

    /**
     * Runs the main looper, giving the worker threads (the cloud client's) real time, until the condition holds;
     * it returns as soon as it does, and fails when it still does not after PATIENCE_SECONDS.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(PATIENCE_SECONDS);
        // Each turn sleeps 10 ms of real time for the worker threads and advances the paused main
        // looper by 100 ms. The deadline is compared by difference, so a wrap of nanoTime does not
        // matter.
        while (!condition.getAsBoolean() && deadline - System.nanoTime() > 0) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more, so a timeout fails with an assertion instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Returns once both thumbnail loader threads have finished every job handed to them before. */
    public static void drainLoaders(GalleryHost host) throws Exception {
        // Three parties, the two loader jobs and this thread, so the barrier opens only when both
        // loaders have reached their job.
        CyclicBarrier all = new CyclicBarrier(3);
        for (int i = 0; i < 2; i++) {
            host.getThumbnailCache().load(() -> {
                all.await();
                return null;
            }, task -> { });
        }
        // After PATIENCE_SECONDS this throws instead of blocking forever.
        all.await(PATIENCE_SECONDS, TimeUnit.SECONDS);
    }

    /** Writes a 40 x 30 JPEG at the path in external storage, last modified at the time. */
    public static void localPhoto(String path, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // The result of mkdirs is ignored, since a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the stream closes, because writing the file would move its modification time
        // again.
        file.setLastModified(time);
    }

    /** Sends a touch to the view, now; moves and the lift belong to the last ACTION_DOWN. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Meta state is 0, and x and y reach the view unchanged, so they are in its own
        // coordinates.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled straight after dispatch, so a view must not keep the event.
        event.recycle();
    }
}
