/*
 * Callback interface that is handed the View that was clicked.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.view.View;

public interface ViewClickListener
{
	public void onViewClick(View view);
}
