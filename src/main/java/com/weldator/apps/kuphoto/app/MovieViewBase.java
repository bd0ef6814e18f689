/*
 * Wraps a VideoView for one Uri: construction sets the source and the completion callback,
 * onResume seeks to any bookmark and starts, and onPause saves position and duration through
 * Bookmarker before pausing. Completion calls finishIfDone, an empty hook here.
 */
package com.weldator.apps.kuphoto.app;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.weldator.apps.kuphoto.R;

/**
 * Plays a video in the root view's VideoView. Leaving it stores the position with the Bookmarker;
 * coming back resumes at the stored position when the Bookmarker gives one.
 */
class MovieViewBase implements MediaPlayer.OnCompletionListener {
    private final VideoView videoView;
    private final Uri uri;
    private final Bookmarker bookmarker;

    MovieViewBase(View rootView, MovieActivity activity, Uri videoUri, Bundle savedInstance,
            boolean canReplay) {
        videoView = rootView.findViewById(R.id.surface_view);
        uri = videoUri;
        bookmarker = new Bookmarker(activity);
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(uri);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        finishIfDone();
    }

    /** Called when the video has played to its end. */
    public void finishIfDone() {
    }

    void onResume() {
        Integer bookmark = bookmarker.getBookmark(uri);
        // A null bookmark leaves playback at its current position, the start on first play.
        if (bookmark != null) {
            videoView.seekTo(bookmark);
        }
        videoView.start();
    }

    void onPause() {
        // Position and duration are read before the pause and saved on every pause.
        bookmarker.setBookmark(uri, videoView.getCurrentPosition(), videoView.getDuration());
        videoView.pause();
    }
}
