package com.weldator.apps.kuphoto.data;

/** The host's SelectionModel (GalleryHost2). */
public class SelectionModel {
}
