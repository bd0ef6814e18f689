/*
 * Handles clicks on the dialog's ok button by reading builder.positiveListener at click time and
 * passing it the dialog with BUTTON_POSITIVE, without dismissing the dialog.
 */
package uk.co.senab.photoview;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener{

	final DialogBuilder builder;
	final FullWidthDialog dialog;
	
	PositiveClickListener(DialogBuilder builder, FullWidthDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
	}
	
}
