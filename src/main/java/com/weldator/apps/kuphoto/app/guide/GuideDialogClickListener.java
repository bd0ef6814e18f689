/*
 * Handles the guide dialog's button: dismisses the owning GuideDialog, then maps its layoutId to
 * one AccountPrefs setter and stores false so that hint is switched off.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.view.View;

import com.weldator.apps.kuphoto.app.AccountPrefs;

class GuideDialogClickListener implements View.OnClickListener {
	final GuideDialog owner;
	
	GuideDialogClickListener(GuideDialog guideDialog) {
		owner = guideDialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first, so the dialog closes even when the layout matches no case and no
		// preference is written.
		owner.dismiss();
		// the shown layout tells which guide hint is turned off
		switch(owner.layoutId){
			// Each case writes through a preferences object fetched from the dialog's context.
			case 2130968610:
				AccountPrefs.setMoveIconGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968611:
				AccountPrefs.setOpenMonitorUpGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968612:
				AccountPrefs.setDefaultUseAsDifferentGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968614:
				AccountPrefs.setOpenMonitorGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968615:
				AccountPrefs.setSendP2pGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968616:
				AccountPrefs.setUpdateP2pGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
			case 2130968617:
				AccountPrefs.setTimeLineGuide(AccountPrefs.getPreferences(owner.context), false);
				break;
		}
	}

}
