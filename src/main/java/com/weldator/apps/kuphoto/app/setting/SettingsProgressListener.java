/*
 * Forwards the quota array from the cloud session as a what-1 message to the fragment's
 * progressHandler, so ProgressHandler updates the views on its looper.
 */
package com.weldator.apps.kuphoto.app.setting;

import com.weldator.apps.kuphoto.app.cloud.baidu.QuotaListener;

class SettingsProgressListener implements QuotaListener {
    final SettingsFragment owner;
    
    SettingsProgressListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQuotaLoaded(long[] quota) {
        owner.progressHandler.sendMessage(owner.progressHandler.obtainMessage(1, quota));
    }

}
