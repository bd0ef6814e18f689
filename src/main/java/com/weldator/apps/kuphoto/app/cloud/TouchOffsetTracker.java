package com.weldator.apps.kuphoto.app.cloud;

import android.view.MotionEvent;

public class TouchOffsetTracker 
{
	private int startX ;		//record start touch position x
	private int startY ;		//record start touch position y
	private int endX ;			//record end touch position x
	private int endY ;			//record end touch position y
	
	final CloudAlbumSetListView view;
	
	TouchOffsetTracker(CloudAlbumSetListView view, MotionEvent event)
	{
		this.view = view;
		// A null start event leaves the origin at 0,0.
		startX = startY = endX = endY = 0;
		
		if(event != null)
		{
			startX = (int) event.getX();
			startY = (int) event.getY();
		}
	}
	
	public void onTouchMove(MotionEvent event)
	{
		if(event != null)
		{
			endX = (int) event.getX();
			endY = (int) event.getY();
		}
	}
	
	/**
	 * Absolute distance, 0 until onTouchMove sees an event; e.g. start 10, move to 4 gives 6.
	 */
	public int getDeltaX()
	{
		return Math.abs(endX - startX);
	}
	
	public int getDeltaY()
	{
		return Math.abs(endY - startY);
	}
}
