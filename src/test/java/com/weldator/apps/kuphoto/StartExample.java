/*
 * Follows the app's chain of activities from the launcher entry. Each activity is built with the
 * intent that started it, the main looper is run, and its visible views are printed. The loop then
 * moves on to the next activity that was started. print walks the view tree depth first and skips
 * hidden branches.
 */
package com.weldator.apps.kuphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldator.apps.kuphoto.app.guide.AppWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, under Robolectric: AppWelcomeActivity with the launcher
 * intent, then each activity it starts in turn, printing what each screen shows. Run it with
 * {@code mvn -B test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppWelcomeActivity.class);
        // The chain ends when an activity starts no further one.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume and makes it visible, so
            // its layout exists before printing.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work posted to the main thread, so what the screen shows and any activity it
            // starts are in place.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // Takes the oldest started intent not yet read, or null when there is none.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts fall through to the later checks, so an unlabelled TextView with a content
        // description prints as a button.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        } else if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Pages are counted from 1; e.g. item 0 of a three-page adapter prints "page 1 of 3".
            System.out.println("   pager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        } else if (view.getContentDescription() != null) {
            System.out.println("   button: " + view.getContentDescription());
        }
        // Pager pages are not walked; the single pager line stands for them.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
