package com.weldator.apps.kuphoto.app;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.weldator.apps.kuphoto.ui.ActivityHandler;
import com.weldator.apps.kuphoto.ui.GLRoot;

/**
 * Runs page updates posted from callbacks and from delays. The delayed codes are RESET_LOAD after
 * 10 s, ENTER_EDIT_MODE and REFRESH_ADAPTER after 200 ms, and REFRESH after 1000 ms.
 */
class AlbumPageHandler extends ActivityHandler {
    final static int RESET_LOAD = 0;
    final static int ENTER_EDIT_MODE = 1;
    final static int REFRESH_ADAPTER = 2;
    final static int REFRESH_ALBUM = 3;
    final static int RESET_MOVE = 4;
    final static int RENAME_ALERT = 5;
    final static int REFRESH = 6;
    final CloudAlbumListPage page;

    AlbumPageHandler(CloudAlbumListPage listPage, GLRoot glRoot) {
        super(glRoot);
        page = listPage;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Ends the load lockout set in onLoadStart.
            case RESET_LOAD:
                page.loadEnabled = true;
                break;
            // ENTER_EDIT_MODE and REFRESH_ADAPTER also set actionEnabled again, which onButtonClick and
            // handleBack cleared.
            case ENTER_EDIT_MODE:
                page.enterEditMode();
                page.actionEnabled = true;
                break;
            case REFRESH_ADAPTER:
                page.refreshAdapter();
                page.actionEnabled = true;
                break;
           // Posted after every successful onTaskResult; it also hides the overlay.
           case REFRESH_ALBUM:
                page.albumAdapter.notifyDataSetChanged();
                page.loadingOverlay.setVisibility(View.INVISIBLE);
                break;
            // All renames have answered, so clear the selection and leave move mode.
            case RESET_MOVE:
                page.resetSelection();
                break; 
            case REFRESH:
                page.albumAdapter.notifyDataSetChanged();
                break;
            case RENAME_ALERT:
            	new AlertDialog.Builder(page.activity)
                .setTitle(R.string.notification)
                .setMessage(R.string.exists_fold)
                .setPositiveButton(R.string.button_ok, null)
                .create().show();
            	break;
        }
    }
}
