/*
 * Lays out and draws a sectioned photo grid on a GL canvas, with items grouped into sections
 * supplied by an AlbumSlidingWindow. The layout queries (getItemBounds, getItemRect,
 * getItemOffset, getItemIndexAt, getContentSize, hitTestPosition) each walk the sections from the
 * first one. They sum slot.size and ceil(size / span) rows, so their results agree only while the
 * window's slots stay unchanged between calls. Several of these walks also write startOffset onto
 * the sections they pass, and drawHeader and drawAll later read those values. Per-section
 * selection lives on AlbumSlot: dirty marks the whole section as chosen with items as exceptions,
 * and otherwise items holds the chosen keys. collectItems and the draw path both read this rule.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;

import com.weldator.apps.kuphoto.app.AlbumSet;
import com.weldator.apps.kuphoto.app.BasePage;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.ModePage;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaSet;

import java.util.ArrayList;

/**
 * Lays out the sections of a sliding window as a grid: each section is a header band of
 * itemSpacing followed by ceil(items / span) rows of cells. isBusy() puts the main axis on x,
 * otherwise on y. Most methods walk sections from the start, reading slot.size as the section's
 * item count, and need sections to be non-null.
 */
public class PhotoGridLayout extends OverlayRenderer {
    private final CellRenderer primaryCell;
    private final CellRenderer secondaryCell;
    private final CellRenderer primaryOverlay;
    private final CellRenderer secondaryOverlay;

    private final GalleryHost activity;
    final SelectionManager selectionManager;
    protected final GridDimens dimens;
    PhotoGridView host;

    /**
     * Null until setSource supplies a source; most methods dereference it without a check, so they
     * must only run after a non-null source is set.
     */
    protected AlbumSlidingWindow sections;
    private final int placeholderColor;

    /**
     * A 1x1 tile, so drawScaled stretches it to fill the cell. In a 200 by 150 cell, for example,
     * it is scaled by min(150/1, 150/1) = 150. reloadResources replaces it with a theme-coloured
     * tile.
     */
    private ColorTile defaultDrawable;

    /**
     * Its width sets the horizontal shift in drawAll, and its offset feeds the isVisibleRow
     * threshold.
     */
    private final ResourceImage headerIcon;
    /**
     * Length of each section's header band along the main axis, added once per section in every
     * extent calculation. reloadResources swaps it for a different dimension in page modes 1 and
     * 2.
     */
    private int itemSpacing;
    /**
     * Cross-axis inset of the header icons, and also of the left and right header hit zones in
     * hitTestPosition.
     */
    private int edgePadding;

    /**
     * The last preview drawn by drawSectionIcon, reused while a section has no preview so that an
     * icon is still drawn.
     */
    private Texture lastPlaceholder;

    /**
     * Copied from selectionManager.isSelectMode() in onLayoutChanged; drawAnimated draws its
     * corner icons only while it is true.
     */
    private boolean animationEnabled;
    private boolean pendingRefresh;
    /**
     * -1 means nothing is focused; markDirty does nothing in that state.
     */
    private int selectedIndex= -1;
    private DataEvent selectedItem = null;

    private boolean showSelection = true;

    private boolean highlighted = false;
    private Handler handler;

    /**
     * A single animator shared by every cell. layoutItems restarts it, and drawCell advances it
     * for any cell whose yAnim is still running, so all moving cells resize in step.
     */
    public OffsetAnimator scrollAnimator = new OffsetAnimator();


    public PhotoGridLayout(GalleryHost activity,
            SelectionManager selectionManager, PhotoGridView host,
            GridDimens gridDimens, int placeholderColor) {
        super(activity);
        this.activity = activity;
        this.selectionManager = selectionManager;
        this.host = host;
        this.dimens = gridDimens;
        this.placeholderColor = placeholderColor;
        // The placeholder colour is fixed here; reloadResources later replaces this tile with a
        // theme colour.
        defaultDrawable = new ColorTile(this.placeholderColor);
        defaultDrawable.setSize(1, 1);
        
        headerIcon = new ResourceImage(activity, 2130837683);
        
        itemSpacing = activity.getContext().getResources()
                .getDimensionPixelSize(2131492866);
        edgePadding = activity.getContext().getResources()
                .getDimensionPixelSize(2131492864);

        primaryCell = new CellRenderer(this.activity, dimens, 1, false);
        secondaryCell = new CellRenderer(this.activity, dimens, 0, false);
        primaryOverlay = new CellRenderer(this.activity, dimens, 1, true);
        secondaryOverlay = new CellRenderer(this.activity, dimens, 0, true);

        // Bound to the main looper, so posted work runs on the UI thread.
        handler = new ActivityHandler(activity.getMainLooper());
    }

    /**
     * Invalidates the host only on a real change, which avoids extra redraws when the same index
     * is set again.
     */
    public void setFocusIndex(int focusIndex) {
        if (selectedIndex != focusIndex) {
            selectedIndex = focusIndex;
            host.invalidate();
        }
    }

