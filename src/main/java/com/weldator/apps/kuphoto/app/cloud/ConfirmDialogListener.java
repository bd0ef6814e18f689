/*
 * Sends a positive button press to the row's onDialogConfirmed. The dialog is dismissed after any
 * button, and cancelling runs no code.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
	final CloudAlbumSetListRow row;
	
	ConfirmDialogListener(CloudAlbumSetListRow row){
		this.row = row;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any other button only dismisses, without confirming.
		if (which == DialogInterface.BUTTON_POSITIVE)
			row.onDialogConfirmed();
		dialog.dismiss();
	}
}
