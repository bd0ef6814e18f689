/*
 * Receives the user id once LoginCallback has stored a new token.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

public interface LoginListener
{
	public void onTokenReceived(String userId);
}
