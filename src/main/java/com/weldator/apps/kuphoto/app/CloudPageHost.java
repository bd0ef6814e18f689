/*
 * Builds one CloudPhotoFragment from this page, the album path and the start index when the page
 * is made. Showing the page adds that same instance to the fragment container and hiding removes
 * it, so a later show reuses it. Back and finishPage both end the page through the activity's
 * state manager, and the share popup is kept in a public field.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.CloudPhotoFragment;
import com.weldator.apps.kuphoto.ui.SharePopup;

/**
 * The page that shows a cloud album's photos, CloudPhotoFragment, over the photo grid.
 */
public class CloudPageHost extends BasePage {
    public final SharePopup shareManager;
    private final CloudPhotoFragment fragment;

    CloudPageHost(SharePopup shareManager, String path, int index) {
        this.shareManager = shareManager;
        fragment = new CloudPhotoFragment(this, path, index);
    }

    @Override
    public void onPageShown() {
        activity.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onPageHidden() {
        activity.getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void handleBack() {
        finishPage();
    }

    /** Closes the viewer; the grid beneath resumes. */
    public void finishPage() {
        activity.getStateManager().finishState(this);
    }
}
