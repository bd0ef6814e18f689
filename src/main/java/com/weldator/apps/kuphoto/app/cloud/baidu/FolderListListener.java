/*
 * Receives ListFoldersTask's entries as CloudLinks, on that task's worker thread.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;

import java.util.ArrayList;

public interface FolderListListener
{
	public void onFilesLoaded(ArrayList<CloudLink> files);
}
