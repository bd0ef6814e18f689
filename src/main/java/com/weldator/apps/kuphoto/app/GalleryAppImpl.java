package com.weldator.apps.kuphoto.app;

import android.app.Application;

/**
 * The application. Holds the theme type that ThemeResources reads: read from AccountPrefs at
 * start, changed by the settings' theme switch.
 */
public class GalleryAppImpl extends Application {
    private static int themeType = AccountPrefs.DEFAULT_THEME;
    private final AppSettings settings = new AppSettings();

    @Override
    public void onCreate() {
        super.onCreate();
        themeType = AccountPrefs.getTheme(AccountPrefs.getPreferences(this));
    }

    /** 1 for the black theme, any other value for the white one. */
    public static int getThemeType() {
        return themeType;
    }

    public static void setThemeMode(int mode) {
        themeType = mode;
    }

    public AppSettings getSettings() {
        return settings;
    }
}
