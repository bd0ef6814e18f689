/*
 * Signals that a delete task's result code was not -1.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

public interface CompletionListener
{
	public void onComplete();
}
