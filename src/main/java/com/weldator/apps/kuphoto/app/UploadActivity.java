/*
 * Reuses DownloadActivity with the upload channel and the upload title and finished strings, all
 * set in the constructor before any lifecycle method reads them.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.R;

/** The upload progress screen: the download screen bound to the upload channel (0). */
public class UploadActivity extends DownloadActivity {
	public UploadActivity() {
		upOrDownload = 0;
		titleId = R.string.upload_title;
		finishedId = R.string.upload_finished;
	}
}
