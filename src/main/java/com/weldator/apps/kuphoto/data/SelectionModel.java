package com.weldator.apps.kuphoto.data;

/** The host's SelectionModel (GalleryHost2); its members come with the pages that use them. */
public class SelectionModel {
}
