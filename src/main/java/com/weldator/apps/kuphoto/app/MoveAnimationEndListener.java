/*
 * Animation listener that sets the Gallery's panel invisible once the animation it is attached to
 * ends; repeat and start events are ignored.
 */
package com.weldator.apps.kuphoto.app;

import android.view.View;
import android.view.animation.Animation;

class MoveAnimationEndListener implements Animation.AnimationListener {
    /**
     * The page whose activity, cast to Gallery, owns the panel being hidden.
     */
    final CloudAlbumListPage page;

    MoveAnimationEndListener(CloudAlbumListPage listPage) {
        page = listPage;
    }

    /**
     * Hides the panel only after the 300 ms slide ends, so it stays visible while animating.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((Gallery) page.activity).setPanelVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
