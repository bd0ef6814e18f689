/*
 * Routes app startup either to the guide or straight to the gallery. onCreate reads the saved
 * guide flag once and posts the matching code to WelcomeRouteHandler with no delay; the handler
 * starts the chosen activity and finishes this one, while the back key removes that still-queued
 * code.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.weldator.apps.kuphoto.app.AccountPrefs;

public class AppWelcomeActivity extends Activity {
    private Handler handler = new WelcomeRouteHandler(this);
    private boolean isGuideNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGuideNeeded = AccountPrefs.guideNeeded(AccountPrefs.getPreferences(this));
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        int next = isGuideNeeded ? WelcomeRouteHandler.SHOW_GUIDE : WelcomeRouteHandler.SHOW_GALLERY;
        handler.sendEmptyMessageDelayed(next, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        int msg = isGuideNeeded ? WelcomeRouteHandler.SHOW_GUIDE : WelcomeRouteHandler.SHOW_GALLERY;
        handler.removeMessages(msg);
    }
}
