/*
 * Handles the result of the forced update check started by onUpdateClick. An available update
 * opens the library's update dialog, the other listed statuses each show a short toast, and any
 * other status shows nothing.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.widget.Toast;

import com.weldator.apps.kuphoto.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingsFragment owner;
    
    UpdateResponseListener(SettingsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0: // has update
            UmengUpdateAgent.showUpdateDialog(owner.context, updateInfo);
            break;
        case 1: // has no update
            Toast.makeText(owner.context, R.string.no_update, Toast.LENGTH_SHORT).show();
            break;
        case 2: // none wifi
            Toast.makeText(owner.context, R.string.update_in_wifi, Toast.LENGTH_SHORT).show();
            break;
        case 3: // time out
            Toast.makeText(owner.context, R.string.update_failed, Toast.LENGTH_SHORT).show();
            break;
        }

        // Runs for every status, so the update spinner stops and the update row becomes clickable
        // again.
        owner.setUpdating(false);
    }
}
