package com.weldator.apps.kuphoto.data;

/**
 * State shared by the gallery's screens, handed out by GalleryContext.getGalleryState().
 */
public class GalleryState {
}
