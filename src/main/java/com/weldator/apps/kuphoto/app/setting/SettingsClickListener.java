/*
 * Routes every click on the settings screen to SettingsFragment by view id. The login button
 * toggles: when the cloud session is logged in, it logs out and redraws the logged-out state at
 * once. Otherwise it starts a login, and the screen changes only when LoginResultListener later
 * receives the token. Each row id calls its matching handler on the fragment, and ids not listed
 * are ignored.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.view.View;

import com.weldator.apps.kuphoto.R;

class SettingsClickListener implements View.OnClickListener {
    final SettingsFragment owner;
    
    SettingsClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
                if (owner.cloudSession.loggedIn) {
                    owner.cloudSession.logout();
                    owner.showLoggedOut();
                } else {
                    owner.cloudSession.login(new LoginResultListener(this));
                }
                break;

            case R.id.common_album_layout:
                owner.onCommonAlbumClick(v);
                break;

            case R.id.share_online_album_layout:
                owner.onShareClick(v);
                break;

            case R.id.feedback_layout:
                owner.onFeedbackClick(v);
                break;
            case R.id.recommend_layout:
                owner.onRecommendClick(v);
                break;
            case R.id.help_directions_layout:
                owner.onHelpClick(v);
                break;
            case R.id.version_update_layout:
                owner.onUpdateClick(v);
                break;
            case R.id.about_layout:
                owner.onAboutClick(v);
                break;

            default:
                break;
            }
    }
    
}
