/*
 * Records each toggle of the common-album checkbox into the fragment's pendingCheckState; the
 * preference is written only later, by SettingsFragment.applyCheckState.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.widget.CompoundButton;

class CommonAlbumCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment owner;

    CommonAlbumCheckListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.pendingCheckState = isChecked;
    }
}
