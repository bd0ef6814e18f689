/*
 * Turns per-file progress callbacks into message 6 with queue counts and byte sizes, only while
 * the thread runs.
 */
package com.weldator.apps.kuphoto.app.cloud.baidu;

import android.os.Bundle;

import com.baidu.c.z;

class DownloadProgressListener extends z {
	final DownloadThread downloader;

	long lastPassSize;

	DownloadProgressListener(DownloadThread downloader){
		this.downloader = downloader;
	}

	@Override
	public void a(long passSize, long totalSize) {
		if (downloader.running) {
			if (passSize == totalSize) { //download OK
				// Reset so the next file's threshold counts from zero.
				lastPassSize = 0; //reset
			} else {
				// 进度变化不足总大小的十分之一时不上报
				if ((passSize - lastPassSize) < (totalSize / 10)) {
					return;
				}
				lastPassSize = passSize;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("left_num", downloader.leftNum);
			bundle.putInt("pass_num", downloader.passNum);
			bundle.putLong("total_size", totalSize);
			bundle.putLong("pass_size", passSize);
			downloader.sendMessage(6, bundle);
		}
	}

	@Override
	public long a() {
	    return 100L;
	}
}
