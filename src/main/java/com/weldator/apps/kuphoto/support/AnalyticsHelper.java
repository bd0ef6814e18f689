/*
 * Records usage events and page views. Every call writes one info line to the Android log under
 * the same tag; nothing is sent anywhere.
 */
package com.weldator.apps.kuphoto.support;

import android.content.Context;
import android.util.Log;

/**
 * Usage events and page views. No analytics service is reachable here, so each is written to the
 * Android log under the tag "Analytics".
 */
public final class AnalyticsHelper {
    private static final String TAG = "Analytics";

    public static void trackEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        // The label follows the event id after a colon.
        Log.i(TAG, "event " + eventId + ": " + label);
    }

    public static void pageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void pageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }
}
