/*
 * Registers the listener with UmengUpdateAgent before starting a forced update check for the
 * activity, so the listener is in place when the answer comes.
 */
package com.weldator.apps.kuphoto.support;

import android.app.Activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

/**
 * Checks for a newer version of the app at once; the answer reaches the listener.
 */
public class UmengUpdateHelper {
    public static void forceUpdate(Activity activity, UmengUpdateListener listener) {
        UmengUpdateAgent.setUpdateListener(listener);
        UmengUpdateAgent.forceUpdate(activity);
    }
}
