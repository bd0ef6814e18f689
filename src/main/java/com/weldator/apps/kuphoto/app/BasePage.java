/*
 * Base of every page on the host's stack. The onCreate, onResume and onPause hooks call their
 * onPage counterparts, so a subclass overrides either set. The stack sets activity before
 * onCreate, and every helper reads the host through it. A result set by setStateResult is kept in
 * resultCode and resultData for the page beneath.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import com.weldator.apps.kuphoto.ui.GLView;

/**
 * A page of the host's page stack (StateManager). Pages of the GL kind override onCreate,
 * onResume and onPause; pages of the tab kind override onPageCreated, onPageShown and
 * onPageHidden, which the first three call, so the stack drives both kinds the same way.
 */
public abstract class BasePage {
    /** The host; set by the stack when the page is first shown. */
    public GalleryHost activity;

    /** Whether the system's touch feedback is on; a page may vibrate when it is. */
    protected boolean hapticEnabled;

    int resultCode;
    Intent resultData;

    public void onCreate(Bundle data, Bundle saved) {
        // The default of 1 treats a missing setting as on, so feedback stays enabled unless the
        // system setting is 0.
        hapticEnabled = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        onPageCreated(data, saved);
    }

    public void onResume() {
        onPageShown();
    }

    public void onPause() {
        onPageHidden();
    }

    public void onSaveState() {
    }

    /** Back key: leaves this page. */
    public void handleBack() {
        // The default back action pops this page through the host's StateManager.
        activity.getStateManager().goBack();
    }

    /** Shows the view on the host's GL surface. */
    protected void setContentPane(GLView view) {
        // The view replaces whatever the host's GL root was showing.
        activity.getGLRoot().setContentPane(view);
    }

    /** The result the page beneath receives through onActivityResult when this one finishes. */
    public void setStateResult(int resultCode, Intent data) {
        // Both values are only stored here; they stay until the next call replaces them.
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /** Id of the colour behind the page's content, 0 for none. */
    protected int getBackgroundColorId() {
        // The default 0 leaves the page without a background colour.
        return 0;
    }

    protected boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPageCreated(Bundle data, Bundle restoreState) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void removeLoadingViews() {
    }
}
