/*
 * Plain mutable holder of grid layout numbers, filled in by its user; every field starts at zero.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * How a grid is laid out: cells across in portrait and landscape, the spacing between cells and
 * the part of a cell's width its height leaves out.
 */
public class GridSpec {
    public int portraitSpan;
    public int landscapeSpan;
    public int spacing;
    public int cellMargin;
}
