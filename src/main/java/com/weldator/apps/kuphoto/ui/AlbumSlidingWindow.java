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

/**
 * Keeps one slot per album, binds and releases thumbnail and preview jobs as the range moves, and
 * holds neighbour loads back until the slots in firstLoaded..lastLoaded have settled.
 */
public class AlbumSlidingWindow implements AlbumSetListener {
	/**
	 * Width of the load range in item positions. It is static, so every instance shares it.
	 */
	public static int windowSize = 136;
	
	private int firstVisible = 0;
	private int lastVisible = 0;
	private int firstLoaded = 0;
	private int lastLoaded = 0;
	/**
	 * Recomputed by updatePendingCount and decremented when a job delivers into the window;
	 * neighbours start when it reaches zero.
	 */
	int pendingCount = 0;
	private boolean active = false;

	private int visibleStart = 0;
	private int visibleEnd = 0;
	
	/**
	 * Consumed by ReloadAlbumRunnable, which pops one adapter per run.
	 */
	Stack<AlbumDataAdapter> reloadStack = new Stack<AlbumDataAdapter>();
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
    public int count;
    private int total;
    private BitmapTexture pendingItem;
    private int viewportWidth;
    final SecondaryTextureCache secondaryCache;
    final ActivityHandler handler;

    public AlbumSlidingWindow(GalleryHost context, AlbumSet albumSet, GridDimens windowConfig, int size) {
        albumSet.registerListener(this);
        this.context = context;
        this.albumSet = albumSet;
        // The vector grows by size elements at a time.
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

    public void setListener(WindowListener windowlistener)
    {
        listener = windowlistener;
    }

    public AlbumSlot getSlot(int index)
    {
        // Indices past the end give null; a negative index throws.
        return index < slots.size() ? (slots.get(index) != null ? slots.get(index) : null) : null;
    }

    public int getCount()
    {
        return count;
    }

    private void prepareRange(int start, int end) {
        for(int i = start;i < end; i++)
            ensureSlot(i);

        albumSet.prepare();
    }

    /**
     * pre and last are slot indices with an exclusive end. When the ranges overlap, only slots
     * that leave are released and only slots that enter are refreshed, so slots that stay keep
     * their bitmaps. Example: old [2,6), new [4,9) releases 2 and 3 and refreshes 6, 7 and 8.
     */
    private void updateLoadedRange(int pre, int last) {
        if(pre != firstVisible || last != lastVisible) {
            if(pre >= lastVisible || firstVisible >= last) {
                // no overlap: drop the old range and bind the whole new one
                for(int j = firstVisible;j < lastVisible;j++)
                    releaseSlot(j);

                for(int j = pre;j < last;j++)
                    refreshSlot(j);

            }else {
                int i;
                
                for(i = firstVisible;i < pre;i++)
                    releaseSlot(i);

                for(i = last;i < lastVisible;i++)
                    releaseSlot(i);

                for(i = pre;i < firstVisible;i++)
                    refreshSlot(i);

                for(i = lastVisible;i < last;i++)
                    refreshSlot(i);

            }
            firstVisible = pre;
            lastVisible = last;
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
        firstLoaded = findSlotIndex(startPos);
        lastLoaded = findSlotEnd(endPos);
        // findSlotEnd gives an inclusive slot, so one is added. With endPos 0 both ends stay at
        // slot 0 and the range is empty.
        if(endPos != 0)
            lastLoaded++;
        updateViewRange(startPos, endPos);
        // Centres the load range on the visible midpoint, minus 5, and keeps it inside count.
        // Example: view 100..140 with count 500 gives 120 - 68 - 5 = 47, and the range is 47..183.
        // When count < windowSize the upper bound is 0, so the range starts at 0.
        int i = ValueUtils.clamp((startPos + endPos) / 2 - windowSize / 2 - 5, 0, Math.max(0, count - windowSize));
        int j = i < 0 ? 0 : i;
        int k = Math.min(windowSize + j, count);
        updateLayoutRange(j, k);
        int l = findSlotIndex(j);
        int i1 = findSlotEnd(k);
        if(endPos != 0)
            i1++;
        updateLoadedRange(l, i1);
        // While paused, the caches and pending count are left alone.
        if(active) {
            clearCaches();
            updatePendingCount();
        }
    }

    /**
     * Returns the slot that contains position, the first slot whose running total exceeds it.
     * Example: sizes 10,5,8 and position 12 give running totals 10 then 15, so slot 1. A position
     * past the end gives 0. Slots 0..total-1 must exist.
     */
    private int findSlotIndex(int position) {
        int i = 0;
        
        int j = 0;
        int k = 0;
        while(k < total) {
            i += ((AlbumSlot)slots.get(k)).size;
            if(position - i < 0) {
            	j = k;
                break;
            }
            k++;
        }
        return j;
    }

    /**
     * Returns the first slot whose running total reaches position. Example: sizes 10,5,8 map 10 to
     * slot 0 and 11 to slot 1. If no slot reaches it, the last slot is used.
     */
    private int findSlotEnd(int position)
    {
        int i = 0;
        
        int j = 0;
        int k = 0;
        while(k < total) {
            i += ((AlbumSlot)slots.get(k)).size;
            if(i >= position) {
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
     * Maps the view range onto local ranges per slot. Inner slots get their full size, edge slots
     * get partial ranges, outside slots get (0,0). Example: sizes 10,5,8 and view 12..20 give slot
     * 1 (2,5) and slot 2 (0,5).
     */
    private void updateViewRange(int viewertop, int viewerbottom) {
        int i = findSlotIndex(viewertop);
        int j = findSlotEnd(viewerbottom);
        int top = 0;
        for(int k = 0;k < i;k++)
            top += ((AlbumSlot)slots.get(k)).size;
        top = viewertop - top;
        
        int bottom = 0;
        for(int l = 0;l < j;l++)
            bottom += ((AlbumSlot)slots.get(l)).size;
        bottom = viewerbottom - bottom;
        for(int i1 = 0;i1 < total;i1++) {
            AlbumSlot slot = slots.get(i1);
            if(slot == null || slot.dataJob == null)
                continue;
            if(i1 >= i && i1 <= j) {
                if(i1 == i && i1 == j) {
                	slot.dataJob.resume();
                	// Once a slot in view is resumed, reloadAttempts is at least 1.
                	// ReloadAlbumRunnable sets it back to 0 when its stack is empty.
                	if(reloadAttempts == 0)
                		reloadAttempts++;
                	// When the view lies inside one slot, the local end is top plus the view
                	// height.
                	int bottomView = top + viewerbottom - viewertop;
                	slot.dataJob.window.setViewRange(top, bottomView);
                } else {
                    slot.dataJob.resume();
                    if(reloadAttempts == 0)
                        reloadAttempts++;
                    if(i1 == i)
                    	slot.dataJob.window.setViewRange(top, slot.size);
                    else
                    	if(i1 == j)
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
     * Uses the same mapping as updateViewRange, but sets load ranges instead of view ranges.
     */
    private void updateLayoutRange(int position, int endPos)
    {
        int i = findSlotIndex(position);
        int j = findSlotEnd(endPos);
        int k = 0;
        for(int l = 0;l < i;l++)
            k += ((AlbumSlot)slots.get(l)).size;

        k = position - k;
        int j1 = 0;
        for(int k1 = 0;k1 < j;k1++)
            j1 += ((AlbumSlot)slots.get(k1)).size;

        j1 = endPos - j1;
        for(int l1 = 0; l1 < total; l1++)
        {
            AlbumSlot slot = slots.get(l1);
            if(slot == null || slot.dataJob == null)
                continue;
            if(l1 >= i && l1 <= j) {
                if(l1 == i && l1 == j)
                    slot.dataJob.window.setLoadRange(k, k + endPos - position);
                else
                if(l1 == i)
                    slot.dataJob.window.setLoadRange(k, slot.size);
                else
                if(l1 == j)
                    slot.dataJob.window.setLoadRange(0, j1);
                else
                    slot.dataJob.window.setLoadRange(0, slot.size);
            } else
            {
                slot.dataJob.window.setLoadRange(0, 0);
            }
        }

    }

    /**
     * Starts thumbnail jobs outward from firstLoaded..lastLoaded, alternating after and before, to
     * cover the wider firstVisible..lastVisible range. Example: [0,20) around [5,9) runs 11 steps,
     * and startSlot skips the negative indices.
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

    private void stopNeighbours()
    {
        int i = Math.max(lastVisible - lastLoaded, firstLoaded - firstVisible);
        for(int j = 0; j < i; j++)
        {
            stopSlot(lastLoaded + j);
            stopSlot((firstLoaded - 1) - j);
        }

    }

    private void startSlot(int slotIndex)
    {
        if(slotIndex >= 0 && slotIndex < slots.size())
        {
            AlbumSlot albumslot = (AlbumSlot)slots.get(slotIndex);
            if(albumslot.thumbJob != null)
                albumslot.thumbJob.start();
        }
    }

    private void stopSlot(int slotIndex)
    {
        if(slotIndex >= 0 && slotIndex < slots.size())
        {
            AlbumSlot albumslot = (AlbumSlot)slots.get(slotIndex);
            if(albumslot.thumbJob != null)
                albumslot.thumbJob.stop();
        }
    }

    /**
     * A null object gives -1.
     */
    private static long versionOf(MediaObject object)
    {
        return object != null ? object.getVersion() : -1L;
    }

    /**
     * Walks from total-1 down to 0, so a slot must exist at each of those indices. Data adapters
     * are paused as well.
     */
    private void releaseAll()
    {
        for(int i = total - 1; i >= 0; i--)
        {
            AlbumSlot albumslot = (AlbumSlot)slots.get(i);
            releaseSlot(i);
            if(albumslot.dataJob != null)
                albumslot.dataJob.pause();
        }

    }

    private void releaseSlot(int index)
    {
        if(index < slots.size())
            releaseSlotResources((AlbumSlot)slots.get(index));
    }

    private boolean isNameChanged(AlbumSlot slot, String newName)
    {
        return !ValueUtils.safeEquals(slot.name, newName);
    }

    private void bindSlot(AlbumSlot slot, int slotIndex)
    {
        int sourceIdx = slotIndex;
        MediaSet album = albumSet.getAlbum(sourceIdx);
        int count = albumSet.getItemCount(sourceIdx);
        // The location lookup and title reset run only when the slot is bound to a new index. A
        // fresh slot has sourceIndex -1.
        if(slot.sourceIndex != sourceIdx && album != null) {
        	ArrayList<MediaItem> coverItems = album.getItems(0, 1);
            ImageItem coverItem = coverItems.size() > 0 ? (ImageItem)coverItems.get(0) : null;
            double geoLoc[];
            if(coverItem != null && (coverItem.latitude != 0.0D || coverItem.longitude != 0.0D))
            {
                geoLoc = (new double[] {
                    coverItem.latitude, coverItem.longitude
                });
                LocationLoader.loadLocation(context, geoLoc, slot);
            }
            slot.title = context.getString(0x7f0f00c7);
            slot.sourceIndex = sourceIdx;
        }
        slot.item = album;
        slot.version = versionOf(album);
        slot.extraCount = getExtraCount(album);
        slot.extraIndex = getExtraIndex(album);
        slot.itemKey = album == null ? null : album.getKey();
        String name = album == null ? "" : ValueUtils.normalize(album.getName());
        slot.flags = MediaFlags.flagsOf(album);
        if(isNameChanged(slot, name) || !context.getString(0x7f0f00c7).equals(slot.title)) {
            slot.name = name;
            releaseSlotResources(slot);
            if(album != null) {
                slot.thumbJob = new ThumbnailJob(this, sourceIdx, name, slot.title, count);
                slot.previewJob = new PreviewJob(this, sourceIdx, name, count);
            }
        }
        // A negative count from getItemCount keeps the previous size.
        if(count >= 0)
            slot.size = count;
        // Makes a new adapter when there is none or when its key no longer matches the album's
        // key.
        if(slot.dataJob == null && slot.item != null || slot.dataJob != null && slot.item != null && !slot.dataJob.key.equals(slot.item.getKey().toString())) 
            slot.dataJob = new AlbumDataAdapter(context, slot.item.getKey().toString(), listener, slot.size);
    }

    /**
     * Only creates a slot past the current end and never replaces one. Callers walk upward from 0,
     * so index equals size and add places the slot at index.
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
     * Unlike bindSlot, this always drops the jobs and bitmaps and creates new ones. An index past
     * the end is ignored.
     */
    private void refreshSlot(int slotIndex)
    {
        int i = slotIndex;
        if(i < slots.size())
        {
            AlbumSlot slot = (AlbumSlot)slots.get(i);
            MediaSet persistIndex = albumSet.getAlbum(i);
            int newIndex = albumSet.getItemCount(i);
            slot.item = persistIndex;
            String album = persistIndex == null ? "" : ValueUtils.normalize(persistIndex.getName());
            int k = MediaFlags.flagsOf(persistIndex);
            slot.name = album;
            if(newIndex >= 0)
                slot.size = newIndex;
            slot.flags = k;
            releaseSlotResources(slot);
            if(persistIndex != null)
            {
                slot.thumbJob = new ThumbnailJob(this, i, album, slot.title, newIndex);
                slot.previewJob = new PreviewJob(this, i, album, newIndex);
            }
        }
    }

    /**
     * Returns true only if the task is still loading right after start. A null task gives false.
     */
    private static boolean runJob(BitmapTask bitmaptask)
    {
        if(bitmaptask == null)
            return false;
        bitmaptask.start();
        return !bitmaptask.isDone();
    }

    /**
     * Does nothing while paused.
     */
    private void clearCaches() {
        if(!active)
            return;
        primaryCache.clear();
        secondaryCache.clear();
        for(int i = firstLoaded; i < lastLoaded; i++) {
            AlbumSlot albumslot = slots.get(i);
            if(albumslot.thumbnail != null)
                secondaryCache.remove(albumslot.thumbnail);
            if(albumslot.preview != null)
                secondaryCache.remove(albumslot.preview);
        }

    }

    /**
     * Only the sort mode decides the result: every mode except 1 gives true.
     */
    private boolean isInteractive(AlbumSlot albumslot) {
        boolean flag = false;
        int sort = ((GalleryAppImpl) context.getApplication()).getSettings().getSortMode();
        context.getResources().getString(0x7f0f0082);
        if(sort != 1)
            flag = true;
        return flag;
    }

    /**
     * Counts slots in firstLoaded..lastLoaded that lack a thumbnail and whose job is still loading
     * after start. At zero the neighbours start; otherwise they stop.
     */
    private void updatePendingCount() {
        pendingCount = 0;
        for(int i = firstLoaded; i < lastLoaded; i++) {
            AlbumSlot albumslot = slots.get(i);
            if(albumslot.thumbnail == null && isInteractive(albumslot) && runJob(((BitmapTask) (albumslot.thumbJob))))
                pendingCount++;
            if(albumslot.preview == null && isInteractive(albumslot)) {
            }
        }

        if(pendingCount == 0) {
            startNeighbours();
        } else {
            stopNeighbours();
        }
    }

    /**
     * Ignored while paused, and total keeps its old value. prepareRange makes sure slots exist up
     * to the new total.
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
     * Stores the value in count. A value of 1 also forces total to 1. The listener always hears of
     * it.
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
        	AlbumSlot albumslot1 = slots.get(i);
        	// wait until every slot's adapter matches its album
        	if(albumslot1.dataJob != null && !albumslot1.dataJob.key.equals(albumslot1.item.getKey().toString())) {
        		return;
        	}
        	itemCount += albumslot1.size;
        }
    	if(itemCount >= total || itemCount == 0) {
    		setItemCount(itemCount);
    	}
    }

    /**
     * active is cleared first so later callbacks skip their work. Textures are paused before the
     * slots release their bitmaps.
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
     * Every slot up to total is rebuilt before updateWindow, because the find methods read slots
     * 0..total-1.
     */
    public void onResume()
    {
        active = true;
        GlTexture.resume();
        int i = total;
        for(int j = 0; j < i; j++)
        {
            ensureSlot(j);
            refreshSlot(j);
            if (slots.get(j).dataJob != null)
                reloadStack.push(slots.get(j).dataJob);
        }
        handler.post(reloadRunnable);
        updateWindow(visibleStart, visibleEnd);
    }

    public void flushLoader()
    {
        loader.flush();
    }

    /**
     * 0 unless the set carries flag 0x100. getExtraIndex follows the same rule.
     */
    private static int getExtraCount(MediaSet set)
    {
        if(set == null || (set.getFlags() & 0x100) == 0)
            return 0;
        else
            return set.getExtraCount();
    }

    private static int getExtraIndex(MediaSet set)
    {
        if(set == null || (set.getFlags() & 0x100) == 0)
            return 0;
        else
            return set.getExtraIndex();
    }

    /**
     * The end index is exclusive.
     */
    public boolean isInWindow(int index)
    {
        return index >= firstLoaded && index < lastLoaded;
    }

    /**
     * Does nothing until the loader is ready. While active, it rebuilds the jobs for
     * firstVisible..lastVisible.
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
	            AlbumSlot albumslot = slots.get(i);
	            releaseSlotResources(albumslot);
	            if(albumslot.item != null)
	            {
	                albumslot.thumbJob = new ThumbnailJob(this, i, albumslot.name, albumslot.title, albumslot.size);
	                albumslot.previewJob = new PreviewJob(this, i, albumslot.name, albumslot.size);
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
     * Jobs are cancelled before their bitmaps are recycled. Fields are set to null, so repeat
     * calls and a null slot do nothing.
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
