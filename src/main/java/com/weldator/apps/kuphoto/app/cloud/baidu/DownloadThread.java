/*
 * Worker thread that takes remote paths from a queue one at a time and passes each to q.b with a
 * local target, reporting through the callback. addTasks fills the queue and starts the thread the
 * first time something is added. run sends message 7 once, message 6 comes from the listener, and
 * message 9 comes when the queue empties. cancel only clears running, which the loop checks before
 * each item.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.baidu.c.n;
import com.baidu.c.q;
import com.baidu.c.z;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadThread extends Thread {
	volatile boolean running = false;	//线程状态
	private boolean finished = false;	//任务完成标志

	private ConcurrentLinkedQueue<String> pending;  //存放待处理的任务队列
	private ServiceCallback callback;			//回调

	private String token;
	private String localPath;
	private File localDir;

	int passNum; //已完成的个数
	int leftNum; //剩余的个数
	
	public DownloadThread(String localPath, String token, ServiceCallback callback) {
		if(pending == null){
			pending = new ConcurrentLinkedQueue<String>();
		}
		this.token = token;
		this.localPath = localPath;
		this.callback = callback;
		createLocalDir();
	}

	/**
	 * Paths already queued are skipped, including the one being processed, since it stays at the
	 * head until done; start runs only if at least one path was new.
	 */
	public synchronized void addTasks(List<String> paths){
		boolean added = false;
		for(String task:paths){
			if(!pending.contains(task)){
				pending.add(task);
				added = true;
			}
		}
		if(!running && added){
			running = true;
			start();
		}
	}

	public void run(){
		if(token == null && "".equals(token)){
			return;
		}else{
			leftNum = pendingCount();
			q pcs = new q();
			pcs.d(token);
			reportProgress();
			String sourcePath;
			// Every exit is a break newtask, so the outer do-while never repeats.
			newtask: do {
				while(true){
					if(!running){
						break newtask;  //不再运行
					}
					sourcePath = pending.peek();   //取出队列头
					if(sourcePath == null){
						break newtask; //没有任务
					}
					// Text after the last slash: "/apps/a.jpg" gives "a.jpg", and a path without a
					// slash is used whole. It is appended to localPath with no separator, so
					// localPath needs a trailing slash.
					String localFile = sourcePath.substring(sourcePath.lastIndexOf("/")+1);
					
					n result = pcs.b(sourcePath, localPath+localFile, progressListener);
					Log.e("TAGA", "download:*********" + localFile + "___________:" + localPath + localFile);
					// A field a of -1 clears running; the item is still counted and removed, and
					// if others remain, the loop ends without message 9.
					if(result.a == -1){//任务取消
						running = false;
					}
					passNum ++;
					pending.poll();
					leftNum = pendingCount();	
					if(pending == null || pending.isEmpty()){
						finished = true;
						running = false;
						reportFinished();
						break newtask;  //不再运行
					}
				}
			} while (true);
		}

	}


	private void reportProgress() {
		Bundle bundle = new Bundle();
		bundle.putInt("left_num", leftNum);
		bundle.putInt("pass_num", passNum);
		sendMessage(7, bundle);
	}

	private void reportFinished() {
		Bundle bundle = new Bundle();
		bundle.putInt("left_num", leftNum);
		bundle.putInt("pass_num", passNum);
		sendMessage(9, bundle);
	}

	private int pendingCount(){
		return pending.size();
	}
	
	public void cancel() {
		running = false;
	}

	final void sendMessage(int what, Bundle bundle) {
		if (callback != null) {
			Message msg = Message.obtain(null, what);
			msg.setData(bundle);
			callback.dispatch(msg);
		}
	}

	z progressListener = new DownloadProgressListener(this);

	private void createLocalDir() {
		localDir = new File(localPath);
		if(!localDir.exists()){
			localDir.mkdirs();
		}
	}
}
