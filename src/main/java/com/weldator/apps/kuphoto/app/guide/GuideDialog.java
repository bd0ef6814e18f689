/*
 * Wraps a themed Dialog at 75 percent opacity that shows the given layout. Its dialog_button is
 * wired to GuideDialogClickListener, which dismisses it and turns off the saved hint matching
 * layoutId.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.weldator.apps.kuphoto.R;

public class GuideDialog {
	Context context;
	/**
	 * A layout the listener does not list is only dismissed.
	 */
	int layoutId;
	
    private Dialog dialog;

    public GuideDialog(Context context, int layoutId) {
    	this.context = context;
    	this.layoutId = layoutId;
    	dialog = new Dialog(context, 2131755052);
    	dialog.setContentView(layoutId);
    	Window window = dialog.getWindow();
    	WindowManager.LayoutParams attr = window.getAttributes();
    	attr.alpha = 0.75f;
    	window.setAttributes(attr);

    	dialog.findViewById(R.id.dialog_button).setOnClickListener(new GuideDialogClickListener(this));
    }

    public void show() {
    	dialog.show();
    }
    
    public void dismiss() {
    	dialog.dismiss();
    }


}
