/*
 * Answers the delete or move confirmation. The positive button runs the action named by
 * page.pendingAction, showing progress first for a delete, and any click resets pendingAction to
 * -1. Cancelling only dismisses the dialog.
 */
package com.weldator.apps.kuphoto.app;

import android.content.DialogInterface;

import com.weldator.apps.kuphoto.support.AnalyticsHelper;

 class DeleteDialogListener implements
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	final CloudAlbumPage page;
	DeleteDialogListener(CloudAlbumPage cloudAlbumPage){
		this.page=cloudAlbumPage;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		if (button == DialogInterface.BUTTON_POSITIVE) {
			LogUtil.debug(CloudAlbumPage.TAG, "ok");
			if (page.pendingAction == 1) {
				dialog.dismiss();
				page.showProgress();
				page.deleteSelected();

				AnalyticsHelper.trackEvent(page.activity,
						"CloudAlbumItemDelete");
			} else if (page.pendingAction == 2) {
				dialog.dismiss();
				page.moveSelectedItems();
			}
		} else {
			dialog.dismiss();
		}
		page.pendingAction = -1;
	}
}
