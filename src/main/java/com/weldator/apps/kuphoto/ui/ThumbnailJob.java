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
	
	/**
	 * The key is the album name followed by a quantity string formatted with count, so the key
	 * changes when the count changes.
	 */
	public ThumbnailJob(AlbumSlidingWindow w, int index, String key, String title, int count)
	{
	    super();
	    owner = w;
	    this.index = index;
	    String album = key;
	    String s1 = "";
	    String s2 = album + s1;
	    Resources resources = w.context.getResources();
	    int i = 0x7f0e0007;
	    Object aobj[] = new Object[1];
	    Integer integer = Integer.valueOf(count);
	    aobj[0] = integer;
	    String s3 = String.format(resources.getQuantityString(i, count), aobj);
	    this.key = s2 + s3;
	    size = count;
	    this.title = title;
	}

	@Override
	protected Loadable<Bitmap> loadImage(Observable<Bitmap> observable)
	{
	    return owner.dataAdapter.load(owner.loader.createJob(key, title, size), observable);
	}

	@Override
	protected void onLoaded(Bitmap bitmap)
	{
	    owner.loader.recycle(bitmap);
	}

	@Override
	protected void notifyFinished(Bitmap bitmap)
	{
	    // Posts itself with code 1 so execute runs through the handler.
	    owner.handler.obtainMessage(1, this).sendToTarget();
	}

	/**
	 * The texture is made non-recyclable. In the window it decrements pendingCount, starts
	 * neighbours at zero and notifies the listener. Outside the window it goes into the secondary
	 * cache.
	 */
	@Override
	public void execute()
	{
	    Bitmap bitmap = getResult();
	    if(bitmap != null)
	    {
	        AlbumSlot albumslot = (AlbumSlot)owner.slots.get(index);
	        BitmapTexture bitmaptexture = new BitmapTexture(bitmap);
	        bitmaptexture.setRecyclable(false);
	        albumslot.thumbnail = bitmaptexture;
	        if(owner.isInWindow(index))
	        {
	            owner.secondaryCache.remove(bitmaptexture);
	            AlbumSlidingWindow slidingwindow = owner;
	            slidingwindow.pendingCount--;
	            if(owner.pendingCount == 0)
	                owner.startNeighbours();
	            if(owner.listener != null)
	                owner.listener.onSettled();
	        } else
	        {
	            owner.secondaryCache.add(bitmaptexture);
	        }
	    }
	}
}
