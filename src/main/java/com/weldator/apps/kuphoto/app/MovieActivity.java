/*
 * Activity that inflates movie_view and passes its root view and the intent's Uri to a
 * MovieFinishHandler, forwarding onResume and onPause so playback follows the activity lifecycle.
 */
package com.weldator.apps.kuphoto.app;

import android.app.Activity;
import android.os.Bundle;

import com.weldator.apps.kuphoto.R;

/**
 * Plays the video of the intent's Uri full screen and closes when it ends.
 */
public class MovieActivity extends Activity {
    /**
     * Passed negated as the last constructor argument, so with the default true that argument is
     * false.
     */
    boolean finishOnCompletion = true;
    private MovieFinishHandler player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_view);
        player = new MovieFinishHandler(this, findViewById(R.id.movie_view_root), this,
                getIntent().getData(), savedInstanceState, !finishOnCompletion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, the mirror of onResume, which resumes it
        // after super.onResume.
        player.onPause();
        super.onPause();
    }
}
