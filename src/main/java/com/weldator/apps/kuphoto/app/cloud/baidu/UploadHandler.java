/*
 * Handles upload-side client commands: the replyTo Messenger is added to or removed from the
 * service's list, or the worker is stopped. A duplicate add is kept, and remove drops one
 * occurrence.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

class UploadHandler extends Handler {
	final BaiduPCSService service;

	UploadHandler(BaiduPCSService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Messenger client = msg.replyTo;
		switch (msg.what) {
			case 4: // 注册客户端
				service.uploadClients.add(client);
				break;
			case 5: // 注销客户端
				service.uploadClients.remove(client);
				break;
			case 8: //取消全部上传
				service.stopUpload();
				break;
		}
	}
}
