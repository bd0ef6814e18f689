/*
 * Handles clicks on the dialog's save button by reading builder.neutralListener at click time and
 * passing it the dialog with BUTTON_NEUTRAL.
 */
package uk.co.senab.photoview;

import android.app.Dialog;
import android.view.View;

class NeutralClickListener implements android.view.View.OnClickListener{

	final DialogBuilder builder;
	final FullWidthDialog dialog;

	NeutralClickListener(DialogBuilder builder, FullWidthDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.neutralListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
	}

}
