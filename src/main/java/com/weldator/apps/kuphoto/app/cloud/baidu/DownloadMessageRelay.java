/*
 * Passes each status Message from a DownloadThread to the service's download dispatcher, on the
 * calling worker thread.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Message;

class DownloadMessageRelay implements ServiceCallback {
    final BaiduPCSService service;

    DownloadMessageRelay(BaiduPCSService service) {
        this.service = service;
    }

    @Override
    public void dispatch(Message msg) {
        service.dispatchDownloadMessage(msg);
    }
}
