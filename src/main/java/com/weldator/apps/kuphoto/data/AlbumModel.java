package com.weldator.apps.kuphoto.data;

/** The host's AlbumModel (GalleryHost2); its members come with the pages that use them. */
public class AlbumModel {
}
