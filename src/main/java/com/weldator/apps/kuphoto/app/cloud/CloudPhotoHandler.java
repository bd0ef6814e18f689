/*
 * Runs the fragment's UI updates on the handler's thread. Message 1 carries a loaded photo list in
 * obj, and message 2 carries a deleted position in arg1; other codes are ignored.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.os.Handler;
import android.os.Message;

class CloudPhotoHandler extends Handler
{

    final CloudPhotoFragment fragment;

    CloudPhotoHandler(CloudPhotoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 1)
            fragment.handleLoadedMessage(message);
        else
        if(message.what == 2)
        {
            fragment.deleteItemUI(message.arg1);
        }
    }
}
