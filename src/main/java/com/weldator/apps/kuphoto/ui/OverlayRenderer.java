/*
 * Base for grid layers. It loads its icon textures once in the constructor and offers helpers that
 * draw them inside a cell of a given width and height: fitted content, a frame with a centred
 * badge, a centred check, corner icons, and a spinner or placeholder stretched over the
 * placeholder's paddings. The spinner is made on first use and dropped by isSpinnerIdle once it
 * stops animating. The GridAdapter layout methods return the given rect, zero or false until a
 * subclass overrides them.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.graphics.Rect;
import com.weldator.apps.kuphoto.app.ThemeResources;

public abstract class OverlayRenderer implements GridAdapter {
    protected ResourceImage defaultIcon;
    protected ResourceImage stateIcon;
    protected ResourceImage altStateIcon;

    private final ResourceImage frameIcon;
    private final ResourceImage badgeIcon;
    private final ResourceImage checkIcon;
    private final TileBitmap placeholder;
    protected final ResourceImage topRightIcon;
    protected final ResourceImage bottomRightIcon;
    /**
     * Created lazily by drawSpinner and set back to null by isSpinnerIdle.
     */
    private Spinner spinner;
    protected OverlayRenderer( Context context) {
        frameIcon = new ResourceImage(context, 2130837722);
        badgeIcon = new ResourceImage(context, 2130837689);
        checkIcon = new ResourceImage( context, 2130837677);
        placeholder = new TileBitmap(context, 2130837660);
        topRightIcon = new ResourceImage(context, 2130837924);
        bottomRightIcon  = new ResourceImage(context, 2130837925);
        defaultIcon = new ResourceImage(context,
                2130837779);
        // These two icons follow the current theme's resource ids.
        stateIcon = new ResourceImage(context, ThemeResources.getSectionSelectIconId());
        altStateIcon = new ResourceImage(context, ThemeResources.getSectionOpenIconId());
    }

    protected void drawFitted(GLCanvas canvas, Texture content,
            int width, int height, int rotation) {
        // Save and restore keep the rotate and scale from affecting later draws on the canvas.
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        int side = Math.min(width, height);
        // Rotation happens around the centre of the square of the shorter side, not around the
        // origin.
        if (rotation != 0) {
            canvas.translate(side / 2, side / 2);
            canvas.rotate(rotation, 0, 0, 1);
            canvas.translate(-side / 2, -side / 2);
        }
        float scalex = (float) side / content.getWidth();
        float scaley = (float) side / content.getHeight();
        // The content is fitted into that square and anchored at the top-left. A 400x300 texture
        // in a 200x160 cell uses side 160 and scale min(0.4, 0.533)=0.4, so it is drawn 160x120.
        float scale = Math.min(scalex, scaley);
        canvas.scale(scale, scale, 1);
        content.draw(canvas, 0, 0);
        canvas.restore();
    }

    protected void drawCorners(GLCanvas canvas, int width, int height) {
        ResourceImage frame = frameIcon;
        // The frame is scaled to the cell height, keeping its aspect ratio, so a 40x80 frame in a
        // cell 160 high is drawn 80x160 at the origin.
        float scale = (float) height / frame.getHeight();
        frame.draw(canvas, 0, 0, Math.round(frame.getWidth() * scale),
                Math.round(frame.getHeight() * scale));
        int side = Math.min(width, height);
        // The badge is a centred square a quarter of the shorter side. For 200x160, size=40 and it is
        // drawn at (80,60).
        int size = side / 4;
        badgeIcon.draw( canvas,
                (width - size) / 2, (height - size) / 2, size, size);
    }

    protected void drawBottomRightIcon( GLCanvas canvas, int width,
            int height, int offset) {
        // The icon is a quarter of the cell in size. At 240x240 with offset 0 it is drawn at
        // (170,10) with size 60x60. The offset shifts x by offset and y by twice offset.
        bottomRightIcon.draw(canvas, width * 17 / 24 + offset, offset * 2 + height / 24,  width / 4, height / 4);
    }
    
    protected void drawTopRightIcon( GLCanvas canvas, int width,
            int height, int offset) {
        // Same position and size formula as drawBottomRightIcon; only the texture differs.
        topRightIcon.draw(canvas, width * 17 / 24 + offset, offset * 2 + height / 24,  width / 4, height / 4);
    }

    protected void drawCheck( GLCanvas canvas, int width, int height) {
        int side = Math.min(width, height);
        // The check is a centred sixth of the shorter side, so a 240x240 cell gives 40x40 at
        // (100,100).
        int size = side / 6;
        checkIcon.draw(canvas, (width - size) / 2, (height - size) / 2,
                size, size);
    }

    /**
     * True when there is no spinner. A finished spinner is discarded, so the next drawSpinner
     * starts a fresh one.
     */
    protected boolean isSpinnerIdle() {
        if (spinner != null) {
            if (spinner.isAnimating()) {
                return false;
            }
            spinner = null;
        }
        return true;
    }

    protected void drawSpinner(GLCanvas canvas, int width, int height) {
        if (spinner == null) spinner = new Spinner(placeholder);
        drawWithPadding(canvas, placeholder.getPaddings(), spinner,
                0, 0, width, height);
    }

    protected void drawPlaceholder(GLCanvas canvas, int width, int height) {
        drawWithPadding(
                canvas, placeholder.getPaddings(),
                placeholder, 0, 0, width, height);
    }

    protected static void drawWithPadding(GLCanvas canvas, Rect padding,
            Texture drawable, int x, int y, int width, int height) {
        // The box grows by the paddings so the drawable's content area matches the cell; padding 4
        // on each side and a 100x100 cell draw at (-4,-4) with size 108x108.
        drawable.draw(canvas,
                x - padding.left, y - padding.top,
                padding.left + width + padding.right,
                padding.top + height + padding.bottom);
    }

    /**
     * Neutral defaults: the rect comes back unchanged, and every other method returns 0 or false.
     */
    @Override
    public Rect getItemBounds(int index, GridLayoutState state, Rect rect) {
        return rect;
    }

    @Override
    public int getItemIndexAt(GridLayoutState state, int position) {
        return 0;
    }

    @Override
    public int getContentSize(GridLayoutState state) {
        return 0;
    }

    @Override
    public  int getItemOffset(GridLayoutState state, int index) {
        return 0;
    }

    @Override
    public  void layoutItems(GridLayoutState state, int offsetAdjust,
            int startIndex, int endIndex) {
    }

    @Override
    public  int hitTest(GridLayoutState state, float x, float y, int[] hits) {
        return 0;
    }

    @Override
    public boolean canScrollMore() {
        return false;
    }
    
   
}
