/*
 * Runs uploads and downloads through BaiduPCSService against a temporary folder set as the
 * pcs.root system property, and reads the progress screens for the counts they show. Each test
 * asks BaiduCloudManager to transfer files, which starts the service; start then builds that
 * service from the started intent, binds it for the screens and runs its command. HeldService
 * pauses the upload worker at its first message with what 6 until the test opens the screen, so
 * the screen sees a transfer still running. finishWorkers then joins the worker threads and idles
 * the main looper so their last messages reach the screen before it is read.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.DownloadActivity;
import com.weldator.apps.kuphoto.app.StoragePaths;
import com.weldator.apps.kuphoto.app.UploadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Uploads and downloads run in BaiduPCSService while the progress screens show them. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /** The service, its upload worker held at the first progress report until the test lets it go. */
    public static class HeldService extends BaiduPCSService {
        /**
         * Counted down by the worker when it arrives at the held message, so the test knows the
         * upload has started.
         */
        final CountDownLatch reached = new CountDownLatch(1);
        /**
         * Counted down by the test to let the worker go on.
         */
        final CountDownLatch released = new CountDownLatch(1);

        @Override
        void dispatchUploadMessage(Message message) {
            // Only the first such message is held, because reached is already at zero for every
            // later one.
            if (message.what == 6 && reached.getCount() > 0) {
                reached.countDown();
                try {
                    // Blocks the thread calling dispatchUploadMessage until the test releases it.
                    released.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            super.dispatchUploadMessage(message);
        }
    }

    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    private File cloud;
    private Application app;

    @Before
    public void cloudFolder() throws IOException {
        cloud = dirs.newFolder("cloud");
        // Each test gets its own cloud root through this property.
        System.setProperty("pcs.root", cloud.getPath());
        app = RuntimeEnvironment.getApplication();
    }

    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the command the app sent to the service, which the screens bind on the given channel. */
    private <T extends BaiduPCSService> T start(Class<T> type, int channel) {
        // Built from the intent the manager started, so the service sees the same file list and
        // target the app sent.
        ServiceController<T> service = Robolectric.buildService(type, shadowOf(app).getNextStartedService()).create();
        // The channel sets up_or_download on the bind intent: the tests pass 1 for downloads and 0
        // for uploads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaiduPCSService.class),
                service.get().onBind(new Intent().putExtra("up_or_download", channel)));
        return service.startCommand(0, 1).get();
    }

    private static <T extends DownloadActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs the screen's posted work, such as its binding, before the test reads its
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void finishWorkers() throws InterruptedException {
        // Joins every running UploadThread or DownloadThread, each for at most PATIENCE_SECONDS,
        // then idles so the messages they posted reach the screens.
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (worker instanceof UploadThread || worker instanceof DownloadThread) {
                worker.join(TestSupport.PATIENCE_SECONDS * 1000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DownloadActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ArrayList<String> uploads() throws IOException {
        // Two local files of 2000 and 700 bytes, in upload order.
        return new ArrayList<String>(Arrays.asList(write(new File(dirs.getRoot(), "DCIM/a.jpg"), 2000).getPath(),
                write(new File(dirs.getRoot(), "DCIM/b.jpg"), 700).getPath()));
    }

    @Test
    public void downloadCopiesTheChosenFilesIntoTheDownloadFolderAndALateScreenShowsItFinished() throws Exception {
        write(new File(cloud, "apps/kuCamera/trip/a.jpg"), 3000);
        write(new File(cloud, "apps/kuCamera/trip/b.jpg"), 500);
        BaiduCloudManager.getInstance(app).downloadFiles(
                new ArrayList<String>(Arrays.asList("/apps/kuCamera/trip/a.jpg", "/apps/kuCamera/trip/b.jpg")));
        start(BaiduPCSService.class, 1);
        finishWorkers();
        // The screen opens after the workers have ended, and still shows the finished state.
        DownloadActivity screen = open(DownloadActivity.class);

        assertEquals(3000, new File(StoragePaths.downloadDir, "a.jpg").length());
        assertEquals(500, new File(StoragePaths.downloadDir, "b.jpg").length());
        // A download copies the file and leaves the cloud copy in place.
        assertTrue(new File(cloud, "apps/kuCamera/trip/a.jpg").exists());
        assertEquals("Download finished", text(screen, R.id.download_title_textView));
        assertFalse(BaiduPCSService.downloading);
    }

    @Test
    public void uploadCopiesTheFilesIntoTheCloudAlbumWhileTheScreenCounts() throws Exception {
        ArrayList<String> files = uploads();
        BaiduCloudManager.getInstance(app).uploadFiles(files, "/apps/kuCamera/trip");
        HeldService service = start(HeldService.class, 0);
        // Waits for the worker to be held, so the screen opens while the upload is still running.
        service.reached.await();
        UploadActivity screen = open(UploadActivity.class);
        assertEquals("Uploading", text(screen, R.id.download_title_textView));
        service.released.countDown();
        finishWorkers();

        assertEquals(2000, new File(cloud, "apps/kuCamera/trip/a.jpg").length());
        assertEquals(700, new File(cloud, "apps/kuCamera/trip/b.jpg").length());
        // An upload leaves the local file in place.
        assertTrue(new File(files.get(0)).exists());
        assertEquals("Upload finished", text(screen, R.id.download_title_textView));
        // Two done, none left and 100% match both files arriving.
        assertEquals("Done: 2", text(screen, R.id.passed_num_tv));
        assertEquals("Left: 0", text(screen, R.id.left_num_tv));
        assertEquals("100%", text(screen, R.id.schedule_tv));
        assertFalse(BaiduPCSService.uploading);
    }

    @Test
    public void cancelStopsTheUploadAfterTheCurrentFile() throws Exception {
        BaiduCloudManager.getInstance(app).uploadFiles(uploads(), "/apps/kuCamera/trip");
        HeldService service = start(HeldService.class, 0);
        service.reached.await();
        UploadActivity screen = open(UploadActivity.class);
        // The cancel click comes while the worker is held on the first file.
        screen.findViewById(R.id.ctrl_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        service.released.countDown();
        finishWorkers();

        assertEquals("Done: 0", text(screen, R.id.passed_num_tv));
        assertEquals("Left: 2", text(screen, R.id.left_num_tv));
        // The file already in progress still lands in the cloud, but b.jpg is never sent, the
        // counts stay at 0 done and 2 left, and the screen finishes.
        assertTrue(new File(cloud, "apps/kuCamera/trip/a.jpg").exists());
        assertFalse(new File(cloud, "apps/kuCamera/trip/b.jpg").exists());
        assertFalse(BaiduPCSService.uploading);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFileThatFailsToUploadIsNotCountedAsDone() throws Exception {
        ArrayList<String> files = new ArrayList<String>(Arrays.asList(
                write(new File(dirs.getRoot(), "DCIM/a.jpg"), 2000).getPath(), new File(dirs.getRoot(), "DCIM/gone.jpg").getPath()));
        BaiduCloudManager.getInstance(app).uploadFiles(files, "/apps/kuCamera/trip");
        HeldService service = start(HeldService.class, 0);
        service.reached.await();
        UploadActivity screen = open(UploadActivity.class);
        service.released.countDown();
        finishWorkers();

        assertEquals(2000, new File(cloud, "apps/kuCamera/trip/a.jpg").length());
        assertEquals("Upload finished", text(screen, R.id.download_title_textView));
        // The failed file is counted neither as done nor as left.
        assertEquals("Done: 1", text(screen, R.id.passed_num_tv));
        assertEquals("Left: 0", text(screen, R.id.left_num_tv));
    }
}
