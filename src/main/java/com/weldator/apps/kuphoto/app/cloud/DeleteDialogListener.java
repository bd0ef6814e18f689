/*
 * Handles the confirm dialog shared by move and delete on a cloud photo page, acting on the
 * fragment's pendingAction when the positive button is pressed.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.DialogInterface;

import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class DeleteDialogListener
    implements android.content.DialogInterface.OnCancelListener, android.content.DialogInterface.OnClickListener
{

    final CloudPhotoFragment fragment;

    public DeleteDialogListener(CloudPhotoFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * On confirm, pendingAction 1 deletes with a progress
     * dialog and 2 moves. Any other button only dismisses. pendingAction is reset to -1 in every
     * case.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
             if (fragment.pendingAction == 1)
            {
                // The confirm dialog is dismissed before the progress dialog appears, so the two
                // are never on screen together.
                dialog.dismiss();
                fragment.showProgress();
                fragment.deleteItem();
                AnalyticsHelper.trackEvent(fragment.activity, "CloudPageItemDelete");
            }
            else if (fragment.pendingAction == 2)
            {
                dialog.dismiss();
                fragment.moveItem();
            }
        } 
        else
        {
            dialog.dismiss();
        }
        fragment.pendingAction = -1;
    }

    /**
     * Cancelling only dismisses the dialog and leaves pendingAction set; the next move or delete
     * click overwrites it.
     */
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }
}
