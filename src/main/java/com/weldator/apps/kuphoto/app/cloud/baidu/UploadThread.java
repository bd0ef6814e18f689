/*
 * Worker thread that takes local paths from a queue one at a time and passes each to q.a with a
 * remote target under cloudPath. It reports through the callback: message 7 at start, 6 from the
 * listener and 9 once the queue empties. The service creates one per batch, since addTasks calls
 * start and a Thread starts only once.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.baidu.c.q;
import com.baidu.c.z;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadThread  extends Thread {

	volatile boolean running = false;	// 线程状态
	private boolean finished = false;
	private ConcurrentLinkedQueue<String> pending; // 存放待处理的任务队列
	private ServiceCallback callback;			// 回调函数

	private String token;
	private String cloudPath;

	int passNum; // 已完成的个数
	int leftNum; // 剩余的个数

	public UploadThread(String cloudPath, String token, ServiceCallback callback) {
		if (pending == null) {
			pending = new ConcurrentLinkedQueue<String>();
		}
		this.token = token;
		this.cloudPath = cloudPath;
		this.callback = callback;
	}
	
	/** 添加新的任务进队列 **/
	public void addTasks(List<String> paths) {
		// Paths already queued are skipped, including the head item still being processed; the
		// thread starts only when something new was added and it is not yet running.
		boolean added = false;
		for (String task : paths) {
			if (!pending.contains(task)) {
				pending.add(task);
				added = true;
			}
		}
		if (!running && added) {
			running = true;
			this.start();
		}
	}

	public void run() {
		if (token == null && "".equals(token)) {
			return;
		} else {
			leftNum = pendingCount();
			q pcs = new q();
			pcs.d(token);
			reportProgress();
			String sourcePath;
			newtask: do {
				while (true) {
					// Set false by cancel; the check happens only between items.
					if (!running) {
						break newtask; // 不再运行
					}
					sourcePath = pending.peek(); // 取出队列头
					if (sourcePath == null) { // 没有任务
						break newtask;
					}
					// "/DCIM/a.jpg" with cloudPath "/apps/x" targets "/apps/x/a.jpg"; a path
					// without a slash is used whole.
					String localFile = sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
					
					// Only an upload that succeeded is counted; a failed one is removed uncounted.
					if (pcs.a(sourcePath, cloudPath+"/" + localFile, progressListener).a.a == 0) {
						passNum++;
					}
					// leftNum drops for every item but passNum rises only on success, so passNum
					// plus leftNum can fall below the starting count.
					pending.poll(); // 删除已经完成的任务
					leftNum = pendingCount();
					if (pending == null || pending.isEmpty()) { // 空闲状态
						finished = true;
						running = false;
						reportFinished();
						break newtask; //不再运行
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
		Log.e("TAGA", "upload_MSG_TASK_FINISH");
	}

	private int pendingCount() {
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

	z progressListener = new UploadProgressListener(this);
}
