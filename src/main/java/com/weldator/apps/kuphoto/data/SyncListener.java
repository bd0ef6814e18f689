/*
 * Callback for the end of a set's sync, with a result code.
 */
package com.weldator.apps.kuphoto.data;

/**
 * Told when a set has finished syncing, with the result: 0 done, 2 failed.
 */
public interface SyncListener {

    void onSyncDone(SyncSet set, int result);
}
