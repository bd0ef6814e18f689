/*
 * Loads a slot's thumbnail bitmap, passing the title to the loader, and installs it the same way
 * PreviewJob installs previews. notifyFinished posts message 1 to the owner's handler, and execute
 * sets slot.thumbnail. In-window slots count pendingCount down, start neighbours at zero and
 * notify the listener. Others leave their texture in the secondary cache.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import com.weldator.apps.kuphoto.support.Loadable;
import com.weldator.apps.kuphoto.support.Observable;

 class ThumbnailJob extends BitmapTask implements LoadTask {
	private final String key;
	private final String title;
	private final int size;
	private final int index;
	final AlbumSlidingWindow owner;
	
	public ThumbnailJob(AlbumSlidingWindow window, int index, String key, String title, int count)
	{
	    super();
	    owner = window;
	    this.index = index;
	    Resources resources = window.context.getResources();
	    // The key joins the name with a plural string formatted with count, so the same album with
	    // a different count gets a different key.
	    this.key = key + String.format(resources.getQuantityString(0x7f0e0007, count), count);
	    size = count;
	    this.title = title;
	}

	@Override
	protected Loadable<Bitmap> loadImage(Observable<Bitmap> observable)
	{
	    return owner.thumbnailCache.load(owner.loader.createJob(key, title, size), observable);
	}

	@Override
	protected void onLoaded(Bitmap bitmap)
	{
	    // Hands the bitmap back to the loader for reuse.
	    owner.loader.recycle(bitmap);
	}

	@Override
	protected void notifyFinished(Bitmap bitmap)
	{
	    owner.handler.obtainMessage(1, this).sendToTarget();
	}

	@Override
	public void execute()
	{
	    Bitmap bitmap = getResult();
	    // A null result leaves the slot unchanged.
	    if(bitmap != null)
	    {
	        AlbumSlot slot = owner.slots.get(index);
	        BitmapTexture texture = new BitmapTexture(bitmap);
	        // Marked non-recyclable.
	        texture.setRecyclable(false);
	        slot.thumbnail = texture;
	        if(owner.isInWindow(index))
	        {
	            owner.secondaryCache.remove(texture);
	            owner.pendingCount--;
	            if(owner.pendingCount == 0)
	                owner.startNeighbours();
	            if(owner.listener != null)
	                owner.listener.onSettled();
	        } else
	        {
	            owner.secondaryCache.add(texture);
	        }
	    }
	}
}
