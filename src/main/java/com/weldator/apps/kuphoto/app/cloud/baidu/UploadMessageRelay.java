/*
 * Passes each status Message from an UploadThread to the service's upload dispatcher, on the
 * worker thread.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Message;

class UploadMessageRelay implements ServiceCallback {
    final BaiduPCSService service;

    UploadMessageRelay(BaiduPCSService service) {
        this.service = service;
    }

    @Override
    public void dispatch(Message msg) {
        service.dispatchUploadMessage(msg);
    }
}
