/*
 * Called by TabBar with the index, 0 to 3, of a chosen tab.
 */
package com.weldator.apps.kuphoto.app;

public interface TabSelectListener {

	public void onTabSelected(int position);
}
