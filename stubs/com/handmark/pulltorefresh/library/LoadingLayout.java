/*
 * Stand-in for the loading header of the pull-to-refresh library (com.handmark.pulltorefresh):
 * a state line and the last-updated label, hidden until a pull shows it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
    private final TextView stateText;
    private final TextView updatedText;

    LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = new TextView(context);
        updatedText = new TextView(context);
        addView(stateText);
        addView(updatedText);
        hide();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        updatedText.setText(label);
    }

    void showPull(float distance, int threshold) {
        // Fixed English labels; the library takes its labels from string resources.
        stateText.setText(distance > threshold ? "Release to refresh" : "Pull to refresh");
        setPadding(0, (int) Math.max(0, distance) / 2, 0, 0);
        setVisibility(distance > 0 ? VISIBLE : GONE);
    }

    void showRefreshing() {
        stateText.setText("Refreshing…");
        setPadding(0, 0, 0, 0);
        setVisibility(VISIBLE);
    }

    void hide() {
        setVisibility(GONE);
    }
}
