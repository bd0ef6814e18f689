/*
 * A synced set, known here only by its name.
 */
package com.weldator.apps.kuphoto.data;

/**
 * A set whose content is synced, named for the log.
 */
public interface SyncSet {

    String getName();
}
