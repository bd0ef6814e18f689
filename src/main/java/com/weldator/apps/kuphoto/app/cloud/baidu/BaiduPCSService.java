/*
 * Android service that keeps one upload worker and one download worker at a time, each on its own
 * thread, and relays their status to bound clients. A start intent with action 1 or 4 creates the
 * worker and hands it a path list. Clients bind with up_or_download 0 or 1 to get the matching
 * Messenger, then register with message 4; from then on they receive every status Message the
 * worker sends. Message 9 from a worker also clears the service's reference, so the next start
 * intent can build a fresh thread.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class BaiduPCSService extends Service {

    // ============================== 以下定义上传需要的变量 =================================
	List<Messenger> uploadClients = new ArrayList<Messenger>();
	private Messenger uploadMessenger = new Messenger(new UploadHandler(this));
	/**
	 * Static so other code can read it without binding; set when a worker is created, cleared by
	 * stopUpload and onDestroy.
	 */
	public static boolean uploading = false;
	private UploadThread uploader;
	// ============================== 以下定义下载需要的变量 =================================
	List<Messenger> downloadClients = new ArrayList<Messenger>();
	private Messenger downloadMessenger = new Messenger(new DownloadHandler(this));
	public static boolean downloading = false;
	private DownloadThread downloader;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent == null){
			// A null intent carries no action, so nothing is started.
			return super.onStartCommand(intent, flags, startId);
		}
		int action = intent.getIntExtra("action", 0);
		switch(action){
		case 1:     //上传
			startUpload(intent);
			break;
		case 4:   //下载
			startDownload(intent);
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloading = false;
		uploading = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		IBinder binder = null;
		Bundle bundle = intent.getExtras();
		// 0 selects the upload Messenger and 1 the download one; any other value returns a null
		// binder.
		int up_or_download = bundle.getInt("up_or_download", -1);
		switch(up_or_download){
		case 0:
			binder = uploadMessenger.getBinder();
			break;
		case 1:
			binder = downloadMessenger.getBinder();
			break;
		}
		return binder;
	}

	// ====================================== 以下为下载相关操作  ==========================================
	private void startDownload(Intent intent) {
		String token = intent.getStringExtra("mbOauth");
		String localPath = intent.getStringExtra("localPath");
		// While a downloader exists, a new intent is ignored, its path list included; a new thread
		// is made only after stopDownload has cleared the field.
		if(downloader == null){
			downloading = true;
			downloader = new DownloadThread(localPath, token, new DownloadMessageRelay(this));
			Bundle bundle = intent.getExtras();
			List<String> paths = bundle.getStringArrayList("download_datalist");
			downloader.addTasks(paths);
		}
	}

	/**
	 * cancel only clears the worker's running flag, so the item in progress finishes before its
	 * loop exits; nulling the field lets the next start intent create a new thread, since a Thread
	 * can be started only once.
	 */
	final void stopDownload() {
		downloading = false;
		if(downloader != null){
			downloader.cancel();
			downloader = null;
		}
	}

	/**
	 * Called on the worker thread through DownloadMessageRelay. For message 9 the worker is
	 * released first, then the same Message goes to every registered client; a client whose send
	 * fails is logged and kept.
	 */
	void dispatchDownloadMessage(Message message) {
		switch(message.what){
		case 9: //下载完毕
			stopDownload();
			break;  
		}
		for(Messenger client:downloadClients){
			try {
				client.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	// ====================================== 以下为上传相关操作  ==========================================
	private void startUpload(Intent intent) {
		String token = intent.getStringExtra("mbOauth");
		String cloudPath = intent.getStringExtra("cloudPath");
		if(uploader == null){
			uploading = true;
			uploader = new UploadThread(cloudPath, token, new UploadMessageRelay(this));
			Bundle bundle = intent.getExtras();
			List<String> paths = bundle.getStringArrayList("upload_datalist");
			uploader.addTasks(paths);
		}
	}

	final void stopUpload() {
		uploading = false;
		if(uploader != null){
			uploader.cancel();
			uploader = null;
		}
	}

	void dispatchUploadMessage(Message message) {
		switch(message.what){
		case 9: //上传完毕
			stopUpload();
			break;
		}
		for(Messenger client:uploadClients){
			try {
				client.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
