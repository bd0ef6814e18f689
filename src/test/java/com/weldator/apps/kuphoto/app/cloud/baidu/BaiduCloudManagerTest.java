package com.weldator.apps.kuphoto.app.cloud.baidu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud client's rules over the local cloud folder (pcs.root). */
@RunWith(RobolectricTestRunner.class)
public class BaiduCloudManagerTest {
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private BaiduCloudManager manager;

    /** A fresh manager over an empty cloud, signed in, as after a new start. */
    @Before
    public void signedIn() throws Exception {
        System.setProperty("pcs.root", cloud.getRoot().getPath());
        Field instance = BaiduCloudManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = BaiduCloudManager.getInstance(RuntimeEnvironment.getApplication());
        manager.accessToken = "token";
    }

    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void quotaCountsTheBytesUnderTheCloudAgainstItsDisk() throws Exception {
        write(new File(cloud.getRoot(), "apps/kuCamera/a/1.jpg"), 1000);
        write(new File(cloud.getRoot(), "apps/kuCamera/b/2.jpg"), 2500);
        final long[][] bytes = new long[1][];
        final float[][] gigabytes = new float[1][];
        final CountDownLatch done = new CountDownLatch(1);
        manager.setTaskListener(new BaiduCloudManager.TaskListener<float[]>() {
            @Override
            public void onTaskDone(float[] result) {
                gigabytes[0] = result;
            }
        });
        manager.queryQuota(new QuotaListener() {
            @Override
            public void onQuotaLoaded(long[] items) {
                bytes[0] = items;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        long total = cloud.getRoot().getTotalSpace();
        assertArrayEquals(new long[] { total, 3500 }, bytes[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new float[] { total / 1073741824f, 3500 / 1073741824f }, gigabytes[0], 1e-6f);
    }

    @Test
    public void albumsAreTheFoldersOfTheAppFolderWhichIsMadeWhenMissing() throws Exception {
        assertEquals(0, manager.getAlbums().size());
        assertTrue(new File(cloud.getRoot(), "apps/kuCamera").isDirectory());

        write(new File(cloud.getRoot(), "apps/kuCamera/b/1.jpg"), 10);
        new File(cloud.getRoot(), "apps/kuCamera/a").mkdirs();
        write(new File(cloud.getRoot(), "apps/kuCamera/loose.jpg"), 10);
        List<String> paths = new ArrayList<String>();
        for (CloudPhoto album : manager.getAlbums()) {
            paths.add(album.getPath());
        }
        assertEquals(List.of("/apps/kuCamera/a", "/apps/kuCamera/b"), paths);
    }

    @Test
    public void albumItemsCountEveryEntryButLoadOnlyFiles() throws Exception {
        write(new File(cloud.getRoot(), "apps/kuCamera/a/1.jpg"), 10);
        new File(cloud.getRoot(), "apps/kuCamera/a/2-sub").mkdirs();
        write(new File(cloud.getRoot(), "apps/kuCamera/a/3.jpg"), 10);
        final List<String> loaded = new ArrayList<String>();
        final int[] count = { -1 };
        assertTrue(manager.getAlbumItems("/apps/kuCamera/a", new AlbumItemListener() {
            @Override
            public void onItemCount(int n) {
                count[0] = n;
            }

            @Override
            public void onItemLoaded(int position, CloudAlbum item) {
                loaded.add(position + " " + item.getTitle());
            }
        }));
        assertEquals(3, count[0]);
        assertEquals(List.of("0 /apps/kuCamera/a/1.jpg", "2 /apps/kuCamera/a/3.jpg"), loaded);
    }
}
