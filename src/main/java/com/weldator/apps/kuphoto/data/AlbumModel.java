package com.weldator.apps.kuphoto.data;

/** The host's AlbumModel (GalleryHost2). */
public class AlbumModel {
}
