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
		com.baidu.c.m getQuota = pcsClient.a();
		final float[] gigabytes = { BaiduCloudManager.bytesToGigabytes(getQuota.b),
				BaiduCloudManager.bytesToGigabytes(getQuota.c) };
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				manager.quotaListener.onTaskDone(gigabytes);
			}
		});
		long[] ret = { getQuota.b, getQuota.c };
		listener.onQuotaLoaded(ret);
		Log.e("CloudDataHelper_Debug", "getQuota : " + getQuota.b + " : " + getQuota.c);
	}
	
	
}
