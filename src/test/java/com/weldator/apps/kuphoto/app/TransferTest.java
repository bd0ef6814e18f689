package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduPCSService;
import com.weldator.apps.kuphoto.app.cloud.baidu.DownloadThread;
import com.weldator.apps.kuphoto.app.cloud.baidu.UploadThread;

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
    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    private File cloud;
    private Application app;
    private ServiceController<BaiduPCSService> service;

    @Before
    public void cloudFolder() throws IOException {
        cloud = dirs.newFolder("cloud");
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

    /** Opens the screen on the service the app started, bound and registered. */
    private <T extends DownloadActivity> T open(Class<T> screen, int channel) {
        service = Robolectric.buildService(BaiduPCSService.class, shadowOf(app).getNextStartedService()).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaiduPCSService.class),
                service.get().onBind(new Intent().putExtra("up_or_download", channel)));
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void finishWorkers() throws InterruptedException {
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (worker instanceof UploadThread || worker instanceof DownloadThread) {
                worker.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DownloadActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadCopiesTheChosenFilesIntoTheDownloadFolder() throws Exception {
        write(new File(cloud, "apps/kuCamera/trip/a.jpg"), 3000);
        write(new File(cloud, "apps/kuCamera/trip/b.jpg"), 500);
        BaiduCloudManager.getInstance(app).downloadFiles(
                new ArrayList<String>(Arrays.asList("/apps/kuCamera/trip/a.jpg", "/apps/kuCamera/trip/b.jpg")));
        DownloadActivity screen = open(DownloadActivity.class, 1);
        service.startCommand(0, 1);
        finishWorkers();

        assertEquals(3000, new File(StoragePaths.downloadDir, "a.jpg").length());
        assertEquals(500, new File(StoragePaths.downloadDir, "b.jpg").length());
        assertTrue(new File(cloud, "apps/kuCamera/trip/a.jpg").exists());
        assertEquals("Download finished", text(screen, R.id.download_title_textView));
        assertEquals("Done: 2", text(screen, R.id.passed_num_tv));
        assertEquals("Left: 0", text(screen, R.id.left_num_tv));
        assertEquals("100%", text(screen, R.id.schedule_tv));
        assertFalse(BaiduPCSService.downloading);
    }

    @Test
    public void uploadCopiesTheFilesIntoTheCloudAlbum() throws Exception {
        File a = write(new File(dirs.getRoot(), "DCIM/a.jpg"), 2000);
        File b = write(new File(dirs.getRoot(), "DCIM/b.jpg"), 700);
        BaiduCloudManager.getInstance(app).uploadFiles(
                new ArrayList<String>(Arrays.asList(a.getPath(), b.getPath())), "/apps/kuCamera/trip");
        UploadActivity screen = open(UploadActivity.class, 0);
        service.startCommand(0, 1);
        finishWorkers();

        assertEquals(2000, new File(cloud, "apps/kuCamera/trip/a.jpg").length());
        assertEquals(700, new File(cloud, "apps/kuCamera/trip/b.jpg").length());
        assertTrue(a.exists());
        assertEquals("Upload finished", text(screen, R.id.download_title_textView));
        assertEquals("Done: 2", text(screen, R.id.passed_num_tv));
        assertEquals("Left: 0", text(screen, R.id.left_num_tv));
        assertEquals("100%", text(screen, R.id.schedule_tv));
        assertFalse(BaiduPCSService.uploading);
    }

    @Test
    public void cancelStopsTheUploadAfterTheCurrentFile() throws Exception {
        File a = write(new File(dirs.getRoot(), "DCIM/a.jpg"), 2000);
        File b = write(new File(dirs.getRoot(), "DCIM/b.jpg"), 700);
        BaiduCloudManager.getInstance(app).uploadFiles(
                new ArrayList<String>(Arrays.asList(a.getPath(), b.getPath())), "/apps/kuCamera/trip");
        final CountDownLatch reported = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        // A second client that holds the worker in its first progress report until the user cancels.
        Handler gate = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                try {
                    if (msg.what == 6) {
                        reported.countDown();
                        cancelled.await();
                    }
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return true;
            }
        };
        UploadActivity screen = open(UploadActivity.class, 0);
        IBinder upload = service.get().onBind(new Intent().putExtra("up_or_download", 0));
        Message register = Message.obtain(null, 4);
        register.replyTo = new Messenger(gate);
        new Messenger(upload).send(register);
        shadowOf(Looper.getMainLooper()).idle();
        service.startCommand(0, 1);
        reported.await();
        screen.findViewById(R.id.ctrl_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.countDown();
        finishWorkers();

        assertTrue(new File(cloud, "apps/kuCamera/trip/a.jpg").exists());
        assertFalse(new File(cloud, "apps/kuCamera/trip/b.jpg").exists());
        assertFalse(BaiduPCSService.uploading);
        assertTrue(screen.isFinishing());
    }
}
