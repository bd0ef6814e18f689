/*
 * Runnable for queryQuota that reads the quota once and reports it twice. Both values, converted
 * to gigabytes, are posted to manager.quotaListener on the main looper, while the raw byte values
 * go straight to listener on this worker thread.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class QuotaTask implements Runnable
{
	final BaiduCloudManager manager;
	final QuotaListener listener;
	
	QuotaTask(BaiduCloudManager manager, QuotaListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		com.baidu.c.q pcsClient = new com.baidu.c.q();
		pcsClient.d(manager.accessToken);
		com.baidu.c.m quota = pcsClient.a();
		final float[] gigabytes = { BaiduCloudManager.bytesToGigabytes(quota.b),
				BaiduCloudManager.bytesToGigabytes(quota.c) };
		// Because of the post, quotaListener runs later on the main thread, possibly after
		// onQuotaLoaded has already returned.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				manager.quotaListener.onTaskDone(gigabytes);
			}
		});
		long[] ret = { quota.b, quota.c };
		listener.onQuotaLoaded(ret);
		Log.e("CloudDataHelper_Debug", "getQuota : " + quota.b + " : " + quota.c);
	}
	
	
}
