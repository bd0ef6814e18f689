/*
 * Takes the login result started by the login button and shows the returned user id through
 * SettingsFragment.showAccount.
 */
package com.weldator.apps.kuphoto.app.setting;

import com.weldator.apps.kuphoto.app.cloud.baidu.LoginListener;

class LoginResultListener implements LoginListener {
    final SettingsClickListener owner;
    
    LoginResultListener(SettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String userId) {
        owner.owner.showAccount(userId);
    }
}
