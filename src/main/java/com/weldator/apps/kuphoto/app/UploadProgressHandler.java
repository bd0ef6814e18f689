/*
 * Counts rename callbacks for the selected paths and, once the count equals the selection size,
 * posts RESET_MOVE so the page resets its selection.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Message;

import com.weldator.apps.kuphoto.app.cloud.baidu.RenameListener;

class UploadProgressHandler implements RenameListener {
    final CloudAlbumListPage page;

    UploadProgressHandler(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public void onRenamed(int result) {
        page.incrementPending();

        // With three selected paths, only the call that brings the count to three posts the
        // message.
        if (page.pendingCount == page.selectedPaths.size()) {
            Message msg = page.handler.obtainMessage();
            msg.what = AlbumPageHandler.RESET_MOVE;
            page.handler.sendMessage(msg);
        }
    }
}
