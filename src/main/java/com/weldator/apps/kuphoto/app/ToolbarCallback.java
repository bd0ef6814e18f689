/*
 * Supplies ToolbarPanel's visibility and per-button checked and enabled states, and receives its
 * clicks.
 */
package com.weldator.apps.kuphoto.app;

public interface ToolbarCallback {

    public boolean isVisible();

    public boolean isButtonChecked(int buttonId);

    public boolean isButtonEnabled(int buttonId);

    public void onButtonClicked(int buttonId);

    public void onStateChanged();
}
