/*
 * Holds the sort mode returned by getSortMode; the field starts at Java's int default.
 */
package com.weldator.apps.kuphoto.app;

/**
 * The gallery's view settings. Sort mode 1 would hold back the section labels; nothing sets it,
 * so it stays 0.
 */
public class AppSettings {
    private int sortMode;

    public int getSortMode() {
        return sortMode;
    }
}
