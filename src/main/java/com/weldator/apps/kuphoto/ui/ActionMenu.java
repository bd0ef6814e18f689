/*
 * Wraps PopupMenu so callers add items by id and title, look them up by id, and send clicks to a
 * MenuItemListener.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A popup menu under a view whose item choices go to a MenuItemListener.
 */
public class ActionMenu extends PopupMenu {
    public ActionMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void addItem(int id, String title) {
        // Every item goes in group 0 with order 0, so items keep the order they were added in.
        getMenu().add(0, id, 0, title);
    }

    public MenuItem findItem(int id) {
        return getMenu().findItem(id);
    }

    public void setListener(MenuItemListener listener) {
        // The listener's boolean result becomes the click's handled flag.
        setOnMenuItemClickListener(listener::onMenuItemSelected);
    }
}
