/*
 * Validates a new album name and, if it passes, requests folder creation, logs an analytics event
 * and shows the loading overlay. It returns false after showing an alert for an empty name or one
 * over ten characters, and true once the request is sent.
 */
package com.weldator.apps.kuphoto.app;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.ui.InputValidator;

import java.io.File;

class CreateAlbumInputListener implements InputValidator {
    final CloudAlbumListPage page;

    CreateAlbumInputListener(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public boolean onNameEntered(String name) {
        // Both null and zero-length names take this branch.
        if (TextUtils.isEmpty(name)) {
           new AlertDialog.Builder(page.activity)
            .setTitle(R.string.notification)
            .setMessage(R.string.edit_text_null)
            .setPositiveButton(R.string.button_ok, null)
            .create().show();
            return false;
        } else {

            // Length counts UTF-16 chars, so ten letters pass and eleven fail; a name of only
            // spaces still passes.
            if(name.length()>10){
                // The limit 10 is also the format argument, so the message states the same number
                // the check uses.
                String msg=page.activity.getString(R.string.input_name_length,10);

                new AlertDialog.Builder(page.activity)
                .setTitle(R.string.notification)
                .setMessage(msg)
                .setPositiveButton(R.string.button_ok, null)
                .create().show();
                return false;
            }

            // Example: "trip" becomes "/apps/kuCamera/trip". The overlay stays up until
            // onTaskResult posts REFRESH_ALBUM or a ToastRunnable.
            String path = "/apps/kuCamera" + File.separator + name;

            page.albumManager.createFolder(path);
            AnalyticsHelper.trackEvent(page.activity, "CloudAlbumCreate");

            page.loadingOverlay.setVisibility(View.VISIBLE);
            return true;
        }
    }

}
