/*
 * Checks how the cloud client maps a local folder, standing in for the cloud root, onto albums and
 * photos. Albums are the subfolders of apps/kuCamera, which is made when missing, listed in name
 * order, with loose files left out. Album items report a count of every entry but load only files
 * at their positions, and the asynchronous thumbnail and file listing calls report back through
 * callbacks that the tests poll with await.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;
import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;
import com.weldator.apps.kuphoto.ui.PhotoEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The cloud client's rules over the local cloud folder (pcs.root). */
@RunWith(RobolectricTestRunner.class)
public class BaiduCloudManagerTest {
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Taken from getInstance, so the tests share whatever instance that call hands back.
     */
    private BaiduCloudManager manager;

    /** A fresh manager over an empty cloud, signed in, as after a new start. */
    @Before
    public void signedIn() throws Exception {
        TestSupport.cloudAt(cloud.getRoot(), true);
        manager = BaiduCloudManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are all zero; only the length matters to these tests.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void albumsAreTheFoldersOfTheAppFolderWhichIsMadeWhenMissing() throws Exception {
        // Asking for albums on an empty cloud returns none and makes the app folder.
        assertEquals(0, manager.getAlbums().size());
        assertTrue(new File(cloud.getRoot(), "apps/kuCamera").isDirectory());

        write(new File(cloud.getRoot(), "apps/kuCamera/b/1.jpg"), 10);
        new File(cloud.getRoot(), "apps/kuCamera/a").mkdirs();
        write(new File(cloud.getRoot(), "apps/kuCamera/loose.jpg"), 10);
        List<String> paths = new ArrayList<String>();
        for (CloudPhoto album : manager.getAlbums()) {
            paths.add(album.getPath());
        }
        // Folder b was written first, yet a comes first, so albums are in name order, and
        // loose.jpg at the top level is not an album.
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
        // Three counts the subfolder too, but the loaded positions 0 and 2 skip it at 1, so
        // positions follow the name order with folders left as gaps.
        assertEquals(3, count[0]);
        assertEquals(List.of("0 /apps/kuCamera/a/1.jpg", "2 /apps/kuCamera/a/3.jpg"), loaded);
    }

    @Test
    public void anUnreadableCachedThumbnailLoadsAsNoCover() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The cached name joins the album folder and the file name with '#', matching the photo
        // path set below.
        write(new File(BaiduCloudManager.thumbnailDir, "trip#a.jpg"), 0);
        PhotoEntry photo = new PhotoEntry();
        photo.path = "/apps/kuCamera/trip/a.jpg";
        final AtomicReference<CloudAlbum> loaded = new AtomicReference<CloudAlbum>();
        manager.loadThumbnailAsync(photo, (position, item) -> loaded.set(item));
        TestSupport.await(() -> loaded.get() != null);
        // A thumbnail that cannot be decoded still reports an item, with a null cover rather than
        // an error.
        assertNull(loaded.get().getCover());
    }

    @Test
    public void anEmptyFolderListsNoPhotos() throws Exception {
        new File(cloud.getRoot(), "apps/kuCamera/empty").mkdirs();
        final AtomicReference<List<CloudLink>> listed = new AtomicReference<List<CloudLink>>();
        manager.listFilesAsync("/apps/kuCamera/empty", listed::set);
        TestSupport.await(() -> listed.get() != null);
        // An empty folder calls back with an empty list, not null, so the await condition ends.
        assertEquals(0, listed.get().size());
    }
}
