package com.weldator.apps.kuphoto.data;

/** The host's AlbumModel (GalleryContext). */
public class AlbumModel {
}
