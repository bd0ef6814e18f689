/*
 * CreateDirectoryTask sends optID 1 and DeleteCloudItemTask 3; optFile2 is null from both.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

public interface TaskResultListener
{
	public void onTaskResult(boolean isSuccess, int optID, String optFile1, String optFile2, int errCode);
}
