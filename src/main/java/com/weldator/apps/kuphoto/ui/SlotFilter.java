/*
 * Decides per grid position whether that cell gets drawn.
 */
package com.weldator.apps.kuphoto.ui;

public interface SlotFilter {
    public boolean shouldDraw(int position) ;
}
