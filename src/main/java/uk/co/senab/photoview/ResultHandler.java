/*
 * Handles ImageLoader results. For a message with what 2, it takes the oldest in-flight request
 * and shows its bitmap only if both the view and the bar still carry that request's url as their
 * tag. After any message it marks the worker idle and starts the next pending request.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler{

	final ImageLoader loader;

	ResultHandler(ImageLoader loader){
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg){
		if(msg != null){
			switch(msg.what){
				case 2:
					LoadRequest request = loader.inFlight.remove();
					if(request != null && request.view != null
						&& request.view.getTag() != null && request.url != null
						&& msg.obj instanceof Bitmap && msg.obj != null){
						Bitmap bitmap = (Bitmap)msg.obj;
						// A tag that no longer matches means the view or bar now belongs to
						// another url, so this bitmap is not shown.
						if(request.url.equals(request.view.getTag())
							&& request.url.equals(request.bar.getTag())){
							loader.showBitmap(request.view, request.bar, bitmap,
								loader.fadeNext);
							loader.fadeNext = false;
						}
					}
					break;
			}
		}
		loader.workerIdle = true;
		if(loader.workerHandler != null){
			loader.processNext();
		}
	}
}
