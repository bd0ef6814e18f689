/*
 * Flips the app between theme 1 and theme 2 whenever the theme checkbox changes.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.widget.CompoundButton;

import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment owner;
    
    ThemeSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The next theme comes from the stored preference, not from isChecked: stored 1 switches
        // to 2 and logs white, and any other value switches to 1 and logs black. The preference is
        // written after switchTheme has redrawn.
        int currentTheme = AccountPrefs.getTheme(owner.prefs);
        if(currentTheme == 1){
            owner.switchTheme(2);
            AnalyticsHelper.trackEvent(owner.context, "theme_switch","white");
            AccountPrefs.setTheme(owner.prefs, 2);
        }else{
            owner.switchTheme(1);
            AnalyticsHelper.trackEvent(owner.context, "theme_switch","black");
            AccountPrefs.setTheme(owner.prefs, 1);
        }
    }
}
