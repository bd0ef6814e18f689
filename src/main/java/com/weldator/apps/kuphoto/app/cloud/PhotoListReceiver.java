package com.weldator.apps.kuphoto.app.cloud;

import android.os.Message;
import android.util.Log;

import com.weldator.apps.kuphoto.app.cloud.baidu.FolderListListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;

import java.util.ArrayList;

/**
 * Passes the list to the fragment's handler as what 1, so the pager is updated on the handler's
 * thread whichever thread calls onFilesLoaded.
 */
class PhotoListReceiver
    implements FolderListListener
{

    final CloudPhotoFragment fragment;

    PhotoListReceiver(CloudPhotoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onFilesLoaded(ArrayList<CloudLink> photos)
    {
        Log.e("", "`````````getPhoto");
        Message message = fragment.handler.obtainMessage();
        message.what = 1;
        message.obj = photos;
        fragment.handler.sendMessage(message);
    }
}
