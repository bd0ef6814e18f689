/*
 * onCreate reads the three package-visible fields to pick the service channel and the title texts,
 * then binds. onServiceConnected wraps the binder, registers, and posts a check of the service's
 * flag. handleMessage then updates the counts on every message, and the bar or the title depending
 * on its kind. onDestroy unregisters before unbinding, and send drops messages while no service is
 * connected.
 */
package com.weldator.apps.kuphoto.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduPCSService;

/**
 * The download progress screen. It binds one channel of BaiduPCSService (up_or_download 1 here, 0
 * in UploadActivity), registers its Messenger (4) and unregisters on leaving (5), and shows what
 * the worker sends: 7 started, 6 progress of the current file, 9 finished. Its button cancels all
 * (8), which stops the worker after the current file.
 */
public class DownloadActivity extends Activity implements ServiceConnection, Handler.Callback, View.OnClickListener, Runnable {
	int upOrDownload = 1;
	int titleId = R.string.download_title;
	int finishedId = R.string.download_finished;

	/**
	 * Bound to the main looper, so handleMessage runs on the thread where the views may be
	 * touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	/**
	 * Sent as replyTo on every message, so registering hands the service this screen's channel to
	 * answer on.
	 */
	private final Messenger client = new Messenger(handler);
	private Messenger service;
	private TextView titleView;
	private TextView passedView;
	private TextView leftView;
	private TextView scheduleView;
	private ProgressBar scheduleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_progress);
		titleView = findViewById(R.id.download_title_textView);
		passedView = findViewById(R.id.passed_num_tv);
		leftView = findViewById(R.id.left_num_tv);
		scheduleView = findViewById(R.id.schedule_tv);
		scheduleBar = findViewById(R.id.schedule_pb);
		titleView.setText(titleId);
		findViewById(R.id.download_back).setOnClickListener(this);
		findViewById(R.id.ctrl_btn).setOnClickListener(this);
		Intent intent = new Intent(this, BaiduPCSService.class);
		intent.putExtra("up_or_download", upOrDownload);
		bindService(intent, this, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Unregistering has to go out while the Messenger is still held; if the service never
		// connected, send does nothing.
		send(5);
		unbindService(this);
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = new Messenger(binder);
		send(4);
		handler.post(this);
	}

	/**
	 * Runs after the registration: a transfer that ended before it sends this screen nothing, and
	 * its flag in the service tells.
	 */
	@Override
	public void run() {
		if (!(upOrDownload == 0 ? BaiduPCSService.uploading : BaiduPCSService.downloading)) {
			titleView.setText(finishedId);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	/** The cancel button cancels all, then both buttons close the screen. */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ctrl_btn) {
			// Cancel is sent before finish(), whose onDestroy then unregisters.
			send(8);
		}
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Counts missing from a message, as in the started message, read as 0 from the Bundle.
		passedView.setText(getString(R.string.transfer_passed, data.getInt("pass_num")));
		leftView.setText(getString(R.string.transfer_left, data.getInt("left_num")));
		if (msg.what == 6) {
			// Multiplies before dividing, in long: 512 of 2048 bytes gives 51200 / 2048 = 25,
			// where dividing first would give 0.
			int percent = (int) (data.getLong("pass_size") * 100 / data.getLong("total_size"));
			scheduleBar.setProgress(percent);
			scheduleView.setText(percent + "%");
		} else if (msg.what == 9) {
			titleView.setText(finishedId);
		}
		return true;
	}

	private void send(int what) {
		if (service != null) {
			Message msg = Message.obtain(null, what);
			msg.replyTo = client;
			try {
				service.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
