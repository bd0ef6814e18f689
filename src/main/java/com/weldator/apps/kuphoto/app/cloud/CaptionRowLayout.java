/*
 * Builds a caption row from two children laid out in order: a single-line title in a
 * TruncatedTextLayout, then a subtitle TextView in the medium text size. setCaption fills both
 * children, and setPressed passes the pressed state on to the title layout. setExpanded narrows
 * the subtitle by the row's indicator width and widens it back later, keeping the amount it took
 * in takenWidth.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.ThemeResources;

class CaptionRowLayout extends LinearLayout {
	private TextView label;
	final CloudAlbumSetListRow row;
	private TruncatedTextLayout textLayout;
	/** The width that expanding took from the label, given back on collapse. */
	private int takenWidth;

	public CaptionRowLayout(CloudAlbumSetListRow row,
			Context ct, AttributeSet attrs) {
		super(ct, attrs);
		
		this.row = row;
		initViews(ct, attrs);
	}

	private void initViews(Context ct, AttributeSet attrs) {
		textLayout = new TruncatedTextLayout(row, ct, attrs);
		textLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(textLayout);

		label = new TextView(ct, attrs);
		label.setTextColor(ThemeResources.getSecondaryColorStates(ct));

		// The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling
		// it a second time.
		float fontSize_m = getResources().getDimension(R.dimen.app_text_size_m);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize_m);

		label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		addView(label);
	}

	void setCaption(String title, String subtitle) {
		label.setText(subtitle);
		textLayout.setText(title);
	}

	public void setExpanded(boolean expanded) {
		
		textLayout.setExpanded(expanded);
		
		// Expanding subtracts the indicator width only when the label wraps past one line;
		// collapsing adds back what expanding took.
		if (expanded) {
			if (label.getLineCount() > 1) {
				// The width taken is stored so that collapsing gives back exactly that amount,
				// even if the indicator's width has changed since. For example, a 300 px label and
				// a 40 px indicator give 260 px, and collapsing restores 300 px.
				takenWidth = row.indicatorView.getWidth();
				label.setWidth(label.getWidth() - takenWidth);
			}
		} else if (takenWidth != 0) {
			label.setWidth(label.getWidth() + takenWidth);
			takenWidth = 0;
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		// The color state list is set again from the row's context rather than changed by pressed;
		// only the title layout is given the flag.
		label.setTextColor(ThemeResources.getSecondaryColorStates(row.context));
		textLayout.setPressed(pressed);
	}
}
