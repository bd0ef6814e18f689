/*
 * Static helpers over one private SharedPreferences file. Every getter reads one key with a fixed
 * default from the instance that getPreferences returns. Every setter writes one key and calls
 * apply(): boolean writes go through put, while int and string writes build their own editor.
 * Guide and hint flags default to true, so on a fresh install they count as pending until a setter
 * stores false. Settings and the viewed flags default to false, the theme to DEFAULT_THEME and the
 * account strings to null.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, account and one-time flags, all in one SharedPreferences file. Each
 * hint flag is read by the getter of the screen that shows the hint and cleared when the hint's
 * button is tapped, so a hint shows until it is dismissed once.
 */
public final class AccountPrefs {
    /** Theme type when none is stored: 1, the black theme. */
    public static final int DEFAULT_THEME = 1;

    public static SharedPreferences getPreferences(Context context) {
        // Every caller must use this same file name, or its reads would come from a different file
        // without the stored values.
        return context.getSharedPreferences("kuphoto", Context.MODE_PRIVATE);
    }

    private static void put(SharedPreferences prefs, String key, boolean value) {
        // apply() changes the in-memory values at once and writes the file in the background. A
        // getter called right after sees the new value, and no write error is reported.
        prefs.edit().putBoolean(key, value).apply();
    }

    /** True when nothing new is left to see in settings: help and recommend were both opened. */
    public static boolean isNothingNew(SharedPreferences prefs) {
        // Both flags default to false, so this stays false until setHelpViewed and
        // setRecommendViewed have each stored true.
        return isHelpViewed(prefs) && isRecommendViewed(prefs);
    }

    public static boolean isCommonAlbumEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("common_album", false);
    }

    public static void setCommonAlbumEnabled(SharedPreferences prefs, boolean enabled) {
        put(prefs, "common_album", enabled);
    }

    public static boolean isRecommendViewed(SharedPreferences prefs) {
        return prefs.getBoolean("recommend_viewed", false);
    }

    public static void setRecommendViewed(SharedPreferences prefs, boolean viewed) {
        put(prefs, "recommend_viewed", viewed);
    }

    public static boolean isHelpViewed(SharedPreferences prefs) {
        return prefs.getBoolean("help_viewed", false);
    }

    public static void setHelpViewed(SharedPreferences prefs, boolean viewed) {
        put(prefs, "help_viewed", viewed);
    }

    public static int getTheme(SharedPreferences prefs) {
        // A stored value is returned as is, with no check against the known theme types.
        return prefs.getInt("theme", DEFAULT_THEME);
    }

    public static void setTheme(SharedPreferences prefs, int theme) {
        prefs.edit().putInt("theme", theme).apply();
    }

    /** The signed-in user's id as saveUserId stored it, or null when signed out. */
    public static String getAccountName(SharedPreferences prefs) {
        return prefs.getString("user_id", null);
    }

    public static String getAccessToken(SharedPreferences prefs) {
        // Null until saveAccessToken has stored a value, and again after clearAccount.
        return prefs.getString("access_token", null);
    }

    public static void saveAccessToken(SharedPreferences prefs, String token) {
        // Passing null to putString removes the key, so getAccessToken then returns null again.
        prefs.edit().putString("access_token", token).apply();
    }

    public static void saveUserId(SharedPreferences prefs, String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }

    public static void clearAccount(SharedPreferences prefs) {
        // Both keys are removed in one edit, so they are cleared together. Theme, album setting
        // and guide flags are kept.
        prefs.edit().remove("access_token").remove("user_id").apply();
    }

    /** True until the first-start guide has been left once. */
    public static boolean guideNeeded(SharedPreferences prefs) {
        // Defaults to true, so a fresh install reports the guide as needed until
        // setGuideNeeded(false) is stored.
        return prefs.getBoolean("guide_needed", true);
    }

    public static void setGuideNeeded(SharedPreferences prefs, boolean needed) {
        put(prefs, "guide_needed", needed);
    }

    /** Hint of layout tutorial_cloud_collections; setOpenMonitorUpGuide clears it. */
    public static boolean isCloudGuidePending(SharedPreferences prefs) {
        return prefs.getBoolean("open_monitor_up_guide", true);
    }

    /** Hint of layout tutorial_delete_cloud_collections; setMoveIconGuide clears it. */
    public static boolean isDeleteGuidePending(SharedPreferences prefs) {
        return prefs.getBoolean("move_icon_guide", true);
    }

    /** Hint of layout guide_default_use_as_different; setDefaultUseAsDifferentGuide clears it. */
    public static boolean isCloudGuideNeeded(SharedPreferences prefs) {
        return prefs.getBoolean("default_use_as_different_guide", true);
    }

    /**
     * The value is stored as given: false dismisses the hint that isDeleteGuidePending reports,
     * and true makes it show again.
     */
    public static void setMoveIconGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "move_icon_guide", show);
    }

    /**
     * Writes the key that isCloudGuidePending reads, so false stops the cloud collections hint.
     */
    public static void setOpenMonitorUpGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "open_monitor_up_guide", show);
    }

    /**
     * Writes the key that isCloudGuideNeeded reads, so false stops that guide.
     */
    public static void setDefaultUseAsDifferentGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "default_use_as_different_guide", show);
    }

    public static void setOpenMonitorGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "open_monitor_guide", show);
    }

    public static void setSendP2pGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "send_p2p_guide", show);
    }

    public static void setUpdateP2pGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "update_p2p_guide", show);
    }

    public static void setTimeLineGuide(SharedPreferences prefs, boolean show) {
        put(prefs, "time_line_guide", show);
    }
}
