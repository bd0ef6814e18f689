/*
 * Turns a TextView into a button that opens a one-item action menu for select-all, passing the
 * chosen item to the given listener. updateLabel switches that item's title between the select-all
 * and select-none strings.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

public class SelectButton implements View.OnClickListener {
	private final Context context;
	private final TextView textView;
	private final ActionMenu actionMenu;

	public SelectButton(Context context, TextView textView,
						MenuItemListener listener) {
		this.context = context;
		this.textView = textView;
		actionMenu = new ActionMenu(context, this.textView);
		actionMenu.addItem(R.id.action_select,
				context.getString(R.string.select_all));
		actionMenu.setListener(listener);

		this.textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		actionMenu.show();
	}

	public void updateLabel(boolean checked) {
		MenuItem item = actionMenu.findItem(R.id.action_select);
		// The title is changed only when the item is found.
		if (item != null)
			item.setTitle(context
					.getString(checked ? R.string.select_none : R.string.select_all));
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}
}
