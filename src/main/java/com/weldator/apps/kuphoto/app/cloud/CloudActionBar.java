/*
 * Inflates cloud_action_bar into the given RelativeLayout and makes itself the click listener of
 * every child. updateState takes everything from the CloudActionListener: bar visibility from
 * isSelectionActive, then each child's visibility and enabled flag by view id. Clicks are passed
 * on by id only while the last updateState found the bar visible.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.ThemeResources;

/**
 * The cloud grid's bar of two buttons, move (R.id.header_move) and delete (R.id.header_delte),
 * shown while photos are selected. Its listener says when it shows and which buttons show and
 * are enabled, and gets their clicks.
 */
public class CloudActionBar implements View.OnClickListener {
    private final CloudActionListener listener;
    private final Context context;
    private final ViewGroup root;
    private boolean visible;

    public CloudActionBar(CloudActionListener listener, Context context, RelativeLayout parent) {
        this.listener = listener;
        this.context = context;
        // Inflated without attaching, so the bar's own root is returned and then added to the
        // parent.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cloud_action_bar, parent, false);
        parent.addView(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setOnClickListener(this);
        }
        // Called at the end of construction, after every child already has its click listener.
        listener.onStateChanged();
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    /** Takes the current theme's colours each time. */
    public void show() {
        root.setBackgroundResource(ThemeResources.getBarBackgroundId());
        for (int i = 0; i < root.getChildCount(); i++) {
            ((TextView) root.getChildAt(i)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        }
        root.setVisibility(View.VISIBLE);
    }

    public void updateState() {
        // Cached so that clicks reaching a hidden bar are dropped in onClick.
        visible = listener.isSelectionActive();
        if (visible) {
            show();
        } else {
            hide();
        }
        // Children are updated even when the bar is hidden, so they are right when it shows again.
        for (int i = 0; i < root.getChildCount(); i++) {
            View button = root.getChildAt(i);
            button.setVisibility(listener.isButtonShown(button.getId()) ? View.VISIBLE : View.GONE);
            button.setEnabled(listener.isMenuEnabled(button.getId()));
        }
    }

    @Override
    public void onClick(View v) {
        if (visible) {
            listener.onMenuAction(v.getId());
        }
    }
}
