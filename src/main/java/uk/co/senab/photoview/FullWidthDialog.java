/*
 * Widens its window to the default display's width and turns on cancel-on-outside-touch each time
 * it is shown. Touch events go to the base dialog unless isTouchOutside reports true, in which
 * case the dialog is cancelled.
 */
package uk.co.senab.photoview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 宽度与屏幕相同、点击外部可取消的对话框。
 */
public class FullWidthDialog extends Dialog {

	public FullWidthDialog(Context context, int theme) {
		super(context, theme);
	}
	@Override
	public void show() {
		// Because the width is set on every show, it follows the display width at that moment.
		setFullWidth();
		super.show();
	}
	private void setFullWidth() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		setCanceledOnTouchOutside(true);
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isTouchOutside(event)){
			cancel();
			return true;
		}else {
			return super.onTouchEvent(event);
		}
	}
	
	private boolean isTouchOutside(MotionEvent event){
		return false;
	}
}
