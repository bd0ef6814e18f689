/*
 * Maps item index i to slot i % capacity, and bound records which index each slot really holds, so
 * a slot reused by a later item stops answering for the earlier one. setViewRange centres the load
 * window on the active range, and bindWindow then releases slots outside it, binds those whose
 * item changed, and recounts pendingCount. Each bind starts a SlotBitmapTask, whose message 0
 * comes back through handleMessage on the main looper. pause releases everything and blocks
 * binding until resume.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.Handler;
import android.os.Message;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.support.ThumbnailCache;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cells of a set's items within a load window of at most capacity items; slot i % capacity
 * holds item i. Each bound cell decodes its thumbnail on the thread pool, and the handler (code 0)
 * puts it in place. The listener hears when every cell of the active range has loaded.
 */
public class SlotPool implements Handler.Callback {
    final SlotState[] slots;
    final Handler handler;
    final ThumbnailCache threadPool;
    final GLRoot textureUploader;
    /**
     * The number of active cells with no drawable yet, recounted on each bind pass.
     */
    int pendingCount;

    private final MediaSet set;
    /** The item index each slot holds, -1 for none. */
    private final int[] bound;
    private WindowListener listener;
    private int activeStart;
    private int activeEnd;
    private int loadStart;
    private int loadEnd;
    private boolean paused;

    public SlotPool(GalleryHost host, MediaSet set, int capacity) {
        this.set = set;
        slots = new SlotState[capacity];
        bound = new int[capacity];
        Arrays.fill(bound, -1);
        handler = new Handler(host.getMainLooper(), this);
        threadPool = host.getThumbnailCache();
        textureUploader = host.getGLRoot();
    }

    public void setListener(WindowListener listener) {
        this.listener = listener;
    }

    /**
     * The cell of item index, or null when it is outside the load window.
     */
    public SlotState getSlot(int index) {
        // With capacity 10, index 23 uses slot 3 and gets it only if bound[3] is 23; when 13 or 33
        // holds that slot, the result is null.
        return index >= 0 && bound[index % slots.length] == index ? slots[index % slots.length] : null;
    }

    public boolean isActiveSlot(int index) {
        return index >= activeStart && index < activeEnd;
    }

    /**
     * Makes start..end (end excluded) the active range and loads a window of capacity items
     * centred on it.
     */
    public void setViewRange(int start, int end) {
        activeStart = start;
        activeEnd = end;
        // With range 40 to 50, capacity 30 and 100 items the window is (90 - 30) / 2 = 30, that is
        // 30 to 60. It is clamped to the last full window, and then to 0 for sets smaller than the
        // capacity.
        int from = Math.max(0, Math.min((start + end - slots.length) / 2, set.getItemCount() - slots.length));
        setLoadRange(from, from + slots.length);
    }

    public void setLoadRange(int start, int end) {
        loadStart = start;
        // The end is cut to one capacity past start and to the item count, so no two indices in
        // the window share a slot.
        loadEnd = Math.min(Math.min(end, start + slots.length), set.getItemCount());
        // While paused only the range is recorded; resume binds it.
        if (!paused)
            bindWindow();
    }

    public void onAllSlotsLoaded() {
        if (listener != null)
            listener.onSettled();
    }

    /**
     * Cancels every load and gives back every bitmap until resume().
     */
    public void pause() {
        for (int s = 0; s < slots.length; s++)
            release(s);
        paused = true;
    }

    public void resume() {
        // A resume without a pause returns early, so the window is not rebound for nothing.
        if (!paused)
            return;
        paused = false;
        bindWindow();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other message codes are ignored but still reported as handled.
        if (message.what == 0)
            ((SlotBitmapTask) message.obj).updateEntry();
        return true;
    }

    private void bindWindow() {
        ArrayList<MediaItem> items = set.getItems(loadStart, loadEnd - loadStart);
        // getItems may return fewer items than asked for, so the window ends at what actually came
        // back.
        int end = loadStart + items.size();
        for (int s = 0; s < slots.length; s++)
            if (bound[s] < loadStart || bound[s] >= end)
                release(s);
        for (int i = loadStart; i < end; i++) {
            int s = i % slots.length;
            // Slots that already hold the right index keep their state and their running load.
            if (bound[s] != i)
                bind(s, i, items.get(i - loadStart));
        }
        pendingCount = 0;
        // Only the overlap of the active range and the loaded window is counted.
        for (int i = Math.max(activeStart, loadStart); i < Math.min(activeEnd, end); i++)
            if (slots[i % slots.length].currentDrawable == null)
                pendingCount++;
    }

    private void bind(int s, int index, MediaItem item) {
        release(s);
        SlotState slot = new SlotState();
        slot.imageSource = item;
        slot.imageKey = item.getKey();
        // The starting state differs for video items.
        slot.state = item.isVideo() ? 4 : 2;
        slot.listener = new ItemListener(this, slot);
        // The item points back to this slot's listener, replacing any listener it had before.
        item.listener = slot.listener;
        slot.loadTask = new SlotBitmapTask(this, index, item);
        slots[s] = slot;
        bound[s] = index;
        // The task starts only after the slot is stored and bound, so what it reports finds its
        // slot in place.
        slot.loadTask.start();
    }

    private void release(int s) {
        SlotState slot = slots[s];
        if (slot == null)
            return;
        // The load is cancelled before the bitmaps are recycled, and the slot is emptied so
        // getSlot stops returning it.
        slot.loadTask.cancel();
        if (slot.bitmapA != null)
            slot.bitmapA.recycle();
        if (slot.bitmapB != null)
            slot.bitmapB.recycle();
        slots[s] = null;
        bound[s] = -1;
    }
}
