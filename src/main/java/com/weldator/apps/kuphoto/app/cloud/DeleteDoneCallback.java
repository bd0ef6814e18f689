/*
 * Turns the API's delete completion into message 2 for the fragment's handler, with the deleted
 * position in arg1. deleteItemUI then runs on the handler's thread, whichever thread completes the
 * delete.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.os.Message;

import com.weldator.apps.kuphoto.app.cloud.baidu.CompletionListener;

class DeleteDoneCallback
    implements CompletionListener
{

    final CloudPhotoFragment fragment;
    /**
     * Page position captured when the delete started.
     */
    final int position;

    DeleteDoneCallback(CloudPhotoFragment fragment, int position)
    {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    public void onComplete()
    {
        Message message = fragment.handler.obtainMessage();
        message.what = 2;
        message.arg1 = position;
        fragment.handler.sendMessage(message);
    }
}
