/*
 * Handler whose messages, when it is built for a GLRoot, are dispatched on the main looper while
 * the root's render lock is held. Message code can then change views without racing a frame.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main thread. Made for a GLRoot, it handles each message under the root's
 * render lock.
 */
public class ActivityHandler extends Handler {
    private final GLRoot root;

    public ActivityHandler(GLRoot root) {
        super(Looper.getMainLooper());
        this.root = root;
    }

    /**
     * Runs on any looper with no root, so its messages are dispatched without locking.
     */
    public ActivityHandler(Looper looper) {
        super(looper);
        this.root = null;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (root == null) {
            super.dispatchMessage(message);
            return;
        }
        root.lockRenderThread();
        try {
            super.dispatchMessage(message);
        } finally {
            root.unlockRenderThread();
        }
    }
}
