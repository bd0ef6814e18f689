/*
 * Keeps app-wide gallery settings: a static theme value loaded from AccountPrefs when the process
 * starts, a list of local album folders found by scanning a new DataSet, and a set of "common"
 * album paths stored as a string set in the same preferences. The theme is static so code without
 * the Application instance can read it, but it holds the stored value only after onCreate has run.
 */
package com.weldator.apps.kuphoto.app;

import android.app.Application;
import android.os.Environment;

import com.weldator.apps.kuphoto.data.MediaSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The application. Holds the theme type that ThemeResources reads: read from AccountPrefs at
 * start, changed by the settings' theme switch.
 */
public class GalleryAppImpl extends Application {
    /**
     * Holds DEFAULT_THEME until onCreate reads the stored value; setThemeMode changes it in memory
     * only and does not write it back to AccountPrefs.
     */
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

    /** The folders that hold local photos or videos. */
    public ArrayList<String> getAlbumPaths() {
        // A new DataSet is built and scanned on every call, so nothing is shared with the host's
        // data set.
        DataSet dataSet = new DataSet();
        dataSet.scan();
        // Root 1 is used; the key of each of its subsets is returned as one folder path string.
        MediaSet folders = dataSet.getRoot(1);
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < folders.getSubSetCount(); i++) {
            paths.add(folders.getSubSet(i).getKey().toString());
        }
        return paths;
    }

    /** The camera's folder is the default album. */
    public boolean isDefaultAlbum(String path) {
        // A plain string comparison, so a trailing slash or another spelling of the same folder
        // does not match.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
                .getPath().equals(path);
    }

    public boolean isCommonAlbum(String path) {
        return getCommonAlbums().contains(path);
    }

    public void setCommonAlbum(String path, boolean common) {
        // The stored set is copied before it is changed, because a set returned by
        // SharedPreferences.getStringSet must not be modified in place; the whole set is then
        // written back. Adding a path that is already there, or removing one that is absent, still
        // rewrites the same set.
        Set<String> albums = new HashSet<String>(getCommonAlbums());
        if (common) {
            albums.add(path);
        } else {
            albums.remove(path);
        }
        AccountPrefs.getPreferences(this).edit().putStringSet("common_albums", albums).apply();
    }

    private Set<String> getCommonAlbums() {
        // Gives an empty set when nothing has been saved yet.
        return AccountPrefs.getPreferences(this).getStringSet("common_albums", new HashSet<String>());
    }
}
