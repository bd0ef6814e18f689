/*
 * Callback interface that receives a single boolean toggle state.
 */
package com.weldator.apps.kuphoto.app.cloud;

public interface ToggleListener 
{
	public void onToggle(boolean toggle);
}
