/*
 * Holds per-album state for one slot of an AlbumSlidingWindow: the bound MediaSet, its item count
 * in size, its textures, jobs and data adapter. Also keeps a set of DataEvent items with no
 * duplicates. setTitle stores the title and makes the owner rebind this slot through
 * onSlotUpdated.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.app.AlbumDataAdapter;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.MediaSet;
import java.util.HashSet;
import java.util.Set;

public class AlbumSlot implements TitledItem {

	public MediaSet item;
	
	public int size;
	public int startOffset;
	public int flags;
	public BitmapTexture thumbnail;
	public BitmapTexture preview;
	public long version;
	public String name;
	public String title;
	public AlbumDataAdapter dataJob;
	BitmapTask thumbJob;
	BitmapTask previewJob;
	public int extraCount;
	public int extraIndex;
	public int sourceIndex;
	public DataEvent itemKey;
	
	public boolean visible;
	public boolean dirty;
	
	public Set<DataEvent> items;
	
	final AlbumSlidingWindow owner;
	
	public AlbumSlot(AlbumSlidingWindow owner) {
		super();
		this.owner = owner;
		// -1 until bindSlot assigns an index, which also triggers the first location lookup.
		this.sourceIndex = -1;
		this.visible = false;
		this.dirty = false;
		items = new HashSet<DataEvent>();
	}
	/**
	 * Adding an item already present changes nothing.
	 */
	public void addItem(DataEvent item) {
		if (!items.contains(item))
			items.add(item);
	}
	
	public void removeItem(DataEvent item) {
		if (items.contains(item))
			items.remove(item);
	}
	
	public boolean containsItem(DataEvent item) {
		return items.contains(item);
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public void clearItems() {
		items.clear();
	}
	
	/**
	 * Call only after bindSlot has set sourceIndex; while the window is active, -1 is not a valid
	 * slot index for onSlotUpdated.
	 */
	@Override
	public void setTitle(String title)
	{
	    this.title = title;
	    owner.onSlotUpdated(sourceIndex);
	}
}
