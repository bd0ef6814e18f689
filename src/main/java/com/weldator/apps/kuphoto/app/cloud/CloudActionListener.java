/*
 * The contract between the cloud grid and CloudActionBar: the bar polls these methods on each
 * updateState, forwards clicks through onMenuAction, and calls onStateChanged once when it is
 * built.
 */
package com.weldator.apps.kuphoto.app.cloud;

/**
 * Feeds CloudActionBar: whether it shows, which of its buttons show and are enabled (by view id),
 * and receives their clicks.
 */
public interface CloudActionListener {

    boolean isSelectionActive();

    boolean isButtonShown(int id);

    boolean isMenuEnabled(int id);

    void onMenuAction(int id);

    void onStateChanged();
}
