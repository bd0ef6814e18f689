/*
 * Callback that receives a menu item chosen from a menu and returns a boolean result.
 */
package com.weldator.apps.kuphoto.ui;

import android.view.MenuItem;

public abstract interface MenuItemListener {
	public abstract boolean onMenuItemSelected(MenuItem item);
}
