/*
 * Implements com.baidu.b.d for login, turning its three callbacks into toasts and, on the info
 * variant, storing the new account.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class LoginCallback implements com.baidu.b.d
{
	final BaiduCloudManager manager;
	final LoginListener listener;
	
	LoginCallback(BaiduCloudManager manager, LoginListener listener)
	{
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void a(String message)
	{
		PhotoUtils.showToast(BaiduCloudManager.appContext, "" + message);
	}

	@Override
	public void a(com.baidu.b.b info)
	{
		if (info != null)
		{
			manager.accessToken = info.a();
			String userId = info.b();
			AccountPrefs.saveAccessToken(manager.prefs, manager.accessToken);
			AccountPrefs.saveUserId(manager.prefs, userId);
			PhotoUtils.showToast(BaiduCloudManager.appContext,
					R.string.login_success);
			manager.loggedIn = true;
			listener.onTokenReceived(userId);
			AnalyticsHelper.trackEvent(BaiduCloudManager.appContext, "CloudPageLoginSuccessed");
		}
	}

	@Override
	public void a()
	{
		// Only a toast with login_exception; loggedIn and the token stay as they were.
		PhotoUtils.showToast(BaiduCloudManager.appContext,
				R.string.login_exception);
	}
}
