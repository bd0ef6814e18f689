package com.weldator.apps.kuphoto.data;

/**
 * Key of a media item or album, as held in selection sets.
 */
public class DataEvent {
}
