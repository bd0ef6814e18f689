/*
 * Handles clicks on the dialog's dontSend button by reading builder.negativeListener at click time
 * and passing it the dialog with BUTTON_NEGATIVE.
 */
package uk.co.senab.photoview;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener{

	final DialogBuilder builder;
	final FullWidthDialog dialog;
	
	NegativeClickListener(DialogBuilder builder, FullWidthDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
	}
	
}
