/*
 * Marks a texture that can report having nothing to show.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * A texture that may stand for an empty label, which the layout then leaves out.
 */
public interface EmptyTexture {
    boolean isEmpty();
}
