/*
 * Shows images in an ImageView paired with a ProgressBar, backed by a byte-sized memory cache, a
 * thumbnail disk cache and one background worker thread. display() either shows a memory hit at
 * once or queues a LoadRequest. processNext() hands one request at a time to the worker.
 * ResultHandler shows the result, marks the worker idle and starts the next request.
 */
package uk.co.senab.photoview;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageLoader{
	/**
	 * Pending requests, with the newest on top so it is served first. enqueue keeps at most one
	 * pending request per ImageView.
	 */
	private Stack<LoadRequest> pendingRequests = new Stack<LoadRequest>();
	/**
	 * Requests sent to the worker, in the order they were sent. ResultHandler removes the head for
	 * each result, so results are matched to requests in that order.
	 */
	Queue<LoadRequest> inFlight = new LinkedList<LoadRequest>();
	private static ImageLoader instance;
	private static Context appContext;
	static BaiduCloudManager cloudSession = null;
	public LruCache <String, Bitmap> memoryCache;
	public DiskImageCache diskCache;
	Handler workerHandler;
	/**
	 * True while no request is with the worker. processNext sends a request only when this is
	 * true, and ResultHandler sets it back to true.
	 */
	boolean workerIdle = true;
	/**
	 * Starts true and is cleared after the first loaded bitmap is shown, so only that bitmap
	 * cross-fades. Memory hits never fade.
	 */
	boolean fadeNext = true;
	private LoadCallback callback = null;
	Handler resultHandler = new ResultHandler(ImageLoader.this);

	private ImageLoader(Context context){
		ActivityManager activityManager =
			(ActivityManager)context.getSystemService(
				Context.ACTIVITY_SERVICE);
		// The memory class, in MB, is capped at 32, and the cache gets an eighth of it. For
		// example, 64 becomes 32, giving 1024*1024*32/8 = 4 MiB.
		int memClass = activityManager.getMemoryClass();
		if(memClass > 32){
			memClass = 32;
		}
		final int cacheSize = 1024 * 1024 * memClass / 8;
		memoryCache = new BitmapLruCache(this, cacheSize);
		diskCache = DiskImageCache.open(context, DiskImageCache.getFile(context, "thumbnails"), 1024 * 1024 * 20);
	}

	/**
	 * Throws unless called on the main looper. Every call refreshes the cloud session, and the
	 * instance is built only on the first call.
	 */
	public static ImageLoader getInstance(Context context){
		if(Looper.myLooper() != Looper.getMainLooper()){
			throw new RuntimeException(
				"Cannot instantiate outside UI thread.");
		}
		// The latest context's application replaces the stored one even after the instance exists.
		appContext = context.getApplicationContext();
		cloudSession = BaiduCloudManager.getInstance(context);
		if(instance == null){
			instance = new ImageLoader(appContext);
		}
		return instance;
	}

	/**
	 * Only the most recent callback is kept on the loader. A placeholderId of 0 or more clears the
	 * current drawable. The view and the bar are both tagged with the url so that ResultHandler
	 * can drop a result meant for an older url.
	 */
	public void display(ImageView view, ProgressBar progressbar, String url,
		int placeholderId, int width, int height, LoadCallback callback) {
		this.callback = callback;
		progressbar.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		if(view != null) {
			if (placeholderId >= 0){
				view.setImageDrawable(null);
			}
			if(url != null && !url.equals("")){
				view.setTag(url);
				progressbar.setTag(url);
				// The memory key joins url, width and height with no separator; for example
				// "a.jpg" at 100x200 becomes "a.jpg100200".
				final Bitmap memoryBitmap = memoryCache.get(url + width + height);
				if(memoryBitmap != null){
					showBitmap(view, progressbar, memoryBitmap, false);
				}else{
					String file = getCachePath(url);
					// A url without a '.' gets no cache path, so it is never queued.
					if(file != null){
						enqueue(new LoadRequest(this, view,
								progressbar, url, file, placeholderId, width, height));
					}
				}
			}
		}
	}

	/**
	 * First drops any pending request for the same ImageView, compared by identity, so a reused
	 * view loads only its latest url. Requests already in flight are left alone.
	 */
	public void enqueue(LoadRequest request){
		Iterator<LoadRequest> it = pendingRequests.iterator();
		while(it.hasNext()){
			LoadRequest thisRequest = it.next();
			if(thisRequest.view == request.view){
				it.remove();
			}
		}
		pendingRequests.push(request);
		processNext();
	}

	/**
	 * Starts the image_loader thread on first use. After that it sends the top pending request as
	 * a message with what 1, but only while the worker is idle.
	 */
	final void processNext(){
		if(workerHandler == null){
			HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			workerHandler = new LoaderHandler(this, thread.getLooper());
		}
		if(workerIdle && pendingRequests.size() > 0){
			LoadRequest request = pendingRequests.pop();
			workerHandler.sendMessage(workerHandler.obtainMessage(1, request));
			workerIdle = false;
			inFlight.add(request);
		}
	}

	final void showBitmap(ImageView view,ProgressBar progressbar, Bitmap bitmap,
		boolean animated){
		Log.e("``", "setImageBitmap <<<<<<<<<<<<<<< : " + view.getVisibility());
		view.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.GONE);
		if(animated){
			Drawable[] layers = new Drawable[2];
			layers[0] =	new ColorDrawable(Color.TRANSPARENT);
			layers[1] =	new BitmapDrawable(bitmap);
			TransitionDrawable transition = new TransitionDrawable(layers);
			transition.setCrossFadeEnabled(true);
			view.setImageDrawable(transition);
			transition.startTransition(300);
		}else{
			view.setImageBitmap(bitmap);
		}
	}

	public String getCachePath(String url){
		final int extensionIndex = url.lastIndexOf('.');
		if(extensionIndex == -1){
			return null;
		}
		final StringBuilder path = new StringBuilder();
		path.append(appContext.getCacheDir().toString()).append('/');
		path.append(FileNameHasher.hash(url));
		path.append(url.substring(extensionIndex));

		return path.toString();
	}
}
