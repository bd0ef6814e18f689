/*
 * Handles download-side client commands on the looper of the thread that built the service: it
 * adds or drops the sender's replyTo Messenger, or stops the download worker.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

class DownloadHandler extends Handler {
	final BaiduPCSService service;

	DownloadHandler(BaiduPCSService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Messenger client = msg.replyTo;
		switch (msg.what) {
			case 4: // 注册客户端
				service.downloadClients.add(client);
				break;
			case 5: // 注销客户端
				service.downloadClients.remove(client);
				break;
			case 8: //取消全部下载
				service.stopDownload();
				break;
		}
	}
}
