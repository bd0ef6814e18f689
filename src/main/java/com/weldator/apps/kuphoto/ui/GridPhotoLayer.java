/*
 * Draws each cell of a photo grid and works out the layout of a flat, fixed-column grid. setGrid
 * builds a SlotPool for the album, and drawCell reads that pool's slot for each index, so setGrid
 * must run with an album before any draw. Each cell gets its fitted texture, a corner frame when
 * the slot state is 4, and a check mark when the slot is loaded; drawSlot then adds the selection
 * overlay. selectedIndex and pendingClear are shared between the public setters and drawSlot, and
 * selectMode is refreshed only in onLayoutChanged. A return value of 2 asks the caller to render
 * another frame.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;

import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.data.DataEvent;

public class GridPhotoLayer extends OverlayRenderer{
    private final GalleryHost context;
    public SlotPool grid;
    private final PhotoGridView host;
    private final SelectionManager checker;
    private SlotFilter filter;
    private final ColorTile blankTile;
    private final int placeholderColor;
    /**
     * -1 means no cell is selected; drawSlot sets it back to -1 once a pending clear has finished.
     */
    private int selectedIndex = -1;
    
    private DataEvent selectedSource = null;
    /**
     * Set by clearSelection; while it is true, the selected cell shows a spinner instead of being
     * cleared at once.
     */
    private boolean pendingClear;
    private boolean selectMode;
    public GridPhotoLayer(GalleryHost context, PhotoGridView host, SelectionManager checker, int placeholderColor){
        super(context);
        this.context = context;
        this.host = host;
        this.checker = checker;
        this.placeholderColor = placeholderColor;
        this.blankTile = new ColorTile(placeholderColor);
        this.blankTile.setSize(1, 1);
    }
    
    @Override
    public void setViewport(int visibleStart, int visibleEnd) {
        
    }
    
    /**
     * Choosing a new index cancels any clear still in progress.
     */
    public void setSelectedIndex(int position) {
        if (selectedIndex != position) {
            selectedIndex = position;
            pendingClear = false;
            host.invalidate();
        }
    }
    
    /**
     * The index is not reset here: drawSlot resets it once the spinner is idle.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
           pendingClear = true;
            host.invalidate();
        }
    }
    
    public void setSelectedSource (DataEvent key) {
        // Keys are compared by reference, not with equals.
        if (selectedSource != key) {
            selectedSource = key;
            host.invalidate();
        }
    }
    /**
     * The old pool's listener is detached and the count is set to 0 before a new pool replaces it;
     * passing null leaves no pool and a count of 0.
     */
    public void setGrid(MediaSet album) {
        if (grid != null) {
            grid.setListener(null);
            host.setItemCount(0);
            grid = null;
        }
        if (album != null) {
            grid = new SlotPool(context, album, 96);
            host.setItemCount(album.getItemCount());
        }
    }
    
    /**
     * Textures that are not GlTexture pass through, and a GlTexture passes only once isReady is
     * true, so null means "not ready yet".
     */
    private static Texture nullIfNotReady(Texture content) {
        return !(content instanceof GlTexture)
                ? content
                : ((GlTexture) content).isReady() ? content : null;
    }

    // Returns 2 when another frame has to be rendered.
    @Override
    public int drawCell(GLCanvas canvas, int index, int layer, int width, int height) {
        int renderRequestFlag = 0;
        if (filter == null || filter.shouldDraw(index)) {
            SlotState content = grid.getSlot(index);
            Texture drawableContent = nullIfNotReady(content.currentDrawable);
            // An unready texture shows the 1x1 blank tile and marks the slot, so the next ready
            // draw rebuilds it once.
            if (drawableContent == null) {
                drawableContent = blankTile;
                content.needsRebuild = true;
            } else if (content.needsRebuild) {
                content.needsRebuild = false;
                // The rebuild always wraps bitmapA, and storing it as currentDrawable keeps later
                // draws from rebuilding again.
                drawableContent = new DecodedTile(placeholderColor, content.bitmapA);
                content.currentDrawable = drawableContent;
            }
            if (drawableContent instanceof DecodedTile
                    && ((DecodedTile) drawableContent).isAnimating()) {
                // An animating decoded tile needs continuous frames.
                renderRequestFlag = 2;
            }
            drawFitted(canvas, drawableContent, width, height, content.rotation);
            if(content.state == 4) {
                drawCorners(canvas, width, height);
            }
            if(content.loaded)drawCheck(canvas, width, height);
            // The overlay's request is ORed in, so either source can ask for another frame.
            renderRequestFlag |= drawSlot(canvas, index, content, width, height);
        }
        return renderRequestFlag;
    }
    
    private int drawSlot (GLCanvas canvas,
            int index, SlotState content, int width, int height) {
        // Precedence: a selected index wins over a matching source key, which wins over
        // select-mode marks.
        if (selectedIndex == index) {
            if (pendingClear) {
                drawSpinner( canvas, width, height);
                // The selection is dropped only after the spinner reports idle, so the spinner
                // runs to its end.
                if (isSpinnerIdle()) {
                    pendingClear = false;
                    selectedIndex = -1;
                }
                // Keeps frames coming until the spinner finishes and the clear completes.
                return 2;
            } else {
                drawPlaceholder(canvas, width, height);
            }
        } else if (content.imageKey != null
                && selectedSource== content.imageKey) {
            drawTopRightIcon(canvas, width, height,  0);
        } else {
         // Select-mode marks depend on selectMode, which only changes in onLayoutChanged.
         if (selectMode && checker.isItemSelectable(content.imageKey)) {
          drawTopRightIcon(canvas, width, height, 0);
         }
        }
        return 0;
    }
    
    /**
     * Both pause and resume require a pool set by setGrid.
     */
    public void releaseGrid(){
        grid.pause();
    }

    public void refreshGrid(){
        grid.resume();
    }

    @Override
    public void onScrollChanged(int minOffset, int maxOffset){
        if (grid != null) {
            grid.setViewRange(minOffset, maxOffset);
        }
    }

    @Override
    public void onLayoutChanged() {
        selectMode = checker.isSelectMode();
    }

    @Override
    public void drawAll(GLCanvas canvas, GridLayoutState layoutState) {}
    
    public void setFilter(SlotFilter filter) {
        this.filter = filter;
    }

    /** A flat grid: columns cellSize + spacing apart, rows cellHeight + spacing apart. */
    @Override
    public Rect getItemBounds(int index, GridLayoutState state, Rect rect) {
        // With span 3, cellSize 100, spacing 10 and cellHeight 120, index 7 is column 1, so left
        // is 110 and top is 260, giving the rect (110,260,210,380).
        int left = index % state.getSpanCount() * (state.getCellSize() + state.getSpacing());
        int top = getItemOffset(state, index);
        rect.set(left, top, left + state.getCellSize(), top + state.getCellHeight());
        return rect;
    }

    /** The first item of the row at the position. */
    @Override
    public int getItemIndexAt(GridLayoutState state, int position) {
        // With cellHeight 120 and spacing 10, position 265 falls in row 265/130=2, so the result
        // is 2*3=6.
        return position / (state.getCellHeight() + state.getSpacing()) * state.getSpanCount();
    }

    @Override
    public int getContentSize(GridLayoutState state) {
        // Rounds the row count up, so 7 items at span 3 give 3 rows and 0 items give 0. Each row,
        // the last included, adds its spacing.
        int rows = (state.itemCount + state.getSpanCount() - 1) / state.getSpanCount();
        return rows * (state.getCellHeight() + state.getSpacing());
    }

    @Override
    public int getItemOffset(GridLayoutState state, int index) {
        return index / state.getSpanCount() * (state.getCellHeight() + state.getSpacing());
    }

    /** The item under the point of the view, or -1. */
    @Override
    public int hitTest(GridLayoutState state, float x, float y, int[] hits) {
        // Column gaps belong to the column on their left. For x=215, the column is 215/110=1. With
        // y=40 and scroll 230, the row holds 6, so the index is 7. A column past the span or an
        // index at or past itemCount gives -1.
        int column = Math.round(x) / (state.getCellSize() + state.getSpacing());
        int index = getItemIndexAt(state, Math.round(y) + state.getScrollPosition()) + column;
        return column < state.getSpanCount() && index < state.itemCount ? index : -1;
    }
}
