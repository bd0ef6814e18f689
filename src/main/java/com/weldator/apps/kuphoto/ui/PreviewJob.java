/*
 * Loads a slot's preview bitmap, with no title, through the thumbnail cache. notifyFinished posts
 * itself to the owner's handler as message 1, and execute then runs on the handler's thread to
 * install the texture. In-window slots count pendingCount down, start neighbours at zero and
 * notify the listener. Others leave their texture in the secondary cache.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;
import com.weldator.apps.kuphoto.support.Loadable;
import com.weldator.apps.kuphoto.support.Observable;

 class PreviewJob extends BitmapTask implements LoadTask {
	private final int size;
	private final int index;
	private final String key;
	
	final AlbumSlidingWindow owner;

	public PreviewJob(AlbumSlidingWindow window, int index, String key, int count)
	{
	    super();
	    owner = window;
	    this.index = index;
	    this.key = key;
	    size = count;
	}

	@Override
	protected Loadable<Bitmap> loadImage(Observable<Bitmap> observable)
	{
	    return owner.thumbnailCache.load(owner.loader.createJob(key, null, size), observable);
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
	        // index is the slot position captured when the job was built.
	        AlbumSlot slot = owner.slots.get(index);
	        BitmapTexture texture = new BitmapTexture(bitmap);
	        // Marked non-recyclable.
	        texture.setRecyclable(false);
	        slot.preview = texture;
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
