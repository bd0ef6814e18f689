/*
 * Draws and lays out a grid of PhotoEntry cells supplied by a SlotAdapter, and maps positions and
 * taps to item indices. The busy state of GridLayoutState picks the axis: busy grids are
 * column-major and use cellSize as the line pitch, the others are row-major and use cellHeight.
 * The content size, findSlot and getItemOffset all count lines as the ceiling of count over span,
 * multiply by the pitch and add padding. drawCell draws each item through renderItem and drawItem.
 * drawItem stores the centering offset on the entry, and the select-mode overlay reads it back.
 * pressedIndex is shared by the press, selection and redraw calls.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.ui.ActivityHandler;
import com.weldator.apps.kuphoto.ui.ColorTile;
import com.weldator.apps.kuphoto.ui.GLCanvas;
import com.weldator.apps.kuphoto.ui.GlTexture;
import com.weldator.apps.kuphoto.ui.GridDimens;
import com.weldator.apps.kuphoto.ui.GridLayoutState;
import com.weldator.apps.kuphoto.ui.OffsetAnimator;
import com.weldator.apps.kuphoto.ui.OverlayRenderer;
import com.weldator.apps.kuphoto.ui.PhotoEntry;
import com.weldator.apps.kuphoto.ui.PhotoGridView;
import com.weldator.apps.kuphoto.ui.SelectionManager;
import com.weldator.apps.kuphoto.ui.SlotAdapter;
import com.weldator.apps.kuphoto.ui.Texture;

import java.util.ArrayList;

public class CloudAlbumSetLayout extends OverlayRenderer
{
	/**
	 * A value of -1 means no cell is pressed, and requestRedraw then does nothing.
	 */
	private int pressedIndex = -1;
    
    PhotoGridView host;
	protected final GridDimens viewSlot;
	ArrayList<PhotoEntry> pendingItems = new ArrayList<PhotoEntry>();
	public OffsetAnimator zoomAnimation = new OffsetAnimator();
	
	private Handler handler;
	private final int slotCount;
    private int padding;
    public SlotAdapter slotAdapter;
	private boolean selectMode;
	private boolean redrawPending;	


	public CloudAlbumSetLayout(GalleryHost activity, SelectionManager dataSource, PhotoGridView host, GridDimens viewSlot, int slotCount) 
	{
		super(activity);
		
		this.activity = activity;
		this.dataSource = dataSource;
		this.host = host;
		this.viewSlot = viewSlot;
		this.slotCount = slotCount;
		this.fallbackTexture = new ColorTile(slotCount);
        this.fallbackTexture.setSize(1, 1);
         
        this.padding = 0;
        // The inset added to every content-size and offset calculation.
        this.padding = activity.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        handler = new ActivityHandler(activity.getGLRoot());
	}

	private final SelectionManager dataSource;
	private ColorTile fallbackTexture;
	private final GalleryHost activity;

	@Override
	public void onLayoutChanged()
	{
		selectMode = dataSource.isSelectMode();
	}
	
	@Override
	public void onScrollChanged(int start, int end) 
	{
		if (this.slotAdapter != null)
			this.slotAdapter.setViewport(start, end);
	}
	
	@Override
	public void setViewport(int cellSize, int cellHeight) 
	{

	}

	@Override
	public int drawCell(GLCanvas canvas, int index, int layer, int width, int height) 
	{

		PhotoEntry item = slotAdapter.getItem(index);
		int redraw = 0;
		if (item == null) 
		{
			redraw = 0;
		} 
		else 
		{
			// renderItem is only reached with a non-null item, because it reads item.texture
			// before any null check.
			redraw = redraw | renderItem(canvas, item, width, height);
		}

		if (selectMode) 
		{
			// In select mode, also draw the selection icon
			boolean enabled = item != null && item.selected;
			redraw = redraw | renderItemOverlay(canvas, index, item,
					width, height, enabled);
		}

		return redraw;
	}
	
	protected int renderItem(GLCanvas canvas, PhotoEntry item, int width,
			int height) 
	{
		// A GlTexture that is not ready yet is replaced by the 1x1 fallback tile, so a cell is
		// never drawn without a texture.
		Texture texture = usableTexture(item.texture);
		if (texture == null) 
		{
			texture = fallbackTexture;
		}

		if ((item != null) && (item.shrinkAnimation != null) && (!item.shrinkAnimation.isFinished())) 
		{
			item.shrinkAnimation.advance(SystemClock.uptimeMillis());
			// The scale factor runs from 1.0 down to 0.9 as the shrink animation goes from 0 to 1.
			// For example, progress 0.5 gives 0.95.
			drawItem(canvas, item, texture, width, height, 0, (float) (1.0D - 0.1D * item.shrinkAnimation.getProgress()));
		}
		else if ((item != null) && (item.growAnimation != null) && (!item.growAnimation.isFinished())) 
		{
			item.growAnimation.advance(SystemClock.uptimeMillis());
			// The scale factor runs from 0.9 back up to 1.0. Highlighted items without an
			// animation stay at 0.9.
			drawItem(canvas, item, texture, width, height, 0, (float) (0.9D + 0.1D * item.growAnimation.getProgress()));
		} 
		else if(item.highlighted)
		{
			drawItem(canvas, item, texture, width, height, 0, 0.9f);
		} 
		else 
		{

			if ((item != null) && (item.moveAnimation != null) && (!item.moveAnimation.isFinished())) 
			{
				int boundsWidth = item.bounds.right - item.bounds.left;
				int boundsHeight = item.bounds.bottom - item.bounds.top;
				this.zoomAnimation.advance(SystemClock.uptimeMillis());
				// The drawn size moves from the item's old bounds size to the target size. For
				// example, bounds 100, target 200 and progress 0.5 give 150.
				width = (int) (boundsWidth + (width - boundsWidth)
						* this.zoomAnimation.getProgress());
				height = (int) (boundsHeight + (height - boundsHeight)
						* this.zoomAnimation.getProgress());
			}

			drawFitted(canvas, texture, width, height, 0);
		}

		return 0;
	}

	@Override
	protected void drawFitted(GLCanvas canvas, Texture texture,
			int width, int height, int rotation) 
	{
		drawItem(canvas, null, texture, width, height, rotation,1.0f);
	}

	protected void drawItem(GLCanvas canvas, PhotoEntry item,
			Texture texture, int width, int height, int rotation,
			float factor) 
	{
		canvas.save(GLCanvas.SAVE_FLAG_MATRIX);

		// Textures are fitted into a square whose side is the shorter of the cell's two
		// dimensions.
		int side = Math.min(width, height);
		if (rotation != 0) 
		{
			canvas.translate(side / 2, side / 2);
			canvas.rotate(rotation, 0.0f, 0.0f, 1.0f);
			canvas.translate(-side / 2, -side / 2);
		}
		
		float scale = Math.min((float) side / texture.getWidth(), (float) side
				/ texture.getHeight()) * factor;

		canvas.scale(scale, scale, 1.0f);
		
		// The offset is in texture units before scaling, and it centers the shrunk image. For
		// example, side 100, texture 200 and factor 0.9 give scale 0.45 and offset 11. That lands
		// about 5 px in, leaving about 5 px on each side of the 90 px image.
		int offset = (int) (texture.getWidth() * (1.0f - factor) / (2.0f * factor));
		if (item != null)
			item.drawOffset = offset;
		
		texture.draw(canvas, offset, offset);

		canvas.restore();
	}
	
	protected int renderItemOverlay(GLCanvas canvas, int index, PhotoEntry item, int width, int height, boolean enabled) 
	{
		int drawOffset = 0;
		if ((item != null) && (selectMode)) 
		{
			float progress = 0.0f;
			if ((item != null) && (item.shrinkAnimation != null) && (!item.shrinkAnimation.isFinished())) 
			{
				item.shrinkAnimation.advance(SystemClock.uptimeMillis());
				progress = (float) (1.0D - 0.1D * item.shrinkAnimation.getProgress());
				drawOffset = item.drawOffset;
			}
			else if((item != null) && (item.growAnimation != null) && (!item.growAnimation.isFinished()))  
			{
				item.growAnimation.advance(SystemClock.uptimeMillis());
				progress = (float) (0.9D + 0.1D * item.growAnimation.getProgress());
				drawOffset = item.drawOffset;
			}
			else if(item.highlighted)
			{
				drawOffset = item.drawOffset;
			}
		
			// A selected cell gets the top-right icon; an unselected one gets the bottom-right
			// icon.
			if(enabled)
			{
				drawTopRightIcon(canvas, width, height, 0);
			}
			else
			{
				drawBottomRightIcon(canvas, width, height, 0);
			}
		}
		
		return 0;
	}

	private static Texture usableTexture(Texture texture) 
	{
		return (texture instanceof GlTexture) && !(((GlTexture) texture).isReady()) ? null : texture;
	}
	
	@Override
	public int getContentSize(GridLayoutState state)
	{
		int i;
		// An empty adapter returns 0, and padding is not added in that case.
		if (this.slotAdapter.getCount() == 0)
			i = 0;
		else if (state.isBusy())
		{
			// The line count is rounded up. For example, 7 items in span 3 make 3 lines, so with
			// pitch 110 and padding P the size is 330 + P.
			int j = this.slotAdapter.getCount()
					/ state.getSpanCount();
			if (this.slotAdapter.getCount() % state.getSpanCount() != 0)
				j++;
			i = j
					* (state.getCellSize() + state
							.getSpacing()) + this.padding;
		} 
		else 
		{
			int j = this.slotAdapter.getCount()
					/ state.getSpanCount();
			if (this.slotAdapter.getCount() % state.getSpanCount() != 0)
				j++;
			i = j
					* (state.getCellHeight() + state
							.getSpacing()) + this.padding;
		}

		return i;
	}
	
	@Override
	public int hitTest(GridLayoutState state, float tapX,float tapY, int[] indices)
	{		
		// Scroll is added only along the scrolling axis: x when busy, y otherwise.
		int x = Math.round(tapX);	
		if(state.isBusy())
		{
			x += state.getScrollPosition();
		}
		
		int y = Math.round(tapY);	
		if(!state.isBusy())
		{
			y += state.getScrollPosition();
		}
		
		int column = x / (state.getCellSize() + state.getSpacing());
		int row = y / (state.getCellHeight() + state.getSpacing());
		
		int index;
		if (state.isBusy()) 
		{
			index = findSlot(state, x, y, indices);
			if (index != -1)
				index += row;
		} 
		else 
		{
			// When not busy, the axes are swapped, so findSlot finds the row start and the column
			// is added. For example, y 230 with pitch 110 and span 3 gives 6, and x 120 gives
			// column 1, so the index is 7. With only 7 items, findSlot returns -1 instead, because
			// that cell is empty.
			index = findSlot(state, y, x, indices);
			if (index != -1)
				index += column;
		}
		
		return index;
	}
	
	/**
	 * Returns -1 past the content end or when too few items remain; otherwise the first index of
	 * the line under x, e.g. pitch 110, x 230, span 3 gives (230/110)*3 = 6.
	 */
	public int findSlot(GridLayoutState state, int x, int y, int[] indices)
	{	
		int count = slotAdapter.getCount();
		int contentSize = 0;
		if (state.isBusy())
		{
			int lines = count / state.getSpanCount();
			if (count % state.getSpanCount() != 0)
				lines++;
			contentSize += lines
					* (state.getCellSize() + state.getSpacing()) + this.padding;
		}
		else
		{
			int lines = count / state.getSpanCount();
			if (count % state.getSpanCount() != 0)
				lines++;
			contentSize += lines
					* (state.getCellHeight() + state.getSpacing()) + this.padding;
		}

		int none = -1;
		// Positions exactly at contentSize still pass this check.
		if (x > contentSize)
			return none;

		int j = 0;
		if (state.isBusy())
		{
			j = x / (state.getCellSize() + state.getSpacing());
		}
		else
		{
			j = x / (state.getCellHeight() + state.getSpacing());
		}
		j *= state.getSpanCount();
		
		// The cross-axis position divided by its pitch gives the cell's place in the line. If the
		// items left from j do not reach past that place, the tap is in an empty cell. For
		// example, count 8 and j 6 at place 1 passes, but count 7 fails.
		if (count - j <= y
				/ (state.isBusy() ? state.getCellHeight() + state.getSpacing() : state.getCellSize() + state.getSpacing()))
			return none;
		
		return j;
	}
	
	public void setPressedIndex(int index, boolean pressed) 
	{

		PhotoEntry entry = getSlot(index);
		if (pressed) 
		{
			// The pressed state is mirrored as state flag 10 on the entry, which must exist at
			// this index.
			this.pressedIndex = index;
			entry.addState(10);
		} 
		else 
		{
			this.pressedIndex = -1;
			entry.removeState(10);
		}
	}

	@Override
	public boolean canScrollMore()
	{		
		return dataSource.isSelectMode();
	}
	
	/**
	 * Full content size plus the offset of the line holding index, each with padding added.
	 */
	@Override
	public int getItemOffset(GridLayoutState state, int index) 
	{
		slotAdapter.getItem(index);
		int j = 0;
		if (state.isBusy())
		{
			int k = slotAdapter.getSize() / state.getSpanCount();
			if (slotAdapter.getSize() % state.getSpanCount() != 0)
				k++;
			j += k
					* (state.getCellSize() + state.getSpacing()) + this.padding;
		}
		else
		{
			int k = slotAdapter.getSize() / state.getSpanCount();
			if (slotAdapter.getSize() % state.getSpanCount() != 0)
				k++;
			j += k
					* (state.getCellHeight() + state.getSpacing()) + this.padding;
		}

		int i = index / state.getSpanCount();
		if (state.isBusy())
			j += i
					* (state.getCellSize() + state.getSpacing()) + this.padding;
		else
			j += i
					* (state.getCellHeight() + state.getSpacing()) + this.padding;
		return j;
	}

	// Shifts every item in [start, end) by the distance to its computed slot position
	@Override
	public void layoutItems(GridLayoutState state, int scrollOffset, int start, int end)
	{
		Rect rect = new Rect();
		// start is used as the loop cursor, and rect is reused for every index.
		for (; start < end; start++)
		{
			PhotoEntry item = slotAdapter.getItem(start);
			if (item != null)
			{
				Rect bounds = item.bounds;
				rect = computeSlotRect(start, state, rect);
				item.setTranslateX(rect.left - bounds.left);
				item.setTranslateY(rect.top - bounds.top - scrollOffset);
			}
			// zoomAnimation is shared by all cells, and it is restarted for every index, including
			// indices with no item.
			zoomAnimation.animateTo(10);
		}
	}

	/**
	 * Busy is column-major: index 5 in span 3 lands in column 1, row 2; otherwise row 1, column 2.
	 * The rect passed in is filled, cellSize wide and cellHeight tall, and returned.
	 */
	public Rect computeSlotRect(int index, GridLayoutState state, Rect rect)
	{
		slotAdapter.getItem(index);
		int column;
		int row;
		if (state.isBusy())
		{
			column = 0 + index / state.getSpanCount();
			row = index % state.getSpanCount();
		}
		else
		{
			row = index / state.getSpanCount() + 0;
			column = index % state.getSpanCount();
		}
		// The secondary scroller moves cells horizontally and the primary scroller vertically.
		int paddingX = state.getSecondaryScroller().getCurrent();
		int left = column * (state.getCellSize() + state.getSpacing()) + paddingX;
		int paddingY = state.getPrimaryScroller().getCurrent();
		int top = row * (state.getCellHeight() + state.getSpacing()) + paddingY;
		rect.set(left, top, state.getCellSize() + left, state.getCellHeight() + top);
		return rect;
	}

	@Override
	public Rect getItemBounds(int index, GridLayoutState state, Rect rect)
	{
		int column;
		int row;
		if (state.isBusy())
		{
			column = index / state.getSpanCount();
			// index - span * column is the remainder index % span, so the position matches
			// computeSlotRect.
			row = index - state.getSpanCount() * column;
		}
		else
		{
			row = index / state.getSpanCount();
			column = index - state.getSpanCount() * row;
		}
		int paddingX = state.getSecondaryScroller().getCurrent();
		int left = column * (state.getCellSize() + state.getSpacing()) + paddingX;
		int paddingY = state.getPrimaryScroller().getCurrent();
		int top = row * (state.getCellHeight() + state.getSpacing()) + paddingY;
		rect.set(left, top, state.getCellSize() + left, state.getCellHeight() + top);
		// When an item exists, its translation is applied to the rect; otherwise the untranslated
		// slot rect is returned.
		return slotAdapter.getItem(index) != null ? slotAdapter.getItem(index).applyTranslation(rect) : rect;
	}

	public void onDataEvent(DataEvent event)
	{
	}
	
	public void setSelectedIndex(int selectedIndex) {
	    // pressedIndex is only compared here, not updated.
	    if (this.pressedIndex != selectedIndex) {
	      	this.host.invalidate();
	    }
	}

	public void requestRedraw()
	{
		if (this.pressedIndex == -1)
			return;
		
		// The flag is set and a redraw is requested only while a cell is pressed.
		redrawPending = true;
		this.host.invalidate();
	}
	
	public int getPressedIndex() 
	{
		return pressedIndex;
	}

	public void clearCache()
	{
	    slotAdapter.clear();
	}
    
	
    public void setAdapter(CloudAlbumLoader cloudAlbumLoader) 
    {
    	// The old adapter's listener is detached and the host's count is reset to 0 before any new
    	// adapter is attached. Passing null only clears the grid.
    	if (this.slotAdapter != null) 
    	{
    		this.slotAdapter.setListener(null);
    		this.slotAdapter = null;
    		host.setItemCount(0);
    	}
    	
    	if (cloudAlbumLoader != null) 
    	{
    		this.slotAdapter = new SlotAdapter(activity, cloudAlbumLoader, viewSlot,96);
    		host.setItemCount(slotAdapter.getSize());
    		this.slotAdapter.setListener(new SlotListenerAdapter(this));
    	}
    }

	public void resetBackground() {
		slotAdapter.reset();
		// The fallback tile is replaced by a 1x1 tile in the theme's secondary color. This needs
		// an adapter to be set, because reset is called on it.
		fallbackTexture = new ColorTile(activity.getResources().getColor(ThemeResources.getSecondaryColorId()));
		fallbackTexture.setSize(1, 1);
	}

	@Override
	public int getItemIndexAt(GridLayoutState state, int position) {
		// A cell height is added before the division, which moves the result one line further. For
		// example, cellHeight 100, spacing 10, position 150 and span 3 give 250/110 = 2, so the
		// index is 6.
		return (state.getCellHeight() + position)
      / (state.getCellHeight() + state.getSpacing()) * state.getSpanCount();
	}

	public PhotoEntry getSlot(int index)
	{
		return this.slotAdapter.getItem(index);
	}


    
	@Override
	public void drawAll(GLCanvas canvas, GridLayoutState  state)
	{
		
	}
	
	public void invalidateView() 
	{
		host.invalidate();
	}

	public void onResume() 
	{
		
	}


	public void setItems(ArrayList<PhotoEntry> entries) 
	{

		// The given entries are passed to removeItems, and the host is invalidated so the grid
		// redraws.
		slotAdapter.removeItems(entries);
		host.invalidate();
	}


}
