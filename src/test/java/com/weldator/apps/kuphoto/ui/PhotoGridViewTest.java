/*
 * Drives PhotoGridView inside Gallery's GL root using RowAdapter, an OverlayRenderer that lays
 * cells out in plain rows and records which cells it is asked to draw. The setup builds the grid,
 * gives it the adapter, a recording listener and 30 items, and places it TOP pixels down in a pane
 * shown by a BasePage on Gallery's state manager. The root is laid out at 320 × 450, which makes
 * the grid 320 wide and 400 tall. Touches go to the root, so their y values include TOP. frames
 * draws and then advances the main looper 16 ms per frame, so scrolls and flings move on.
 */
package com.weldator.apps.kuphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.TestSupport;
import com.weldator.apps.kuphoto.app.BasePage;
import com.weldator.apps.kuphoto.app.Gallery;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridViewTest {
    /**
     * The grid's offset inside the root. Every touch adds it to y.
     */
    private static final int TOP = 50;

    /** Cells in rows: row pitch cellHeight + spacing, column pitch cellSize + spacing. */
    static class RowAdapter extends OverlayRenderer {
        /**
         * Holds the indices drawn, in sorted order. upper records each draw on a layer above 0 as
         * "index@layer".
         */
        final TreeSet<Integer> drawn = new TreeSet<Integer>();
        final List<String> upper = new ArrayList<String>();
        final ColorTile tile = new ColorTile(0xff336699);
        int count;
        /**
         * -1 means no cell asks for an extra layer.
         */
        int layered = -1;

        RowAdapter(Context context) {
            super(context);
            tile.setSize(1, 1);
        }

        public void onLayoutChanged() {
        }

        public int drawCell(GLCanvas canvas, int i, int layer, int width, int height) {
            drawn.add(i);
            if (layer > 0) upper.add(i + "@" + layer);
            drawFitted(canvas, tile, width, height, 0);
            // Returning 1 asks for one more layer. The cell at index layered returns 1 on layers 0
            // and 1 and 0 on layer 2, so it is drawn on layers 1 and 2, giving "[3@1, 3@2]".
            return i == layered && layer < 2 ? 1 : 0;
        }

        public void onScrollChanged(int min, int max) {
        }

        public void drawAll(GLCanvas canvas, GridLayoutState state) {
        }

        public void setViewport(int cellSize, int cellHeight) {
        }

        public Rect getItemBounds(int i, GridLayoutState s, Rect r) {
            // With span 3, cells of 104 and spacing 4, index 7 is column 1, row 2: left 108, top
            // 216, giving Rect(108, 216, 212, 320).
            int left = i % s.getSpanCount() * (s.getCellSize() + s.getSpacing());
            int top = i / s.getSpanCount() * (s.getCellHeight() + s.getSpacing());
            r.set(left, top, left + s.getCellSize(), top + s.getCellHeight());
            return r;
        }

        public int getItemIndexAt(GridLayoutState s, int y) {
            // Gives the first index of the row containing y. For example, y 188 with a 108 pitch
            // is row 1, and row 1 times span 3 is index 3.
            return y / (s.getCellHeight() + s.getSpacing()) * s.getSpanCount();
        }

        public int getContentSize(GridLayoutState s) {
            // Rows are rounded up: 30 cells at span 3 make 10 rows, so 10 × 108 − 4 = 1076.
            int rows = (count + s.getSpanCount() - 1) / s.getSpanCount();
            return rows * (s.getCellHeight() + s.getSpacing()) - s.getSpacing();
        }

        public int hitTest(GridLayoutState s, float x, float y, int[] hits) {
            // Adds the scroll to y first, then the column from x. With scroll 108 and a touch at
            // (150, 80), row 188 / 108 = 1 gives index 3, plus column 150 / 108 = 1, so index 4.
            int i = getItemIndexAt(s, Math.round(y) + s.getScrollPosition())
                    + Math.round(x) / (s.getCellSize() + s.getSpacing());
            // A point past the last cell hits nothing and returns -1.
            return i < count ? i : -1;
        }
    }

    /**
     * The listener's calls, written as strings in the order they arrive.
     */
    private final List<String> heard = new ArrayList<String>();
    private Gallery gallery;
    private GridSpec spec;
    private GLRootView root;
    private PhotoGridView grid;
    private RowAdapter adapter;

    @Before
    public void showGridInGallery() {
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        spec = new GridSpec();
        spec.portraitSpan = 3;
        spec.landscapeSpan = 5;
        spec.spacing = 4;
        grid = new PhotoGridView(gallery, spec);
        adapter = new RowAdapter(gallery);
        adapter.count = 30;
        grid.setAdapter(adapter);
        grid.setListener(new EmptyGridListener() {
            @Override
            public void onItemAction(int index, boolean scaleIconOn) {
                heard.add("action " + index);
            }

            @Override
            public void onItemTapped(int index) {
                heard.add("tap " + index);
            }

            @Override
            public void onItemLongPressed(int index) {
                heard.add("long " + index);
            }

            @Override
            public void onSelectionStarted(int index) {
                heard.add("select " + index);
            }
        });
        grid.setItemCount(30);
        final GLView pane = new GLView() {
            @Override
            protected void layoutChildren(boolean changed, int l, int t, int r, int b) {
                // The grid starts TOP down and spans the pane's full width, with its bottom at the
                // pane's height, so a 450-tall root gives a 400-tall grid.
                grid.layout(0, TOP, r - l, b - t);
            }
        };
        pane.addChildView(grid);
        gallery.getStateManager().startState(new BasePage() {
            @Override
            public void onResume() {
                // The pane becomes the page's content when the page resumes.
                setContentPane(pane);
            }
        }, null);
        root = gallery.findViewById(R.id.gl_root_view);
        // Laying out the root at 320 × 450 is what sizes the grid the tests depend on.
        root.layout(0, 0, 320, 450);
    }

    private void touch(int action, float x, float y) {
        TestSupport.touch(root, action, x, y);
    }

    private void frames(int count) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 450, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void cellsFillRowsAndTheVisibleOnesAreDrawn() {
        GridLayoutState state = grid.getLayoutState();
        // 320 wide, 3 across with spacing 4: cells of 104, rows 108 apart; 10 rows of content.
        assertEquals(3, state.getSpanCount());
        assertEquals(104, state.getCellSize());
        assertEquals(new Rect(108, 216, 212, 320), grid.getItemRect(7));
        // 400 tall at scroll 0: the range reaches 2 cell heights and a spacing past the bottom.
        grid.scrollToOffset(0);
        assertEquals(0, grid.getMinOffset());
        assertEquals(15, grid.getMaxOffset());
        frames(1);
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14]", adapter.drawn.toString());

        // Scrolled down, it starts two cells above the top.
        grid.scrollToOffset(500);
        assertEquals(6, grid.getMinOffset());
        // The end is clamped to the item count of 30.
        assertEquals(30, grid.getMaxOffset());
    }

    @Test
    public void scrollStaysBetweenTheTopAndTheContentEnd() {
        // Content 10 * 108 - 4 = 1076 in a view 400 tall.
        grid.scrollToOffset(5000);
        // The largest scroll is 1076 − 400 = 676. Anything larger is clamped to it, and negative
        // values clamp to 0.
        assertEquals(676, grid.getCurrentY());
        grid.scrollToOffset(-40);
        assertEquals(0, grid.getCurrentY());

        // Dragging down at the top pulls the edge instead of scrolling.
        touch(MotionEvent.ACTION_DOWN, 100, TOP + 100);
        touch(MotionEvent.ACTION_MOVE, 100, TOP + 200);
        touch(MotionEvent.ACTION_MOVE, 100, TOP + 300);
        frames(1);
        assertEquals(0, grid.getCurrentY());
        assertTrue(grid.overscrollEffect.isActive());
    }

    @Test
    public void aFlingScrollsUpToTheEnd() {
        // The finger rises 60 px every 8 ms from 380 to 40 and lifts at 20. That speed leaves a
        // fling behind when it lets go.
        touch(MotionEvent.ACTION_DOWN, 100, TOP + 380);
        for (int y = 340; y >= 40; y -= 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8));
            touch(MotionEvent.ACTION_MOVE, 100, TOP + y);
        }
        touch(MotionEvent.ACTION_UP, 100, TOP + 20);
        frames(3);
        int moving = grid.getCurrentY();
        // After three frames the fling is partway; about 150 more frames let it settle on the end,
        // 676.
        assertTrue(moving > 360 && moving < 676);
        frames(150);
        assertEquals(676, grid.getCurrentY());
    }

    @Test
    public void tapAndLongPressReachTheListenerWithTheCellUnderTheFinger() {
        grid.scrollToOffset(108);
        // Scrolled one row, the grid's first row on screen is the second of content.
        touch(MotionEvent.ACTION_DOWN, 150, TOP + 80);
        touch(MotionEvent.ACTION_UP, 150, TOP + 80);
        assertEquals("[action 4]", heard.toString());

        heard.clear();
        touch(MotionEvent.ACTION_DOWN, 300, TOP + 100);
        // Holding for 1000 ms counts as a long press. With scroll 108, (300, 100) is row 208 / 108
        // = 1, index 3, plus column 2, so index 5 hears a tap and then a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(MotionEvent.ACTION_UP, 300, TOP + 100);
        assertEquals("[tap 5, long 5]", heard.toString());
    }

    @Test
    public void aCellAskingForMoreLayersIsTheOneDrawnOnThem() {
        adapter.layered = 3;
        frames(1);
        assertEquals("[3@1, 3@2]", adapter.upper.toString());
    }

    @Test
    public void aGridGivenItsCountAndSizeBeforeItsAdapterKeepsThem() {
        // The listener, count and size are given before the adapter. Attaching the adapter last
        // must still use count 30 and the 320 × 400 size.
        PhotoGridView early = new PhotoGridView(gallery, spec);
        early.setListener(new EmptyGridListener());
        early.setItemCount(30);
        early.layout(0, 0, 320, 400);
        early.setAdapter(adapter);
        early.scrollToOffset(500);
        assertEquals(6, early.getMinOffset());
        assertEquals(30, early.getMaxOffset());
    }

    @Test
    public void aTapOnTheRightOfACellInAScrolledGridReachesTheListener() {
        grid.scrollToOffset(216);
        touch(MotionEvent.ACTION_DOWN, 200, TOP + 150);
        touch(MotionEvent.ACTION_UP, 200, TOP + 150);
        // Scroll 216 plus y 150 gives 366, row 3 and index 9. x 200 is column 1, so index 10.
        assertEquals("[action 10]", heard.toString());
    }

    @Test
    public void aSidewaysSwipeWhoseDownTheDetectorMissedStartsASelection() {
        // A pinch's scrollToItem keeps the detector from the next 400 ms of touches.
        grid.scrollToOffset(0);
        grid.scrollToItem(0, 0, 0, false);
        // The down lands on index 0 at x 100. The move to x 150 is in column 1, and the selection
        // starts at index 1 under the moved finger.
        touch(MotionEvent.ACTION_DOWN, 100, TOP + 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(MotionEvent.ACTION_MOVE, 150, TOP + 4);
        assertEquals("[select 1]", heard.toString());
    }
}
