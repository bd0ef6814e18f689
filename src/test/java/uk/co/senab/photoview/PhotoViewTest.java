/*
 * Drives PhotoView with synthetic touch events in a Robolectric activity. After each step it
 * advances the main looper by a fixed time, so gesture timeouts and animations finish before each
 * check. shown() maps the bitmap's own bounds through the image matrix to read where the photo
 * sits in the view.
 */
package uk.co.senab.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A 200 x 100 photo fitted into a 400 x 400 PhotoView: shown at (0,100)-(400,300). */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
	private PhotoView view;
	private float[] tap;

	@Before
	public void showPhoto() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PhotoView(activity);
		activity.setContentView(view, new LayoutParams(400, 400));
		view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		view.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View v, float x, float y) {
				tap = new float[] { x, y };
			}
		});
		idle(100);
	}

	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Each event is followed by 60 ms of looper time, so the second tap of a pair falls inside
		// the platform's double-tap window.
		idle(60);
	}

	private void tapAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private RectF shown() {
		RectF rect = new RectF(0, 0, 200, 100);
		view.getImageMatrix().mapRect(rect);
		return rect;
	}

	private static float[] edges(RectF r) {
		return new float[] { r.left, r.top, r.right, r.bottom };
	}

	@Test
	public void aSingleTapOnThePhotoReportsWhereOnThePhoto() {
		tapAt(100, 150);
		idle(400);
		// (100 - 0) / 400 = 0.25 across and (150 - 100) / 200 = 0.25 down the shown photo.
		assertArrayEquals(new float[] { 0.25f, 0.25f }, tap, 1e-3f);
	}

	@Test
	public void doubleTapZoomsAboutTheTapAZoomedPhotoDragsWithinItsEdgesAndDoubleTapFitsAgain() {
		tapAt(100, 150);
		tapAt(100, 150);
		idle(400);
		// Zoomed to 800 x 400, so left = 100 - 0.25 x 800 = -100. Holding the tapped point would
		// put the top at 50, but the 400-high photo is kept filling the view, so the top is 0.
		assertArrayEquals(new float[] { -100, 0, 700, 400 }, edges(shown()), 0.5f);
		// The double tap reports no single tap, even after 400 ms.
		assertEquals(null, tap);

		touch(MotionEvent.ACTION_DOWN, 200, 200);
		touch(MotionEvent.ACTION_MOVE, 260, 200);
		// A 60-pixel drag moves the left edge from -100 to -40.
		assertEquals(-40, shown().left, 0.5f);
		touch(MotionEvent.ACTION_MOVE, 500, 200);
		touch(MotionEvent.ACTION_UP, 500, 200);
		idle(1000);
		// The further 240-pixel drag would put the left edge at 200; it stops at 0, the view's own
		// edge.
		assertArrayEquals(new float[] { 0, 0, 800, 400 }, edges(shown()), 0.5f);

		tapAt(300, 200);
		tapAt(300, 200);
		idle(400);
		assertArrayEquals(new float[] { 0, 100, 400, 300 }, edges(shown()), 0.5f);
	}
}
