package com.weldator.apps.kuphoto.app.cloud.baidu;

import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

/**
 * Receives LoadThumbnailTask's cover, keyed by the photo's list position.
 */
public interface ThumbnailListener
{
	public void onThumbnailLoaded(int position, CloudAlbum item);
}
