/*
 * Runs posted job work on the handler's thread: what 1 calls LoadTask.execute, what 2 calls
 * RefreshTask.execute, and other values are ignored.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.Message;

class SlidingWindowHandler extends ActivityHandler
{
	final AlbumSlidingWindow window;
	
	SlidingWindowHandler(AlbumSlidingWindow window, GLRoot root)
	{
	    super(root);
	    this.window = window;
	}
	
	@Override
	public void handleMessage(Message message)
	{
	    if(message.what == 1)
	    {
	        ((LoadTask)message.obj).execute();
	    } else
	    if(message.what == 2)
	        ((RefreshTask)message.obj).execute();
	}
}
