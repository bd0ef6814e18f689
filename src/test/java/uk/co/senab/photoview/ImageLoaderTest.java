/*
 * Checks ImageLoader over a cloud that is a temporary local folder, after signing in. Each test
 * stores PNGs there and asks the loader to display them in views that record every non-null
 * picture they receive, in order. It then calls settle() to run the loader's worker and the main
 * looper until nothing is pending. The disk-cache test runs the setup a second time partway
 * through.
 */
package uk.co.senab.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.baidu.LoginListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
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

/** ImageLoader's rules, over the local cloud folder, signed in. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Rule
	public TemporaryFolder cloud = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Views in the order they were handed a non-null picture, across all views of one test.
	 */
	private final List<ImageView> shown = new ArrayList<ImageView>();
	private ImageLoader loader;

	@Before
	public void signedInWithAFreshLoader() throws Exception {
		TestSupport.cloudAt(cloud.getRoot(), false);
		BaiduCloudManager.getInstance(app).login(new LoginListener() {
			@Override
			public void onTokenReceived(String token) {
			}
		});
		loader = ImageLoader.getInstance(app);
	}

	/** Stores a width x height image in the cloud and returns its cloud path. */
	private String photo(String name, int width, int height) throws Exception {
		// The returned path keeps a leading slash, and File(root, path) still resolves it under
		// the root; the disk-cache test's deletion relies on this.
		File file = new File(cloud.getRoot(), "apps/kuCamera/a/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "/apps/kuCamera/a/" + name;
	}

	/** An ImageView that records when it is given a picture. */
	private ImageView view() {
		return new ImageView(app) {
			@Override
			public void setImageDrawable(Drawable drawable) {
				super.setImageDrawable(drawable);
				if (drawable != null) {
					shown.add(this);
				}
			}
		};
	}

	private ProgressBar display(ImageView view, String url) {
		ProgressBar bar = new ProgressBar(app);
		loader.display(view, bar, url, 0, 800, 800, null);
		return bar;
	}

	/** Lets the worker finish each request and the main thread take its answer, until all are answered. */
	private void settle() throws InterruptedException {
		// Each round posts a marker to the worker's handler and waits for it, so work queued ahead
		// of it has run, then drains the main looper to deliver posted results. Delivering may
		// start another request, hence the loop. A worker slower than TestSupport.PATIENCE_SECONDS
		// fails the assertion rather than hanging.
		while (!(loader.workerIdle && loader.inFlight.isEmpty())) {
			CountDownLatch handled = new CountDownLatch(1);
			loader.workerHandler.post(handled::countDown);
			assertTrue(handled.await(TestSupport.PATIENCE_SECONDS, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theNewestWaitingRequestIsServedFirst() throws Exception {
		ImageView first = view(), second = view(), third = view();
		display(first, photo("1.png", 4, 4));
		display(second, photo("2.png", 4, 4));
		display(third, photo("3.png", 4, 4));
		settle();
		// Expected: the first request is served first, then the newest waiting one, 3.png, before
		// 2.png.
		assertEquals(Arrays.asList(first, third, second), shown);
	}

	@Test
	public void aLateResultForAViewNowShowingAnotherUrlIsDropped() throws Exception {
		ImageView view = view();
		display(view, photo("wide.png", 20, 10));
		ProgressBar bar = display(view, photo("tall.png", 10, 20));
		settle();
		// Both requests name the same view; only the later 10 x 20 photo reaches it, which the
		// taller-than-wide check proves.
		assertEquals(1, shown.size());
		assertTrue(view.getDrawable().getIntrinsicHeight() > view.getDrawable().getIntrinsicWidth());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void theDiskCacheServesAPhotoOnceFetched() throws Exception {
		String url = photo("kept.png", 6, 3);
		display(view(), url);
		settle();
		// With the stored file deleted, the second display can only be served from what the first
		// fetch kept.
		new File(cloud.getRoot(), url).delete();
		signedInWithAFreshLoader();
		ImageView again = view();
		display(again, url);
		settle();
		assertEquals(again, shown.get(1));
		assertEquals(6, again.getDrawable().getIntrinsicWidth());
	}
}
