/*
 * Checks the page stack kept by Gallery's StateManager using a page that records each lifecycle
 * call in a string log, so the order of calls can be compared as text. A page set as the top page
 * is created and shown, a started page hides the one below it, and back pops the top page, hands
 * its result to the page below and shows that page again. Back with one page left finishes the
 * activity, and setting the top page again drops the pages above it.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {

    /** A tab-kind page that writes down its lifecycle. */
    static class Page extends BasePage {
        /**
         * Each callback appends one word and a space, so the expected strings end in a space.
         */
        final StringBuilder log = new StringBuilder();

        @Override
        public void onPageCreated(Bundle data, Bundle restoreState) {
            log.append("created ");
        }

        @Override
        public void onPageShown() {
            log.append("shown ");
        }

        @Override
        public void onPageHidden() {
            log.append("hidden ");
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the "r" extra is logged, so the test can see which page's result arrived.
            log.append("result ").append(data.getStringExtra("r")).append(' ');
        }
    }

    @Test
    public void aFinishedPageHandsItsResultDownAndBackFromTheLastPageLeaves() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        StateManager stack = gallery.getStateManager();
        Page tab = new Page();
        Page child = new Page();

        // setTopPage logs "created shown" and startState logs "hidden" on the page below it.
        stack.setTopPage(tab);
        stack.startState(child, null);
        assertEquals("created shown hidden ", tab.log.toString());
        assertSame(child, stack.getTopPage());

        child.setStateResult(Activity.RESULT_OK, new Intent().putExtra("r", "done"));
        // Back removes the child, passes its stored result to the page below, then shows that
        // page, in that order.
        gallery.onBackPressed();
        assertEquals("created shown hidden result done shown ", tab.log.toString());
        assertEquals(1, stack.getStateCount());
        assertFalse(gallery.isFinishing());

        // With one page left, back finishes the activity instead of popping.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void switchingTheTopPageDropsThePagesAboveAndCreatesAPageOnce() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        StateManager stack = gallery.getStateManager();
        Page first = new Page();
        Page second = new Page();

        stack.setTopPage(first);
        stack.startState(new Page(), null);
        // Replacing the top page removes the page started above it, leaving a count of one.
        stack.setTopPage(second);
        // Making the first page top again shows it without a second "created", and the second page
        // is only hidden.
        stack.setTopPage(first);

        assertEquals(1, stack.getStateCount());
        assertEquals("created shown hidden shown ", first.log.toString());
        assertEquals("created shown hidden ", second.log.toString());
    }
}
