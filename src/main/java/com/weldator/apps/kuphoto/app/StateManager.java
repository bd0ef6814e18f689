/*
 * Keeps pages in a list with the top at the end and drives their lifecycle: startState pauses the
 * current top before creating and resuming the new page, setTopPage replaces the whole stack, and
 * finishState and goBack remove pages and pass results down. A page's activity field is set here
 * before its onCreate and also marks it as already created for setTopPage. When the stack empties,
 * the host activity finishes.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The host's stack of pages. Only the top page is resumed; it gets the back key and the menu.
 */
public class StateManager {
    private final GalleryHost host;
    private final ArrayList<BasePage> stack = new ArrayList<BasePage>();

    StateManager(GalleryHost host) {
        this.host = host;
    }

    public int getStateCount() {
        return stack.size();
    }

    public BasePage getTopPage() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Covers the top page with a new page, created with the given data. */
    public void startState(BasePage page, Bundle data) {
        BasePage top = getTopPage();
        if (top != null) {
            top.onPause();
        }
        stack.add(page);
        page.activity = host;
        // No saved state is passed; the page's data comes only from the caller.
        page.onCreate(data, null);
        page.onResume();
    }

    /**
     * Makes the page the only one on the stack, dropping the pages opened above the old top. A
     * page shown for the first time is created first.
     */
    public void setTopPage(BasePage page) {
        BasePage top = getTopPage();
        // Setting the current top again pauses and resumes nothing.
        if (top == page) {
            return;
        }
        if (top != null) {
            top.onPause();
        }
        // The pages below are dropped without any callback; only the old top was paused.
        stack.clear();
        stack.add(page);
        // A page that already has its activity is not created again, so switching back to it keeps
        // its earlier state.
        if (page.activity == null) {
            page.activity = host;
            page.onCreate(null, null);
        }
        page.onResume();
    }

    /**
     * Removes the page. When it was the top, the page beneath receives its result and resumes;
     * with no page left the activity finishes.
     */
    public void finishState(BasePage page) {
        boolean wasTop = page == getTopPage();
        // Only the top is paused here; a page beneath was already paused when it was covered.
        if (wasTop) {
            page.onPause();
        }
        stack.remove(page);
        BasePage top = getTopPage();
        if (top == null) {
            host.finish();
        } else if (wasTop) {
            if (page.resultData != null) {
                // The request code is always 0, and a page without result data sends no result.
                top.onActivityResult(0, page.resultCode, page.resultData);
            }
            top.onResume();
        }
    }

    /** Leaves the top page, or the activity when the top page is the last. */
    public void goBack() {
        // With a single page, goBack finishes the host without pausing or removing that page.
        if (stack.size() > 1) {
            finishState(getTopPage());
        } else {
            host.finish();
        }
    }
}
