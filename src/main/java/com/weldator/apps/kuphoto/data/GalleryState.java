package com.weldator.apps.kuphoto.data;

/**
 * State shared by the gallery's screens, handed out by GalleryHost2.getGalleryState().
 */
public class GalleryState {
}
