package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

/**
 * Wraps a text view with a one-item ActionMenu for select all / select none.
 */
public class SelectButton implements View.OnClickListener {
	private final Context context;
	private final TextView textView;
	private final ActionMenu actionBar;

	public SelectButton(Context context, TextView textView,
						MenuItemListener listener) {
		this.context = context;
		this.textView = textView;
		actionBar = new ActionMenu(context, this.textView);
		actionBar.addItem(R.id.action_select,
				context.getString(R.string.select_all));
		actionBar.setListener(listener);

		this.textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		actionBar.show();
	}

	public void updateLabel(boolean checked) {
		// checked shows select_none, otherwise select_all. Nothing happens if the item is missing.
		MenuItem item = actionBar.findItem(R.id.action_select);
		if (item != null)
			item.setTitle(context
					.getString(checked ? R.string.select_none : R.string.select_all));
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}
}
