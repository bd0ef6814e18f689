package com.weldator.apps.kuphoto.app.cloud;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
	final CloudAlbumSetListRow row;
	
	ConfirmDialogListener(CloudAlbumSetListRow paramCloudAlbumSetListRow){
		this.row = paramCloudAlbumSetListRow;
	}
	@Override
	public void onCancel(DialogInterface paramDialogInterface)
	{
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Any other button only dismisses, without confirming.
		if (paramInt == DialogInterface.BUTTON_POSITIVE)
			row.onDialogConfirmed();
		paramDialogInterface.dismiss();
	}
}
