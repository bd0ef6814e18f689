/*
 * Keeps one AlbumSlot per album of an AlbumSet and maps a flat range of item positions, with every
 * album's items laid end to end, onto those slots. updateWindow turns a visible position range
 * into per-slot view and load ranges on each slot's AlbumDataAdapter, and a windowSize-item load
 * window around it decides which slots keep ThumbnailJob and PreviewJob work and which are
 * released. Finished jobs come back through the handler, whose execute installs textures and
 * counts pendingCount down; at zero, thumbnail jobs of neighbouring slots start. AlbumSetListener
 * callbacks and setTitle rebind slots and recompute the item count reported to the WindowListener.
 * onPause releases all slots and turns callbacks off; onResume rebuilds slots, resumes adapters
 * one at a time and reapplies the last window.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.app.AlbumDataAdapter;
import com.weldator.apps.kuphoto.app.AlbumSet;
import com.weldator.apps.kuphoto.app.AlbumSetListener;
import com.weldator.apps.kuphoto.app.GalleryAppImpl;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.data.ImageItem;
import com.weldator.apps.kuphoto.data.MediaFlags;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaObject;
import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.util.ValueUtils;
import com.weldator.apps.kuphoto.support.ThumbnailCache;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

public class AlbumSlidingWindow implements AlbumSetListener {
	/**
	 * Number of item positions in the load window around the visible range; it is static, so every
	 * instance shares it.
	 */
	public static int windowSize = 136;
	
	/**
	 * Slot range [firstVisible, lastVisible) last applied by updateLoadedRange, with an exclusive
	 * end; slots inside it hold jobs and textures.
	 */
	private int firstVisible = 0;
	private int lastVisible = 0;
	/**
	 * Slot range [firstLoaded, lastLoaded) covering the visible positions, with an exclusive end;
	 * isInWindow, clearCaches and updatePendingCount read it.
	 */
	private int firstLoaded = 0;
	private int lastLoaded = 0;
	/**
	 * Jobs in the firstLoaded..lastLoaded slots still loading; set by updatePendingCount and
	 * decremented by ThumbnailJob and PreviewJob execute.
	 */
	int pendingCount = 0;
	/**
	 * True between onResume and onPause; callbacks that arrive while it is false do nothing.
	 */
	private boolean active = false;

	/**
	 * Last positions passed to updateWindow, replayed by onResume.
	 */
	private int visibleStart = 0;
	private int visibleEnd = 0;
	
	/**
	 * Adapters waiting to be resumed by ReloadAlbumRunnable, one per run, popped last-in
	 * first-out.
	 */
	Stack<AlbumDataAdapter> reloadStack = new Stack<AlbumDataAdapter>();
	/**
	 * Multiplier for the reposting delay of ReloadAlbumRunnable; reset to 0 when the stack
	 * empties.
	 */
	int reloadAttempts = 0;
	Runnable reloadRunnable = new ReloadAlbumRunnable(this);
	
    WindowListener listener;
    final GalleryHost context;
    final ThumbnailCache thumbnailCache;
    final AlbumLoader loader;
    private final AlbumSet albumSet;
    private final String loadingText;
    private final SecondaryTextureCache primaryCache;
    final Vector<AlbumSlot> slots;
    /**
     * Item count across all albums once setItemCount has run, and the upper bound for positions in
     * updateWindow.
     */
    public int count;
    /**
     * Number of album slots; loops over slots run 0..total-1 and need at least that many slots to
     * exist.
     */
    private int total;
    private BitmapTexture pendingItem;
    private int viewportWidth;
    final SecondaryTextureCache secondaryCache;
    final ActivityHandler handler;

    /**
     * count and total both start at albumSet.getCount(); count becomes an item count only when
     * setItemCount is called.
     */
    public AlbumSlidingWindow(GalleryHost context, AlbumSet albumSet, GridDimens windowConfig, int size) {
        albumSet.registerListener(this);
        this.context = context;
        this.albumSet = albumSet;
        // Initial capacity and growth step are both size.
        this.slots = new Vector(size,size);
        count = albumSet.getCount();
        total = count;
        thumbnailCache = context.getThumbnailCache();
        loader = new AlbumLoader(context, windowConfig);
        loadingText = context.getContext().getString(0x7f0f00a8);
        primaryCache = new SecondaryTextureCache(context.getGLRoot());
        secondaryCache = new SecondaryTextureCache(context.getGLRoot());
        handler = new SlidingWindowHandler(this, context.getGLRoot());
    }

    public void setListener(WindowListener windowListener)
    {
        listener = windowListener;
    }

    /**
     * Returns null for an index at or past the end; a negative index throws from Vector.get.
     */
    public AlbumSlot getSlot(int index)
    {
        return index < slots.size() ? slots.get(index) : null;
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Creates any missing slots in [start, end) and then asks the album set to prepare.
     */
    private void prepareRange(int start, int end) {
        for(int i = start;i < end; i++)
            ensureSlot(i);

        albumSet.prepare();
    }

    /**
     * start and end are slot indices with an exclusive end. When the ranges overlap, only slots
     * that leave are released and only slots that enter are refreshed, so slots that stay keep
     * their bitmaps. Example: old [2,6), new [4,9) releases 2 and 3 and refreshes 6, 7 and 8.
     */
    private void updateLoadedRange(int start, int end) {
        if(start != firstVisible || end != lastVisible) {
            if(start >= lastVisible || firstVisible >= end) {
                // no overlap: drop the old range and bind the whole new one
                for(int j = firstVisible;j < lastVisible;j++)
                    releaseSlot(j);

                for(int j = start;j < end;j++)
                    refreshSlot(j);

            }else {
                int i;
                
                for(i = firstVisible;i < start;i++)
                    releaseSlot(i);

                for(i = end;i < lastVisible;i++)
                    releaseSlot(i);

                for(i = start;i < firstVisible;i++)
                    refreshSlot(i);

                for(i = lastVisible;i < end;i++)
                    refreshSlot(i);

            }
            // Remembered so the next call releases and refreshes only the difference.
            firstVisible = start;
            lastVisible = end;
        }
    }

    /**
     * Positions count items across slots, each slot covering slot.size positions. endPos is
     * capped at count.
     */
    public void updateWindow(int startPos, int endPos) {
        if(endPos > count)
            endPos = count;
        visibleStart = startPos;
        visibleEnd = endPos;
        // findSlotEnd gives the slot holding the last visible item, so adding 1 makes lastLoaded
        // exclusive; with endPos 0 it stays 0 and the range is empty.
        firstLoaded = findSlotIndex(startPos);
        lastLoaded = findSlotEnd(endPos);
        if(endPos != 0)
            lastLoaded++;
        updateViewRange(startPos, endPos);
        // Centre of the visible range minus half the window minus 5. Example: positions 200..240
        // with count 1000 give 220 - 68 - 5 = 147, inside 0..864, so items 147..283 are loaded.
        int clampedStart = ValueUtils.clamp((startPos + endPos) / 2 - windowSize / 2 - 5, 0, Math.max(0, count - windowSize));
        int loadStart = clampedStart < 0 ? 0 : clampedStart;
        int loadEnd = Math.min(windowSize + loadStart, count);
        updateLayoutRange(loadStart, loadEnd);
        int firstSlot = findSlotIndex(loadStart);
        int endSlot = findSlotEnd(loadEnd);
        if(endPos != 0)
            endSlot++;
        updateLoadedRange(firstSlot, endSlot);
        if(active) {
            clearCaches();
            updatePendingCount();
        }
    }

    /**
     * Returns the slot containing position by adding up slot sizes. Example: sizes 4,0,2 and
     * position 5 give slot 2; a position at or past the last item gives 0.
     */
    private int findSlotIndex(int position) {
        int itemEnd = 0;
        
        int j = 0;
        int k = 0;
        while(k < total) {
            itemEnd += slots.get(k).size;
            if(position - itemEnd < 0) {
            	j = k;
                break;
            }
            k++;
        }
        return j;
    }

    /**
     * Returns the first slot whose running size sum reaches position, so position acts as an
     * exclusive end; if none does, the last slot. Example: sizes 4,0,2 give 0 for 4, 2 for 5 and 2
     * for 7.
     */
    private int findSlotEnd(int position)
    {
        int itemEnd = 0;
        
        int j = 0;
        int k = 0;
        while(k < total) {
            itemEnd += slots.get(k).size;
            if(itemEnd >= position) {
            	j = k;
                break;
            }
            if(k == total - 1 && j == 0)
                j = k;
            k++;
        }
        return j;
    }

    /**
     * Splits [viewTop, viewBottom) into per-slot local ranges. Example: sizes 10,10,10 and view
     * 5..25 give slot 0 (5,10), slot 1 (0,10) and slot 2 (0,5); every other slot gets (0,0).
     */
    private void updateViewRange(int viewTop, int viewBottom) {
        int firstSlot = findSlotIndex(viewTop);
        int lastSlot = findSlotEnd(viewBottom);
        int top = 0;
        for(int k = 0;k < firstSlot;k++)
            top += slots.get(k).size;
        top = viewTop - top;
        
        int bottom = 0;
        for(int l = 0;l < lastSlot;l++)
            bottom += slots.get(l).size;
        bottom = viewBottom - bottom;
        for(int index = 0;index < total;index++) {
            AlbumSlot slot = slots.get(index);
            if(slot == null || slot.dataJob == null)
                continue;
            if(index >= firstSlot && index <= lastSlot) {
                if(index == firstSlot && index == lastSlot) {
                	slot.dataJob.resume();
                	// Raises reloadAttempts from 0 to 1, so a reload pass that starts afterwards
                	// begins at a delay of 600 instead of 300.
                	if(reloadAttempts == 0)
                		reloadAttempts++;
                	int bottomView = top + viewBottom - viewTop;
                	slot.dataJob.window.setViewRange(top, bottomView);
                } else {
                    slot.dataJob.resume();
                    if(reloadAttempts == 0)
                        reloadAttempts++;
                    if(index == firstSlot)
                    	slot.dataJob.window.setViewRange(top, slot.size);
                    else
                    	if(index == lastSlot)
                    		slot.dataJob.window.setViewRange(0, bottom);
                    else
                    	slot.dataJob.window.setViewRange(0, slot.size);
                }
            } else {
            	slot.dataJob.window.setViewRange(0, 0);
            }
        }

    }

    /**
     * Applies the same slot split as updateViewRange, but to load ranges, and does not resume
     * adapters.
     */
    private void updateLayoutRange(int position, int endPos)
    {
        int firstSlot = findSlotIndex(position);
        int lastSlot = findSlotEnd(endPos);
        int top = 0;
        for(int l = 0;l < firstSlot;l++)
            top += slots.get(l).size;

        top = position - top;
        int bottom = 0;
        for(int l = 0;l < lastSlot;l++)
            bottom += slots.get(l).size;

        bottom = endPos - bottom;
        for(int index = 0; index < total; index++)
        {
            AlbumSlot slot = slots.get(index);
            if(slot == null || slot.dataJob == null)
                continue;
            if(index >= firstSlot && index <= lastSlot) {
                if(index == firstSlot && index == lastSlot)
                    slot.dataJob.window.setLoadRange(top, top + endPos - position);
                else
                if(index == firstSlot)
                    slot.dataJob.window.setLoadRange(top, slot.size);
                else
                if(index == lastSlot)
                    slot.dataJob.window.setLoadRange(0, bottom);
                else
                    slot.dataJob.window.setLoadRange(0, slot.size);
            } else
            {
                slot.dataJob.window.setLoadRange(0, 0);
            }
        }

    }

    /**
     * Starts thumbnail jobs stepping outward from both ends of firstLoaded..lastLoaded by the
     * wider margin. Example: loaded slots 2..12 and window 5..8 give 4 steps, starting 8,9,10,11
     * and 4,3,2,1.
     */
    final void startNeighbours()
    {
        int i = Math.max(lastVisible - lastLoaded, firstLoaded - firstVisible);
        for(int j = 0; j < i; j++)
        {
            startSlot(lastLoaded + j);
            startSlot((firstLoaded - 1) - j);
        }

    }

    /**
     * Stops the same slots that startNeighbours would start.
     */
    private void stopNeighbours()
    {
        int i = Math.max(lastVisible - lastLoaded, firstLoaded - firstVisible);
        for(int j = 0; j < i; j++)
        {
            stopSlot(lastLoaded + j);
            stopSlot((firstLoaded - 1) - j);
        }

    }

    /**
     * Indices outside the slot vector are skipped, so neighbour loops may run past either end.
     */
    private void startSlot(int slotIndex)
    {
        if(slotIndex >= 0 && slotIndex < slots.size())
        {
            AlbumSlot slot = slots.get(slotIndex);
            if(slot.thumbJob != null)
                slot.thumbJob.start();
        }
    }

    private void stopSlot(int slotIndex)
    {
        if(slotIndex >= 0 && slotIndex < slots.size())
        {
            AlbumSlot slot = slots.get(slotIndex);
            if(slot.thumbJob != null)
                slot.thumbJob.stop();
        }
    }

    /**
     * -1 for a null object.
     */
    private static long versionOf(MediaObject object)
    {
        return object != null ? object.getVersion() : -1L;
    }

    /**
     * Walks from the last slot down, freeing textures and jobs and pausing each adapter.
     */
    private void releaseAll()
    {
        for(int i = total - 1; i >= 0; i--)
        {
            AlbumSlot slot = slots.get(i);
            releaseSlot(i);
            if(slot.dataJob != null)
                slot.dataJob.pause();
        }

    }

    private void releaseSlot(int index)
    {
        if(index < slots.size())
            releaseSlotResources(slots.get(index));
    }

    private boolean isNameChanged(AlbumSlot slot, String newName)
    {
        return !ValueUtils.safeEquals(slot.name, newName);
    }

    /**
     * Copies album data into slot. The location lookup and default title run only when the slot is
     * bound to a new index and the album exists; the cover item comes from getItems(0, 1).
     */
    private void bindSlot(AlbumSlot slot, int index)
    {
        MediaSet album = albumSet.getAlbum(index);
        int count = albumSet.getItemCount(index);
        if(slot.sourceIndex != index && album != null) {
        	ArrayList<MediaItem> coverItems = album.getItems(0, 1);
            ImageItem coverItem = coverItems.size() > 0 ? (ImageItem)coverItems.get(0) : null;
            if(coverItem != null && (coverItem.latitude != 0.0D || coverItem.longitude != 0.0D))
            {
                LocationLoader.loadLocation(context, new double[] {
                    coverItem.latitude, coverItem.longitude
                }, slot);
            }
            slot.title = context.getString(0x7f0f00c7);
            slot.sourceIndex = index;
        }
        slot.item = album;
        slot.version = versionOf(album);
        slot.extraCount = getExtraCount(album);
        slot.extraIndex = getExtraIndex(album);
        slot.itemKey = album == null ? null : album.getKey();
        String name = album == null ? "" : ValueUtils.normalize(album.getName());
        slot.flags = MediaFlags.flagsOf(album);
        // Jobs are rebuilt when the name changes, or whenever the title differs from the default
        // string set above, so a title delivered through setTitle is passed into a new
        // ThumbnailJob.
        if(isNameChanged(slot, name) || !context.getString(0x7f0f00c7).equals(slot.title)) {
            slot.name = name;
            releaseSlotResources(slot);
            if(album != null) {
                slot.thumbJob = new ThumbnailJob(this, index, name, slot.title, count);
                slot.previewJob = new PreviewJob(this, index, name, count);
            }
        }
        // A negative count from getItemCount keeps the previous size.
        if(count >= 0)
            slot.size = count;
        // A new adapter is made when the slot has none or its key no longer matches the album key;
        // it takes listener and size as they are at this moment.
        if(slot.dataJob == null && slot.item != null || slot.dataJob != null && slot.item != null && !slot.dataJob.key.equals(slot.item.getKey().toString())) 
            slot.dataJob = new AlbumDataAdapter(context, slot.item.getKey().toString(), listener, slot.size);
    }

    /**
     * New slots are appended, so indices must be filled in ascending order from the current size,
     * as prepareRange and onResume do.
     */
    private void ensureSlot(int index)
    {
        if(index >= slots.size())
        {
            AlbumSlot slot = new AlbumSlot(this);
            bindSlot(slot, index);
            if(index < slots.size())
                slots.setElementAt(slot, index);
            else
                slots.add(slot);
        }
    }

    /**
     * Unlike bindSlot, this always rebuilds both jobs and leaves title, version, sourceIndex and
     * the adapter unchanged.
     */
    private void refreshSlot(int index)
    {
        if(index < slots.size())
        {
            AlbumSlot slot = slots.get(index);
            MediaSet album = albumSet.getAlbum(index);
            int count = albumSet.getItemCount(index);
            slot.item = album;
            String name = album == null ? "" : ValueUtils.normalize(album.getName());
            int flags = MediaFlags.flagsOf(album);
            slot.name = name;
            if(count >= 0)
                slot.size = count;
            slot.flags = flags;
            releaseSlotResources(slot);
            if(album != null)
            {
                slot.thumbJob = new ThumbnailJob(this, index, name, slot.title, count);
                slot.previewJob = new PreviewJob(this, index, name, count);
            }
        }
    }

    /**
     * Returns true only if the task is still loading right after start. A null task gives false.
     */
    private static boolean runJob(BitmapTask task)
    {
        if(task == null)
            return false;
        task.start();
        return !task.isDone();
    }

    /**
     * Slots firstLoaded..lastLoaded must exist.
     */
    private void clearCaches() {
        if(!active)
            return;
        primaryCache.clear();
        secondaryCache.clear();
        for(int i = firstLoaded; i < lastLoaded; i++) {
            AlbumSlot slot = slots.get(i);
            if(slot.thumbnail != null)
                secondaryCache.remove(slot.thumbnail);
            if(slot.preview != null)
                secondaryCache.remove(slot.preview);
        }

    }

    /**
     * Result depends only on the app's sort mode: any value other than 1 gives true.
     */
    private boolean isInteractive(AlbumSlot slot) {
        boolean interactive = false;
        int sort = ((GalleryAppImpl) context.getApplication()).getSettings().getSortMode();
        context.getResources().getString(0x7f0f0082);
        if(sort != 1)
            interactive = true;
        return interactive;
    }

    /**
     * Counts slots in firstLoaded..lastLoaded that lack a thumbnail and whose job is still loading
     * after start. At zero the neighbours start; otherwise they stop.
     */
    private void updatePendingCount() {
        pendingCount = 0;
        for(int i = firstLoaded; i < lastLoaded; i++) {
            AlbumSlot slot = slots.get(i);
            // runJob is reached only for interactive slots that have no thumbnail, so only those
            // jobs are started.
            if(slot.thumbnail == null && isInteractive(slot) && runJob(slot.thumbJob))
                pendingCount++;
            if(slot.preview == null && isInteractive(slot)) {
            }
        }

        if(pendingCount == 0) {
            startNeighbours();
        } else {
            stopNeighbours();
        }
    }

    /**
     * While inactive the new count is not stored, and total keeps its old value.
     */
    @Override
    public void onCountChanged(int count)
    {
        if(active) {
	        if(total != count)
	        {
	            total = count;
	            prepareRange(0, total);
	        }
        }
    }
    
    /**
     * A count of exactly 1 also forces total to 1.
     */
    public void setItemCount(int itemCount) {
    	count = itemCount;
    	if(count == 1) {
            total = 1;
    	}
    	if(listener != null) {
    		listener.onItemChanged(itemCount);
    	}
    }

    /**
     * Needs a slot at index. A slot whose album is not there yet has no dataJob to resume. The
     * listener is told only for slots inside the window.
     */
    @Override
    public void onSlotUpdated(int index) {
        if(active) {
            AlbumSlot slot = slots.get(index);
            // Binding first lets tryCommitCount see the new size and adapter key.
            bindSlot(slot, index);
            tryCommitCount();
     		if(slot.dataJob != null)
     		    slot.dataJob.resume();
     		updatePendingCount();
	        clearCaches();
            if(listener != null && isInWindow(index))
                listener.onSettled();
        }
    }
    
    /**
     * total is a slot count and itemCount an item count. Example: three slots of sizes 4,0,2 sum to 6,
     * which is at least 3, so setItemCount(6). A sum of 0 is committed as well.
     */
    public void tryCommitCount() {
    	int itemCount = 0; 
        for(int i = 0; i < total; i++) {
        	AlbumSlot slot = slots.get(i);
        	// wait until every slot's adapter matches its album
        	if(slot.dataJob != null && !slot.dataJob.key.equals(slot.item.getKey().toString())) {
        		return;
        	}
        	itemCount += slot.size;
        }
    	// Example: sizes 1,1,0 sum to 2, below total 3, so nothing is committed.
    	if(itemCount >= total || itemCount == 0) {
    		setItemCount(itemCount);
    	}
    }

    /**
     * active is cleared first so callbacks that arrive during or after the release are ignored.
     */
    public void onPause() {
        active = false;
        secondaryCache.clear();
        primaryCache.clear();
        GlTexture.pause();
        releaseAll();
        loader.stop();
    }

    /**
     * Each slot gets fresh jobs, and its adapter is stacked for a staggered resume.
     */
    public void onResume()
    {
        active = true;
        GlTexture.resume();
        for(int j = 0; j < total; j++)
        {
            ensureSlot(j);
            refreshSlot(j);
            if (slots.get(j).dataJob != null)
                reloadStack.push(slots.get(j).dataJob);
        }
        // Each run resumes one adapter and reposts itself with a growing delay: 300, then 600,
        // then 900.
        handler.post(reloadRunnable);
        updateWindow(visibleStart, visibleEnd);
    }

    public void flushLoader()
    {
        loader.flush();
    }

    /**
     * 0 for a null set or when bit 0x100 of getFlags() is clear.
     */
    private static int getExtraCount(MediaSet set)
    {
        if(set == null || (set.getFlags() & 0x100) == 0)
            return 0;
        else
            return set.getExtraCount();
    }

    /**
     * Same flag rule as getExtraCount.
     */
    private static int getExtraIndex(MediaSet set)
    {
        if(set == null || (set.getFlags() & 0x100) == 0)
            return 0;
        else
            return set.getExtraIndex();
    }

    /**
     * True for slots in [firstLoaded, lastLoaded).
     */
    public boolean isInWindow(int index)
    {
        return index >= firstLoaded && index < lastLoaded;
    }

    /**
     * Returns before storing the width when the loader is not ready. Otherwise jobs are rebuilt
     * for slots firstVisible..lastVisible.
     */
    public void onViewportChanged(int width, int height)
    {
        if(!loader.isReady())
            return;
        viewportWidth = width;

        pendingItem = null;
        if(active) {
	        for(int i = firstVisible; i < lastVisible; i++)
	        {
	            AlbumSlot slot = slots.get(i);
	            releaseSlotResources(slot);
	            if(slot.item != null)
	            {
	                slot.thumbJob = new ThumbnailJob(this, i, slot.name, slot.title, slot.size);
	                slot.previewJob = new PreviewJob(this, i, slot.name, slot.size);
	            }
	        }
	
	        updatePendingCount();
	        clearCaches();
        }
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * Cancels jobs and recycles textures, nulling each field so later thumbnail == null checks
     * treat the slot as unloaded; null slots are ignored.
     */
    private void releaseSlotResources(AlbumSlot slot)
    {
        if(slot == null)
            return;
        if(slot.thumbJob != null)
        {
            slot.thumbJob.cancel();
            slot.thumbJob = null;
        }
        if(slot.thumbnail != null)
        {
            slot.thumbnail.recycle();
            slot.thumbnail = null;
        }
        if(slot.previewJob != null)
        {
            slot.previewJob.cancel();
            slot.previewJob = null;
        }
        if(slot.preview != null)
        {
            slot.preview.recycle();
            slot.preview = null;
        }
    }
}
