package com.weldator.apps.kuphoto.ui;

/**
 * One photo of a cloud album grid: its cloud path and its position in the album.
 */
public class PhotoEntry {
    public String path;
    public int position;
}
