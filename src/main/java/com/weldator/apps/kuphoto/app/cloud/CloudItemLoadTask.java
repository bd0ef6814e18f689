/*
 * Fills in album information for one CloudPhoto on a background thread through the owner's
 * cloudApi. On the UI thread it then passes the photo to the owner's listener as a one-element
 * list. Finally it removes itself from the owner's runningTasks, if that list exists.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.os.AsyncTask;

import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import java.util.ArrayList;

public class CloudItemLoadTask extends AsyncTask 
{
	CloudPhoto item;
	final CloudManager owner;

	public CloudItemLoadTask(CloudManager owner, CloudPhoto item) 
	{
		super();
		
		this.owner = owner;
		this.item = item;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		item = owner.cloudApi.fillAlbumInfo(item);
		return item;
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		ArrayList<CloudPhoto> photos = new ArrayList<CloudPhoto>();
		photos.add(item);
		owner.listener.onPhotosAppended(photos);
		item = null;
		if(owner.runningTasks != null)
		{
			owner.runningTasks.remove(this);
		}
	}
}
