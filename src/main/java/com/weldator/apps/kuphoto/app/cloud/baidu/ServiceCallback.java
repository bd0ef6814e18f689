/*
 * Lets a worker thread hand each status Message to the service.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Message;

public interface ServiceCallback {
    void dispatch(Message msg);
}
