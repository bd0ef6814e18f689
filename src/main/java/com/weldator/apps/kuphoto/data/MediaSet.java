package com.weldator.apps.kuphoto.data;

/**
 * A set of media items, such as an album or a section of one.
 */
public abstract class MediaSet {
}
