package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;

/**
 * Drawing, geometry and hit-testing that PhotoGridView and GridLayoutState delegate to.
 */
public interface GridAdapter {

	void onLayoutChanged();
	boolean canScrollMore();
	/**
	 * width and height are the cell's. In the result, bit 1 asks for a draw at the next
	 * layer and bit 2 asks for another frame.
	 */
	int drawCell(GLCanvas canvas, int index, int layer, int width, int height);
	void onScrollChanged(int minOffset, int maxOffset);
	int getContentSize(GridLayoutState layoutState);
	void drawAll(GLCanvas canvas, GridLayoutState state);
	void layoutItems(GridLayoutState state, int offsetAdjust, int startIndex, int endIndex);
	int getItemIndexAt(GridLayoutState layoutState, int position);
	void setViewport(int cellSize, int cellHeight);
	Rect getItemBounds(int index, GridLayoutState state, Rect outRect);
	/**
	 * Callers pass a two-element hits array preset to -1. -1 means no item was hit; a negative
	 * result hands the hits pair to the side-tap checks.
	 */
	int hitTest(GridLayoutState layoutState, float tapX, float tapY, int[] hits);
	int getItemOffset(GridLayoutState layoutState, int index);

}
