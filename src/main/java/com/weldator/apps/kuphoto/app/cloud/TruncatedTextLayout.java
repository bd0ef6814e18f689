/*
 * Shows one line of extra-small secondary-colored text, cut with an ellipsis at the end. onMeasure
 * caps the label at row.textMaxWidth and reports that width as the layout's own width, whatever
 * the text length. onLayout then pins the label to the top-left at its measured size. setExpanded
 * has no effect.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.ThemeResources;

class TruncatedTextLayout extends LinearLayout {
	private TextView label;
	final CloudAlbumSetListRow row;

	public TruncatedTextLayout(CloudAlbumSetListRow row,
			Context ct, AttributeSet attr) {
		super(ct, attr);
		this.row = row;
		initViews(ct, attr);
	}

	private void initViews(Context ct, AttributeSet attr) {

		label = new TextView(ct, attr);
		label.setTextColor(ThemeResources.getSecondaryColorStates(ct));
		label.setSingleLine(true);

		label.setEllipsize(TextUtils.TruncateAt.END);
		float fontSize_xs = getResources()
				.getDimension(R.dimen.app_text_size_xs);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize_xs);

		addView(label);
	}
	
	@Override
	public void setPressed(boolean pressed)
	{
		// The color state list is set again, and the pressed value itself is not used.
		label.setTextColor(ThemeResources.getSecondaryColorStates(row.context));		
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cap is read on every measure pass, so a new row.textMaxWidth takes effect at the
		// next layout.
		label.setMaxWidth(row.textMaxWidth);

		label.measure(widthMeasureSpec, heightMeasureSpec);

		// The reported width is always textMaxWidth, even for short text, so rows line up at the
		// same width.
		setMeasuredDimension(row.textMaxWidth, label.getMeasuredHeight());
	}

	public void setExpanded(boolean expanded) {
	}

	public void setText(String text) {
		label.setText(text);
	}
}
