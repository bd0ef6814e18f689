/*
 * Static wrappers over android.util.Log at debug, info, warning and error level; the error form
 * also logs the throwable's stack trace.
 */
package com.weldator.apps.kuphoto.app;

import android.util.Log;

/** Writes to the Android log. */
public final class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
