/*
 * com.baidu.b.c callback from logout that empties the manager's token and toasts the reported
 * success flag.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

class LogoutCallback implements com.baidu.b.c
{
	final BaiduCloudManager manager;
	
	LogoutCallback(BaiduCloudManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void a(boolean success)
	{
		manager.accessToken = "";
		PhotoUtils.showToast(BaiduCloudManager.appContext,
				"Logout: " + success);
	}
}
