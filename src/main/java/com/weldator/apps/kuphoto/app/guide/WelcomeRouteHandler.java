/*
 * Turns a route code posted by AppWelcomeActivity into an activity start: SHOW_GUIDE opens
 * GuideActivity and SHOW_GALLERY opens Gallery, after which the welcome activity finishes.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weldator.apps.kuphoto.app.Gallery;

class WelcomeRouteHandler extends Handler {
    public static final int SHOW_GUIDE = 0; 
    public static final int SHOW_GALLERY = 1; 
    
    final AppWelcomeActivity activity;

    WelcomeRouteHandler(AppWelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent = new Intent();
        switch (message.what) {
            case SHOW_GUIDE:
                intent.setClass(activity, GuideActivity.class);
                break;
            case SHOW_GALLERY:
                intent.setClass(activity, Gallery.class);
                break;
        }
        activity.startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so back does not return to it.
        activity.finish();
    }
}
