package com.weldator.apps.kuphoto.data;

/** The host's SelectionModel (GalleryContext). */
public class SelectionModel {
}
