/*
 * Receives getAlbumItems' listing size first, then each reported entry with its index.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

public interface AlbumItemListener
{
	public void onItemCount(int count);
	
	public void onItemLoaded(int position, CloudAlbum item);
}
