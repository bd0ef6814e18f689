package com.weldator.apps.kuphoto.app.cloud.baidu;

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
		long[] ret = {};
		listener.onQuotaLoaded(ret);
		Log.e("CloudDataHelper_Debug", "getQuota : " + getQuota.b + " : " + getQuota.c);
	}
	
	
}
