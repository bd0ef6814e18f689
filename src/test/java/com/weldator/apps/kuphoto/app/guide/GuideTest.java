/*
 * Checks the first-run guide under Robolectric. The welcome screen opens GuideActivity while the
 * AccountPrefs guide flag is set, and opens Gallery once the flag is cleared. Inside the guide,
 * the tests check the page dots, the skip button, back and left swipes. nextStarted drains the
 * main looper so posted navigation runs, and reads no navigation as null. guideNeeded reads the
 * flag straight from the stored preferences, so each test checks what was saved and not only what
 * is on screen.
 */
package com.weldator.apps.kuphoto.app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Idling comes first because the finish and the start may be posted. Without it the check
     * would see nothing yet. The result is null whenever the activity is not finishing, even if it
     * did start something.
     */
    private static Class<?> nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing()
                ? classOf(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()) : null;
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a failed assertion, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    private static boolean guideNeeded() {
        return AccountPrefs.guideNeeded(AccountPrefs.getPreferences(RuntimeEnvironment.getApplication()));
    }

    private static GuideActivity startGuide() {
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /** Flings left from x1 to x2 across the screen's middle height. */
    private static void fling(GuideActivity guide, float x1, float x2) {
        // All three events share the down time t and step 10 ms apart. The whole gesture takes 20
        // ms along y 200, so moving from 0.9 to 0.4 of the width is a quick leftward sweep.
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, 200, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, 200, 0));
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsTheGallery() {
        // With fresh preferences the flag reads as needed, so the welcome screen goes to the
        // guide.
        assertEquals(GuideActivity.class, nextStarted(Robolectric.buildActivity(AppWelcomeActivity.class).setup().get()));

        AccountPrefs.setGuideNeeded(AccountPrefs.getPreferences(RuntimeEnvironment.getApplication()), false);
        assertEquals(Gallery.class, nextStarted(Robolectric.buildActivity(AppWelcomeActivity.class).setup().get()));
    }

    @Test
    public void dotsFollowThePagerOverSixPages() {
        GuideActivity guide = startGuide();
        CirclePageIndicator dots = guide.findViewById(R.id.page_indicator);
        // Page 2 is the third of six, so the third dot is the one drawn filled.
        guide.pager.setCurrentItem(2);

        Canvas canvas = new Canvas();
        dots.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // One circle is drawn per page. Only the current index is filled and the other five are
        // outlined.
        assertEquals(6, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 2 ? Paint.Style.FILL : Paint.Style.STROKE, drawn.getDrawnCircle(i).paint.getStyle());
        }
    }

    @Test
    public void skipOpensTheGalleryAndClearsTheGuideFlag() {
        GuideActivity guide = startGuide();
        guide.findViewById(R.id.guide_skip).performClick();
        assertEquals(Gallery.class, nextStarted(guide));
        // Skipping must also store the cleared flag, not just navigate.
        assertFalse(guideNeeded());
    }

    @Test
    public void backOpensTheGallery() {
        GuideActivity guide = startGuide();
        guide.onBackPressed();
        assertEquals(Gallery.class, nextStarted(guide));
    }

    @Test
    public void leftSwipeLeavesOnlyFromTheLastPage() {
        GuideActivity guide = startGuide();
        int width = guide.getResources().getDisplayMetrics().widthPixels;
        // On the first page the same swipe starts nothing and leaves the flag set.
        fling(guide, width * 0.9f, width * 0.4f);
        assertNull(nextStarted(guide));
        assertTrue(guideNeeded());

        // Index 5 is the last of the six pages, where the swipe leaves the guide.
        guide.pager.setCurrentItem(5);
        fling(guide, width * 0.9f, width * 0.4f);
        assertEquals(Gallery.class, nextStarted(guide));
        assertFalse(guideNeeded());
    }
}
