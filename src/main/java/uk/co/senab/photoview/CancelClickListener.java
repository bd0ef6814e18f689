/*
 * Handles clicks on a dialog's cancel button by dismissing that dialog, without calling any
 * builder listener.
 */
package uk.co.senab.photoview;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener{

	final DialogBuilder builder;
	final FullWidthDialog dialog;
	
	CancelClickListener(DialogBuilder builder, FullWidthDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
