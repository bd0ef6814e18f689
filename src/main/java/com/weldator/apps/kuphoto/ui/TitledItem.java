/*
 * A single setter for a title that arrives later.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Something that shows a title found later, such as a section's place name.
 */
public interface TitledItem {
    void setTitle(String title);
}