    /**
     * Only flags and redraws while some index is focused.
     */
    public void markDirty() {
        if (selectedIndex != -1) {
            pendingRefresh = true;
            host.invalidate();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Compares by reference, so an equal but distinct DataEvent still counts as a change and
     * triggers a redraw.
     */
    public void setSelectedItem(DataEvent dataEvent) {
        if (selectedItem != dataEvent) {
            selectedItem = dataEvent;
            host.invalidate();
        }
    }

    /**
     * Any old window is detached before it is dropped, so its listener callbacks no longer reach
     * this layout. The host count is reset to 0 even when the new source is null.
     */
    public void setSource(AlbumSet source) {
        if (sections != null) {
            sections.setListener(null);
            sections = null;
            host.setItemCount(0);
        }
        if (source != null) {
            sections = new AlbumSlidingWindow(activity, source, dimens, 96);
            // The host item count comes from the new window right after the listener is attached.
            sections.setListener(new ListenerAdapter(this));
            host.setItemCount(sections.getCount());
        }
    }

    /**
     * Turns an EmptyTexture that reports empty into null, so that drawHeader falls back to
     * defaultDrawable. A null input comes back as null.
     */
    private static Texture stripEmptyDrawable(Texture d) {
        if (d instanceof EmptyTexture
                && ((EmptyTexture) d).isEmpty()) {
            return null;
        } else {
            return d;
        }
    }

    /**
     * Picks the first ready texture in the order current GL texture, bitmapA, bitmapB. It returns
     * null when none is ready, and drawCell then draws the placeholder.
     */
    private Texture selectDrawable(SlotState item) {
        if (item.currentDrawable instanceof GlTexture && ((GlTexture) item.currentDrawable).isReady()) {
            return item.currentDrawable;
        } else if (item.bitmapA != null && item.bitmapA.isReady()) {
            return item.bitmapA;
        } else if (item.bitmapB != null && item.bitmapB.isReady()) {
            return item.bitmapB;
        } else {
            return null;
        }
    }

    /**
     * Finds the item's section by running totals of slot.size and draws the cell, its selection
     * icon and, for a section's first item, the header. The returned bits are ORed from the
     * helpers, and bit 2 means a decoded tile was drawn.
     */
    @Override
    public int drawCell(GLCanvas canvas, int index, int layer, int width, int height) {
        int prevStart = 0;
        int dataStart = 0;
        AlbumSlot slot = null;
        int result = 0;

        // Past the last section the offset falls back to the start of the last section.
        int i = 0;
        // Example with sections of 7 and 5 and index 9: section 0 ends at 7, so dataStart becomes
        // 7; section 1 ends at 12, so the loop stops and the item is at position 2 of section 1.
        while (true) {
            if (i >= sections.getTotal()) {
                dataStart = prevStart;
                break;
            }
            slot = sections.getSlot(i);
            int dataEnd = dataStart + slot.size;
            if (index < dataEnd) {
                break;
            }

            i++;
            prevStart = dataStart;
            dataStart = dataEnd;
        }

        SlotState item = null;

        // slot is null only when the window has no sections at all.
        if (slot != null) {
            if (slot.dataJob != null) {
                item = slot.dataJob.window
                        .getSlot(index - dataStart);
                if (item != null) {
                    result |= drawCell(canvas, item, width, height) ;
                    // chosen applies the selection rule: the key is in items XOR the section is
                    // dirty. In a dirty section, a key in items is therefore not chosen.
                    result |= drawAnimated(canvas, index, item, width, height,
                            item.imageSource != null
                            && (slot.dirty
                            && !slot.containsItem(item.imageSource.getKey())
                            || !slot.dirty
                            && slot.containsItem(item.imageSource
                                    .getKey())));

                }
            }
        }
        // Keeps requesting frames while the x, scale or fade animators run, because each draw is
        // what advances them.
        if (item != null && item.xAnim != null && !item.xAnim.isFinished()
                || item != null && item.scaleAnim != null && !item.scaleAnim.isFinished()
                || item != null && item.fadeAnim != null && !item.fadeAnim.isFinished()) {
            host.invalidate();
        }
        // Index 0 within the section marks the section's first cell. The header is drawn after
        // that cell, in coordinates set up by host.beginItem.
        if (index - dataStart == 0 && slot != null) {
            host.beginItem(canvas, index);
            result |= drawHeader(canvas, slot, width, height);
        }

        return result;
    }

    /**
     * Draws the corner icon shrunk by the same ratio as the cell. A scale animation goes from 1.0
     * to 0.9, a fade goes from 0.9 to 1.0, and a pending fade holds 0.9. For example, width 200 at
     * scale progress 0.5 gives ratio 0.95 and an icon box of 190. Always returns 0.
     */
    protected int drawAnimated(GLCanvas canvas, int index, SlotState item,
            int width, int height, boolean chosen) {

        if (item.imageSource != null && animationEnabled) {
            float ratio = 1.0f;
            int offset = 0;
            if (item != null && item.scaleAnim != null && !item.scaleAnim.isFinished()) {
                item.scaleAnim.advance(SystemClock.uptimeMillis());
                ratio = (float) (1.0 - item.scaleAnim.getProgress() * 0.1);
                offset = item.drawOffset;
            } else if (item != null && item.fadeAnim != null && !item.fadeAnim.isFinished()) {
                item.fadeAnim.advance(SystemClock.uptimeMillis());
                ratio = (float) (0.9 + item.fadeAnim.getProgress() * 0.1);
                offset = item.drawOffset;
            } else if (item.hasPendingFade) {
                ratio = 0.9f;
                offset = item.drawOffset;
            }

            // Chosen cells get the top-right icon and others the bottom-right, both shifted by
            // drawOffset so they sit inside the shrunk image.
            if (chosen) {
                drawTopRightIcon(canvas, (int) (width * ratio),
                        (int) (height * ratio), offset);
            } else {
                drawBottomRightIcon(canvas, (int) (width * ratio),
                        (int) (height * ratio), offset);
            }
        }

        return 0;
    }

    /**
     * Draws one cell's texture or the placeholder and returns 2 when the drawn texture is a ready
     * DecodedTile. needsRebuild is raised whenever the placeholder is drawn and cleared once a
     * real texture shows up.
     */
    protected int drawCell(GLCanvas canvas, SlotState entry,
            int width, int height) {

        Texture drawable = selectDrawable(entry);
        if (drawable == null) {
            drawable = defaultDrawable;
            entry.needsRebuild = true;
        } else {
            if (entry.needsRebuild) {
                entry.needsRebuild = false;
            }
        }
        // Branch order matters: a running scale wins over a fade, a fade wins over a held pending
        // fade, and only an unshrunk cell can grow through the yAnim path.
        if (entry != null && entry.scaleAnim != null && !entry.scaleAnim.isFinished()) {
            entry.scaleAnim.advance(SystemClock.uptimeMillis());
            float ratio = (float) (1.0 - entry.scaleAnim.getProgress() * 0.1);
            drawScaled(canvas, entry, drawable, width, height,
                    entry.rotation, ratio);
        } else if (entry != null && entry.fadeAnim != null && !entry.fadeAnim.isFinished()) {
            entry.fadeAnim.advance(SystemClock.uptimeMillis());
            float scale = (float) (0.9 + entry.fadeAnim.getProgress() * 0.1);
            drawScaled(canvas, entry, drawable, width, height,
                    entry.rotation, scale);
        } else if (entry.hasPendingFade) {
            drawScaled(canvas, entry, drawable, width, height,
                    entry.rotation, 0.9f);
        } else {
            // Interpolates from the displayRect size to the target size using the shared
            // animator's progress. For example, ow 100 and width 200 at progress 0.25 gives 100 +
            // 100 * 0.25 = 125.
            if (entry != null && entry.yAnim != null && !entry.yAnim.isFinished()) {
                int ow = entry.displayRect.right - entry.displayRect.left;
                int oh = entry.displayRect.bottom - entry.displayRect.top;
                scrollAnimator.advance(SystemClock.uptimeMillis());
                int w = (int) (ow + ((width - ow)) * scrollAnimator.getProgress());
                int h = (int) (oh + ((height - oh)) * scrollAnimator.getProgress());
                width = w;
                height = h;
            }
            drawFitted(canvas, drawable, width, height, entry.rotation);
        }

        int result = 0;

        if (drawable instanceof DecodedTile && ((DecodedTile) drawable).isReady()) {
            result |= 2;
        }

        // Corners are drawn only for cells in state 4, over whatever texture was drawn.
        if (entry.state == 4) {

            drawCorners(canvas, width, height);
        }

        return result;
    }

    /**
     * Passes a null entry, so an unscaled draw never overwrites a cell's drawOffset.
     */
    @Override
    protected void drawFitted(GLCanvas canvas, Texture texture,
            int width, int height, int rotation) {
        drawScaled(canvas, null, texture, width, height, rotation, 1.0f);
    }

    /**
     * Fits the texture into the cell's smaller side, rotates it about that square's centre and
     * applies the extra scale. All of this happens inside save/restore, so the matrix changes do
     * not leak to later draws.
     */
    protected void drawScaled(GLCanvas canvas, SlotState entry,
            Texture drawable, int width,
            int height, int rotation, float scale) {
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        int minSize = Math.min(width, height);
        if (rotation != 0) {
            canvas.translate(minSize / 2, minSize / 2);
            canvas.rotate(rotation, 0, 0, 1);
            canvas.translate(-minSize / 2, -minSize / 2);
        }
        // Fit factor times scale. For example, a 400x300 texture in a 200x200 cell at scale 1
        // gives min(0.5, 0.667) = 0.5.
        float s = Math.min((float) minSize / drawable.getWidth(),
                (float) minSize / drawable.getHeight()) * scale;
        canvas.scale(s, s, 1);
        // Inset in texture units that centres the shrunken image inside the fitted square when the
        // width is the fitting side. Example: width 200, scale 0.9 gives 200 * 0.1 / 1.8 = 11. It
        // is stored in drawOffset so drawAnimated offsets its icons by the same amount, and both
        // axes use it.
        int inset = (int) (drawable.getWidth() * (1.0f - scale) / (2.0f * scale));
        if (entry != null) {
            entry.drawOffset = inset;
        }
        drawable.draw(canvas, inset, inset);
        canvas.restore();
    }

    /**
     * Draws the section's header bar above its first cell; the y values are negative because the
     * origin is that cell. Nothing is drawn when the section has no usable thumbnail, since the
     * fallback is a ColorTile. Always returns 0.
     */
    protected int drawHeader(GLCanvas canvas, AlbumSlot slot, int width,
            int height) {
        Texture thumbnail = slot.thumbnail;
        thumbnail = stripEmptyDrawable(thumbnail);
        Texture surface = thumbnail != null ? thumbnail : defaultDrawable;
        int offset = edgePadding;
        int barHeight = dimens.headerHeight;
        if (!(surface instanceof ColorTile)) {
            // Places the icons above the bar. For example, iconSize 48 gives -48 * 5 / 3 = -80.
            int iconOffset = (-dimens.iconSize) * 5 / 3;
            // The left icon is defaultIcon when the whole section is chosen with no exceptions,
            // otherwise stateIcon. The bar then starts just right of the icon.
            if (host.isFullSize()) {
                if (slot.dirty && slot.items.size() == 0) {
                    defaultIcon.draw(canvas, offset, iconOffset, dimens.iconSize, dimens.iconSize);
                } else {
                    stateIcon.draw(canvas, offset, iconOffset, dimens.iconSize, dimens.iconSize);
                }
                // spacing / 3 * 2 divides first; spacing 10 gives 3 * 2 = 6.
                surface.draw(canvas
                        , offset + dimens.iconSize
                        , -barHeight + host.getLayoutState().getSpacing() / 3 * 2
                        , offset + dimens.rowWidth
                        , barHeight);
                // Once the scroll position is past isVisibleRow's threshold measured from the
                // section start (startOffset), part of the bar is covered in black. barHeight / 10 * 6
                // truncates first: 45 gives 24.
                if (!isVisibleRow(host.getLayoutState().getScrollPosition() - slot.startOffset)){
                    canvas.fillRect(offset + dimens.iconSize
                            , -barHeight + host.getLayoutState().getSpacing() / 3 * 2
                            , dimens.rowWidth
                            , barHeight / 10 * 6
                            , Color.BLACK);
                }
                // Right-aligned against the scroll range less edgePadding, which matches the
                // right-hand hit zone in hitTestPosition.
                altStateIcon.draw(canvas, host.getScrollRange() - offset - altStateIcon.getWidth(), iconOffset);
            } else {
                // In the smaller layout there is no left icon, so the bar starts at edgePadding.
                surface.draw(canvas
                        , offset
                        , -barHeight + host.getLayoutState().getSpacing() / 3 * 2
                        , offset + dimens.rowWidth, barHeight);
                if (!isVisibleRow(host.getLayoutState().getScrollPosition() - slot.startOffset)){
                    canvas.fillRect(offset
                            , -barHeight + host.getLayoutState().getSpacing() / 3 * 2
                            , dimens.rowWidth
                            , barHeight / 10 * 6
                            , Color.BLACK);
                }
            }
        }

        return 0;
    }

    /**
     * Selection mode decides whether drawAnimated draws its icons.
     */
    @Override
    public void onLayoutChanged() {
        animationEnabled = selectionManager.isSelectMode();
    }

    /**
     * Requires a source to have been set.
     */
    public void reset() {
        sections.onPause();
    }

    /**
     * Rebuilds the theme-dependent textures and reloads the window: the loader is flushed before
     * onResume so that images are loaded again. In modes other than 1 and 2, itemSpacing keeps its
     * current value.
     */
    public void reloadResources() {
        defaultDrawable = new ColorTile(activity.getResources()
                .getColor(ThemeResources.getSecondaryColorId()));
        stateIcon = new ResourceImage(activity,
                ThemeResources.getSectionSelectIconId());
        altStateIcon = new ResourceImage(activity,
                ThemeResources.getSectionOpenIconId());
        sections.flushLoader();
        sections.onResume();
        BasePage stackTop = activity.getStateManager().getTopPage();
        if (stackTop instanceof ModePage) {
            int mode = ((ModePage) stackTop).getMode();
            if (mode == 1) {
                itemSpacing = activity.getContext().getResources()
                        .getDimensionPixelSize(2131492865);
            } else if (mode == 2) {
                itemSpacing = activity.getContext().getResources()
                        .getDimensionPixelSize(2131492866);
            }
        }
    }

    /**
     * Lets the window shift its loaded range with the scroll; it is ignored before a source is
     * set.
     */
    @Override
    public void onScrollChanged(int scrollLeft, int scrollTop) {
        if (sections != null) {
            sections.updateWindow(scrollLeft, scrollTop);
        }
    }

    /**
     * Header bars span three quarters of the scroll range; for example, 800 gives 600.
     */
    @Override
    public void setViewport(int width, int height) {
        if (sections != null) {
            dimens.rowWidth = host.getScrollRange() * 3 / 4;
            sections.onViewportChanged(width, height);
        }
    }

    /**
     * Computes the grid rect of an item and then lets its cell's animateRect adjust it. When busy,
     * columns advance along x by rows and currentRow is the slot within the span. For example,
     * with sections 7 and 5, span 3 and item 10, the column is 3 + 1 = 4 and the row is 0.
     */
    @Override
    public Rect getItemBounds(int itemIndex, GridLayoutState layoutState,
            Rect bounds) {
        int currentRow = 0;
        int currentColumn = 0;
        int prevStart = 0;
        int dataStart = 0;
        AlbumSlot slot = null;

        int rows = 0;
        int rowStart = 0;
        int sectionIndex = 0;
        while (true) {
            if (sectionIndex >= sections.getTotal()) {
                dataStart = prevStart;
                break;
            }
            slot = sections.getSlot(sectionIndex);
            int dataEnd = dataStart + slot.size;
            if (itemIndex < dataEnd) {
                break;
            }
            if (layoutState.isBusy()) {
                // Busy mode counts whole rows, ceil(size / span), of earlier sections along x; the
                // else branch does the same along y.
                rowStart += (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rowStart++;
                }
            } else {
                rows += (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
            }

            sectionIndex++;
            prevStart = dataStart;
            dataStart = dataEnd;
        }

        int indexInSection = itemIndex - dataStart;

        if (layoutState.isBusy()) {
            currentColumn = rowStart + indexInSection / layoutState.getSpanCount();
            currentRow = indexInSection % layoutState.getSpanCount();
        } else {
            // Example (not busy): sections of 7 and 5, span 3, item 10. Section 0 takes 3 rows and
            // indexInSection is 3, so row 4, column 0, and two itemSpacings are added for the
            // headers.
            currentRow = rows + indexInSection / layoutState.getSpanCount();
            currentColumn = indexInSection % layoutState.getSpanCount();
        }

        int x = currentColumn * (layoutState.getCellSize() + layoutState.getSpacing()) +
                layoutState.getSecondaryScroller().getCurrent();
        int y = currentRow * (layoutState.getCellHeight() + layoutState.getSpacing())
                + layoutState.getPrimaryScroller().getCurrent();
        // Each section header before and including this one adds one spacing.
        if (layoutState.isBusy()) {
            // The pre-increment turns a 0-based section index into the count of headers up to and
            // including this section.
            x += itemSpacing * (++sectionIndex);
        } else {
            y += itemSpacing * (++sectionIndex);
        }


        bounds.set(x, y, x + layoutState.getCellSize(),
                y + layoutState.getCellHeight());
        if (slot != null) {
            if (slot.dataJob != null && slot.dataJob.window
                    .getSlot(indexInSection) != null) {
                // animateRect may return a different Rect, so callers must use the returned value.
                bounds = slot.dataJob.window.getSlot(indexInSection).animateRect(
                        bounds);
            }
        }

        return bounds;
    }

    /**
     * Maps a main-axis scroll position to the index of the first item shown there. Rows within the
     * section are counted, and the next row is only taken when more than itemSpacing of it has
     * scrolled past. For example, with pitch 110, itemSpacing 40, span 3 and remainder 260: 2
     * rows, 260 % 110 = 40 does not exceed 40, so (2 - 1) * 3 = 3.
     */
    @Override
    public int getItemIndexAt(GridLayoutState layoutState, int scrollPosition) {
        int index = 0;
        AlbumSlot slot = null;

        int y = 0;
        int prevY = 0;
        int i = 0;
        while (true) {
            if (i >= sections.getTotal()) {
                y = prevY;
                break;
            }
            slot = sections.getSlot(i);
            int rows;
            int nextY;
            if (layoutState.isBusy()) {
                rows = (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                // Side effect: every section walked gets startOffset set to its start offset, which
                // drawHeader and drawAll read.
                slot.startOffset = y;
                nextY = y + itemSpacing + rows * (layoutState.getCellSize() + layoutState.getSpacing());
            } else {
                rows = (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                slot.startOffset = y;
                nextY = y + itemSpacing + rows * (layoutState.getCellHeight() + layoutState.getSpacing());
            }
            // The position falls inside this section's header and rows, so the search stops here.
            if (scrollPosition < nextY) {
                break;
            }

            index += slot.size;
            i++;
            prevY = y;
            y = nextY;
        }
        int remainder = scrollPosition - y;
        int skip;
        if (layoutState.isBusy()) {
            skip = remainder / (layoutState.getCellSize() + layoutState.getSpacing());
            if (remainder % (layoutState.getCellSize() + layoutState.getSpacing()) > itemSpacing) {
                skip++;
            }
        } else {
            skip = remainder / (layoutState.getCellHeight() + layoutState.getSpacing());
            if (remainder % (layoutState.getCellHeight() + layoutState.getSpacing()) > itemSpacing) {
                skip++;
            }
        }
        if (skip > 0) {
            skip = (skip - 1) * layoutState.getSpanCount();
        }

        // Clamps so the result never runs past the end of the section found.
        if (slot != null) {
            skip = skip > slot.size ? slot.size : skip;
        }

        return index + skip;
    }

    /**
     * Total main-axis extent: each section adds itemSpacing plus its rows times the pitch. For
     * example, sizes 7 and 5 with span 3, itemSpacing 40 and pitch 110 give 370 + 260 = 630, plus
     * contentStart. It returns 0 without contentStart when there are no items.
     */
    @Override
    public int getContentSize(GridLayoutState layoutState) {
        AlbumSlot slot = null;
        int size = 0;
        if (sections.count == 0) {
            return 0;
        }

        for (int i = 0; i < sections.getTotal(); i++) {
            slot = sections.getSlot(i);

            if (layoutState.isBusy()) {
                int rows = slot.size / layoutState.getSpanCount();
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                size += itemSpacing + rows * (layoutState.getCellSize() + layoutState.getSpacing());
            } else {
                int rows = slot.size / layoutState.getSpanCount();
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                size += itemSpacing + rows * (layoutState.getCellHeight() + layoutState.getSpacing());
            }

        }

        return dimens.contentStart + size;
    }

    /**
     * Returns the main-axis offset of the row holding itemIndex by summing the extents of earlier
     * sections.
     */
    @Override
    public int getItemOffset(GridLayoutState layoutState, int itemIndex) {
        AlbumSlot slot = null;
        int prevStart = 0;
        int dataStart = 0;
        int rowStart = 0;
        int i = 0;
        while (true) {
            if (i >= sections.getTotal()) {
                dataStart = prevStart;
                break;
            }
            slot = sections.getSlot(i);
            int dataEnd = dataStart + slot.size;
            // An item equal to a section's end belongs to the next section, which matches the
            // index < dataEnd test used elsewhere.
            if (dataEnd > itemIndex) {
                break;
            }
            if (layoutState.isBusy()) {
                int rows = slot.size / layoutState.getSpanCount();
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                // Only sections before the one holding itemIndex get startOffset updated here.
                slot.startOffset = rowStart;
                rowStart += itemSpacing + rows * (layoutState.getCellSize() + layoutState.getSpacing());
            } else {
                int rows = slot.size / layoutState.getSpanCount();
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                slot.startOffset = rowStart;
                rowStart += itemSpacing + rows * (layoutState.getCellHeight() + layoutState.getSpacing());
            }

            i++;
            prevStart = dataStart;
            dataStart = dataEnd;
        }

        int indexInSection = itemIndex - dataStart;

        // Whole rows before the item inside its section.
        int rowsSkip = indexInSection / layoutState.getSpanCount();

        if (layoutState.isBusy()) {
            // Header band, then the start of the item's section, then whole rows before it.
            // Example: rowStart 400, itemSpacing 40, indexInSection 5, span 3, pitch 110 gives 40 +
            // 400 + 110 = 550.
            return itemSpacing + rowStart + rowsSkip * (layoutState.getCellSize() + layoutState.getSpacing());
        } else {
            return itemSpacing + rowStart + rowsSkip * (layoutState.getCellHeight() + layoutState.getSpacing());
        }
    }

    /**
     * For each index, sets the cell's x and y targets as the distance from its current displayRect
     * to its grid rect. Scroll is removed from y, so the targets are in screen terms. The section
     * walk is repeated for every index.
     */
    @Override
    public void layoutItems(GridLayoutState layoutState, int scrollOffset,
            int beginIndex, int endIndex) {
        Rect bounds = new Rect();
        for (int index = beginIndex; index < endIndex; index++) {
            int prevStart = 0;
            int dataStart = 0;
            AlbumSlot slot = null;

            int i = 0;
            while (true) {
                if (i >= sections.getTotal()) {
                    dataStart = prevStart;
                    break;
                }
                slot = sections.getSlot(i);
                int dataEnd = dataStart + slot.size;
                if (index < dataEnd) {
                    break;
                }

                i++;
                prevStart = dataStart;
                dataStart = dataEnd;
            }
            int indexInSection = index - dataStart;

            SlotState item = null;

            if (slot != null) {
                if (slot.dataJob != null) {
                    item = slot.dataJob.window
                            .getSlot(indexInSection);
                }
            }
            if (item != null) {
                Rect displayRect = item.displayRect;
                // The same Rect is reused across iterations and filled in place.
                bounds = getItemRect(index, layoutState, bounds);
                item.setXTarget(bounds.left - displayRect.left);
                item.setYTarget(bounds.top - displayRect.top - scrollOffset);
            }

            // The shared scrollAnimator is started again for each index in the range.
            scrollAnimator.animateTo(10);
        }
    }

    /**
     * Same computation as getItemBounds but without animateRect, so it gives the resting rect that
     * layoutItems moves cells toward.
     */
    public Rect getItemRect(int itemIndex,
            GridLayoutState layoutState, Rect bounds) {
        int currentRow = 0;
        int currentColumn = 0;
        int prevStart = 0;
        int dataStart = 0;

        int rows = 0;
        int rowStart = 0;
        int sectionIndex = 0;
        while (true) {
            if (sectionIndex >= sections.getTotal()) {
                dataStart = prevStart;
                break;
            }
            AlbumSlot slot = sections.getSlot(sectionIndex);
            int dataEnd = dataStart + slot.size;
            if (itemIndex < dataEnd) {
                break;
            }
            if (layoutState.isBusy()) {
                rowStart += (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rowStart++;
                }
            } else {
                rows += (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
            }

            sectionIndex++;
            prevStart = dataStart;
            dataStart = dataEnd;
        }

        int indexInSection = itemIndex - dataStart;

        if (layoutState.isBusy()) {
            currentColumn = rowStart + indexInSection / layoutState.getSpanCount();
            currentRow = indexInSection % layoutState.getSpanCount();
        } else {
            currentRow = rows + indexInSection / layoutState.getSpanCount();
            currentColumn = indexInSection % layoutState.getSpanCount();
        }

        int startX = layoutState.getSecondaryScroller().getCurrent();
        int startY = layoutState.getPrimaryScroller().getCurrent();

        int x = startX + currentColumn * (layoutState.getCellSize() + layoutState.getSpacing());

        int y = startY + currentRow * (layoutState.getCellHeight() + layoutState.getSpacing());

        if (layoutState.isBusy()) {
            x += itemSpacing * (++sectionIndex);
        } else {
            y += itemSpacing * (++sectionIndex);
        }

        bounds.set(x, y, x + layoutState.getCellSize(),
                y + layoutState.getCellHeight());

        return bounds;
    }

    /**
     * Converts the tap to content coordinates by adding scroll on the main axis only.
     * hitTestPosition resolves the section and row start, and the cross-axis cell column is added
     * here. For example, when not busy, tapX 230 with cell 100 and spacing 10 gives column 2. A
     * header tap returns -1 with hits filled in.
     */
    @Override
    public int hitTest(GridLayoutState layoutState, float tapX, float tapY,
            int[] hits) {
        int x = Math.round(tapX);
        int contentX = x + (layoutState.isBusy() ? layoutState.getScrollPosition() : 0);
        int y = Math.round(tapY);
        int contentY = y + (!layoutState.isBusy() ? layoutState.getScrollPosition() : 0);
        int cellX = contentX / (layoutState.getCellSize() + layoutState.getSpacing());
        int cellY = contentY / (layoutState.getCellHeight() + layoutState.getSpacing());
        if (layoutState.isBusy()) {
            int index = hitTestPosition(layoutState, contentX, contentY, hits);
            if (index != -1) {
                index += cellY;
            }
            return index;
        } else {
            int index = hitTestPosition(layoutState, contentY, contentX, hits);
            if (index != -1) {
                index += cellX;
            }
            return index;
        }

    }

    /**
     * Returns the global index of the first item in the tapped row, or -1. For a header tap, state
     * needs room for two ints and receives the zone and the section index.
     */
    public int hitTestPosition(GridLayoutState layoutState, int mainPos,
            int crossPos, int[] state) {

        AlbumSlot slot = null;
        int nodeStart = 0;
        int prevOffset = 0;
        int itemsBefore = 0;
        int sectionIndex = 0;

        while (true) {
            if (sectionIndex >= sections.getTotal()) {
                nodeStart = prevOffset;
                break;
            }
            slot = sections.getSlot(sectionIndex);
            int rows;
            int nodeEnd;
            if (layoutState.isBusy()) {
                rows = (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                nodeEnd = nodeStart + itemSpacing + rows * (layoutState.getCellSize() + layoutState.getSpacing());
            } else {
                rows = (slot.size / layoutState.getSpanCount());
                if (slot.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                nodeEnd = nodeStart + itemSpacing + rows * (layoutState.getCellHeight() + layoutState.getSpacing());
            }

            if (mainPos < nodeEnd) {
                break;
            }
            // itemsBefore sums item counts, not rows, of the sections before the hit one, so the
            // return value is a global item index.
            itemsBefore += slot.size;
            sectionIndex++;
            prevOffset = nodeStart;
            nodeStart = nodeEnd;
        }

        // Position measured past the header band; zero or less means the tap is in the header.
        int deviation = mainPos - nodeStart;
        deviation -= itemSpacing;

        int index = -1;

        if (deviation <= 0) {
            // Header hit: state[0] is 0 for the left icon, 1 for the right icon,
            // 2 for the rest of the header; state[1] is the section index.
            if (crossPos < edgePadding + dimens.iconSize) {

                state[0] = 0;
                state[1] = sectionIndex;
            } else if (crossPos > host.getScrollRange() - altStateIcon.getWidth() - edgePadding) {

                state[0] = 1;
                state[1] = sectionIndex;
            } else {
                state[0] = 2;
                state[1] = sectionIndex;
            }
            return -1;
        } else if (layoutState.isBusy()) {
            // The rounded-up row number is turned into the first item of that row. For example,
            // deviation 150 with pitch 110 gives 1 remainder 40, so 2, and (2 - 1) * 3 = 3.
            int rowIndex = deviation / (layoutState.getCellSize() + layoutState.getSpacing());
            if (deviation % (layoutState.getCellSize() + layoutState.getSpacing()) != 0) {
                rowIndex++;
            }
            index = rowIndex > 0 ? (rowIndex - 1) * layoutState.getSpanCount() : rowIndex;
        } else {
            int rowIndex = deviation / (layoutState.getCellHeight() + layoutState.getSpacing());
            if (deviation % (layoutState.getCellHeight() + layoutState.getSpacing()) != 0) {
                rowIndex++;
            }
            index = rowIndex > 0 ? (rowIndex - 1) * layoutState.getSpanCount() : rowIndex;
        }

        // The cross-axis pitch uses cellHeight when busy and cellSize otherwise.
        int columnIndex = crossPos / ((layoutState.isBusy() ? layoutState.getCellHeight()
                : layoutState.getCellSize()) + layoutState.getSpacing());

        if (slot != null) {
            // Rejects taps past the last item of a partial final row. For example, size 5, row
            // start 3 and column 2 gives 5 - 3 = 2 <= 2, so -1.
            if (slot.size - index <= columnIndex) {

                return -1;
            }
        }

        return index + itemsBefore;
    }

    /**
     * Returns the cell state for a global index, or null when the section has no data job or its
     * window holds no state at that position.
     */
    public SlotState getCellAt(int index) {
        int prevStart = 0;
        int dataStart = 0;
        AlbumSlot slot = null;

        int i = 0;
        while (true) {
            if (i >= sections.getTotal()) {
                dataStart = prevStart;
                break;
            }
            slot = sections.getSlot(i);
            int dataEnd = dataStart + slot.size;
            if (index < dataEnd) {
                break;
            }

            i++;
            prevStart = dataStart;
            dataStart = dataEnd;
        }

        if (slot != null) {
            if (slot.dataJob != null) {
                return slot.dataJob.window
                        .getSlot(index - dataStart);
            }
        }

        return null;
    }

    public AlbumSlot getSection(int index) {
        return sections.getSlot(index);
    }

    /**
     * Returns the section whose cumulative size range covers index, the last section when the
     * index is past the end, and null when there are no sections.
     */
    public AlbumSlot getSectionForIndex(int index) {
        int dataEnd = 0;
        AlbumSlot data = null;

        for (int i = 0; i < sections.getTotal(); i++) {
            data = sections.getSlot(i);
            dataEnd += data.size;
            if (index < dataEnd) {
                break;
            }
        }

        return data;
    }

    /**
     * Returns getTotal() when index lies past every section.
     */
    public int getSectionIndexForItem(int index) {
        int dataEnd = 0;
        int count = 0;

        for (; count < sections.getTotal(); count++) {
            AlbumSlot data = sections.getSlot(count);
            dataEnd += data.size;
            if (index < dataEnd) {
                break;
            }
        }

        return count;
    }

    /**
     * Drops every whole-section choice and every exception.
     */
    public void clearSelections() {
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            data.dirty = false;
            data.clearItems();
        }
    }

    /**
     * Refreshes the listing of each section that has any selection state; such sections are
     * expected to have a data job.
     */
    public void refreshSelections() {
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            if (data.dirty || data.items.size() != 0) {
                data.dataJob.listing.refresh();
            }
        }
    }

    /**
     * While editing, sections with nothing chosen get inactive listings and the others active
     * ones; outside editing, all become active. The loop stops at the first null slot but skips
     * slots without a job or listing.
     */
    public void updateSectionState(boolean editing) {
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            if (data == null) {
                break;
            }

            if (editing) {
                if (!data.dirty && data.items.size() == 0) {
                    if (data.dataJob == null
                            || data.dataJob.listing == null) {
                        continue;
                    }

                    data.dataJob.listing
                            .setActive(false);
                } else {
                    if (data.dataJob == null
                            || data.dataJob.listing == null) {
                        continue;
                    }

                    data.dataJob.listing
                            .setActive(true);
                }
            } else {
                if (data.dataJob == null || data.dataJob.listing == null) {
                    continue;
                }

                data.dataJob.listing.setActive(true);
            }
        }
    }

    /**
     * Builds the chosen keys from the selection rule. For a dirty section, all keys of
     * target.getSubSet(i) are added and then its exceptions are removed, so section i must match
     * subset i of target. For other sections, only their items are added.
     */
    public ArrayList<DataEvent> collectItems(MediaSet target) {
        ArrayList<DataEvent> selections = new ArrayList<DataEvent>();
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            if (data.dirty) {
                appendItems(selections, target.getSubSet(i));
                for (DataEvent selection : data.items) {
                    // ArrayList.remove drops only the first equal entry.
                    selections.remove(selection);
                }
            } else {
                for (DataEvent selection : data.items) {
                    selections.add(selection);
                }
            }
        }
        return selections;
    }

    /**
     * Removes the key from the first non-dirty section whose items contain it; dirty sections are
     * not touched.
     */
    public boolean removeItem(MediaSet target, DataEvent dataEvent) {
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            if (data.dirty || data.items.size() == 0) {
                continue;
            }

            if (data.items.contains(dataEvent)) {
                data.items.remove(dataEvent);
                return true;
            }
        }

        return false;
    }

    /**
     * Adds keys depth-first, nested subsets before the set's own items. Items are read in batches
     * of 50; for example, count 120 gives batches of 50, 50 and 20. A null source adds nothing.
     */
    private static void appendItems(ArrayList<DataEvent> target, MediaSet source) {
        if (source == null) {
            return;
        }

        int count = source.getSubSetCount();
        for (int i = 0; i < count; i++) {
            appendItems(target, source.getSubSet(i));
        }

        count = source.getItemCount();
        for (int i = 0; i < count; i += 50) {
            int n = (i + 50 < count) ? 50 : (count - i);
            ArrayList<MediaItem> infos = source.getItems(i, n);
            for (MediaItem info : infos) {
                DataEvent dataEvent = info.getKey();
                target.add(dataEvent);
            }
        }
    }

    public int getItemCount() {
        return sections.count;
    }

    /**
     * Skips leading sections with no selection state, summing their sizes, and adds the key's
     * position in the first section that has some.
     */
    public int indexOfItem(DataEvent dataEvent) {
        int index = 0;
        AlbumSlot data = null;
        for (int i = 0; i < sections.getTotal(); i++) {
            data = sections.getSlot(i);
            if (data.getItemCount() != 0 || data.dirty) {
                break;
            }

            index += data.size;
        }

        return data.dataJob.listing.indexOf(dataEvent) + index;
    }

    /**
     * Searches only sections with selection state and returns the first matching listing item, or
     * null when none matches.
     */
    public MediaItem getItemDetails(DataEvent dataEvent) {
        int index = -1;
        AlbumSlot data = null;
        for (int i = 0; i < sections.getTotal(); i++) {
            data = sections.getSlot(i);
            if (data.getItemCount() == 0 && !data.dirty) {
                continue;
            }

            index = data.dataJob.listing.indexOf(dataEvent);
            if (index != -1) {
                break;
            }
        }

        return index != -1 ? data.dataJob.listing.getItem(index) : null;
    }

    /**
     * Writes the flag into the slot's visible field; out-of-range lookups that yield null are
     * ignored.
     */
    public void setSectionLocked(int index, boolean locked) {
        AlbumSlot slot = sections.getSlot(index);
        if (slot != null) {
            slot.visible = locked;
        }
    }

    public void setShowSelection(boolean show) {
        showSelection = show;
    }

    /**
     * Asks each loaded section's data job to reload; sections without a job are skipped.
     */
    public void recycleCells() {
        for (int i = 0; i < sections.getTotal(); i++) {
            AlbumSlot data = sections.getSlot(i);
            if (data == null) {
                continue;
            }
            if (data.dataJob != null) {
                data.dataJob.reload();
            }
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Extra scrolling is allowed only in selection mode.
     */
    @Override
    public boolean canScrollMore() {
        return selectionManager.isSelectMode();
    }

    /**
     * Selecting starts the cell's scale toward 0.9 as drawn by drawCell, and deselecting starts
     * the fade back to full size. The index must map to a loaded cell, because the result of
     * getCellAt is used directly.
     */
    public void setSelected(int index, boolean on) {
        SlotState cell = getCellAt(index);
        if (on) {
            selectedIndex = index;
            cell.setScaleTarget(10);
        } else {
            selectedIndex = -1;
            cell.setFadeTarget(10);
        }
    }

    /**
     * Draws the sticky section icon at the top of the view. Near a section's start, the previous
     * section's icon is shown sliding up; after that, the current section's icon is shown in
     * place.
     */
    @Override
    public void drawAll(GLCanvas canvas, GridLayoutState layoutState) {
        int scrollOffset = layoutState.getScrollPosition();
        AlbumSlot slot = getSectionAtOffset(layoutState, scrollOffset);
        AlbumSlot prevSlot = null;
        int deviation = 0;
        if (slot != null) {
            // slot.startOffset - 1 lands in the section before slot, or gives null for the first section
            // since negative offsets return null. While deviation is under the isVisibleRow
            // threshold, that earlier section's icon is drawn pushed up by deviation; past it the
            // current section's icon is drawn in place.
            prevSlot = getSectionAtOffset(layoutState, slot.startOffset-1);
            deviation = scrollOffset - slot.startOffset;
        }
        // Shifts the icon left by twice the header icon's width.
        int offset = -headerIcon.getWidth() * 2;
        if (isVisibleRow(deviation)){
            if (prevSlot != null) {
                canvas.translate(offset,
                        -host.getLayoutState().getSpacing() / 3 * 2 - deviation,
                        0);
                drawSectionIcon(canvas, prevSlot);
            }
        } else {
            canvas.translate(offset, -host.getLayoutState().getSpacing() / 3 * 2, 0);
            drawSectionIcon(canvas, slot);
        }

    }

    /**
     * True while offsetY is below the header icon's offset plus (spacing / 3) * 8. For example,
     * spacing 10 and offset 0 give 3 * 8 = 24.
     */
    private boolean isVisibleRow(int offsetY) {
        return offsetY < headerIcon.offset + (host.getLayoutState().getSpacing() / 3) * 8;
    }

    /**
     * Falls back to the last drawn preview when this section has none, and draws nothing only if
     * no preview was ever available. In the smaller layout the icon is pulled left by iconSize.
     */
    protected void drawSectionIcon(GLCanvas canvas, AlbumSlot data) {
        Texture drawable = data.preview;
        if (drawable == null) {
            drawable = lastPlaceholder;
        }

        if (drawable == null) {
            return;
        }

        lastPlaceholder = drawable;

        if (host.isFullSize()) {
            drawable.draw(canvas, 0, 0);
        } else {
            drawable.draw(canvas, -dimens.iconSize, 0);
        }
    }

    /**
     * Example: with section extents 370 and 260, offset 400 returns the second section, and its
     * startOffset is set to 370.
     */
    public AlbumSlot getSectionAtOffset(GridLayoutState layoutState, int offset) {
        // Negative offsets have no section. Past the end the last section is returned, and null
        // when there are no sections. Every section walked gets its startOffset set.
        if (offset < 0) {
            return null;
        }

        int sectionEnd = 0;
        AlbumSlot head = null;
        for (int i = 0; i < sections.getTotal(); i++) {
            head = sections.getSlot(i);

            if (layoutState.isBusy()) {
                int rows = (head.size / layoutState.getSpanCount());
                if (head.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                head.startOffset = sectionEnd;
                sectionEnd += itemSpacing + rows * (layoutState.getCellSize() + layoutState.getSpacing());
            } else {
                int rows = (head.size / layoutState.getSpanCount());
                if (head.size % layoutState.getSpanCount() != 0) {
                    rows++;
                }
                head.startOffset = sectionEnd;
                sectionEnd += itemSpacing + rows * (layoutState.getCellHeight() + layoutState.getSpacing());
            }

            if (offset < sectionEnd) {
                return head;
            }
        }
        return head;
    }
}
