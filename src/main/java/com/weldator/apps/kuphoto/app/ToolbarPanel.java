/*
 * Builds a bottom toolbar with select, dump, share and delete buttons, and keeps it in step with a
 * ToolbarCallback. The constructor inflates the bar, registers the four buttons and the root as
 * click targets with a cached checked state of false, and then calls onStateChanged. refresh pulls
 * visibility, per-button checked state and enabled state from the callback, and shows or hides the
 * panel only when visibility changes. A click is passed on to the callback only while the panel is
 * visible and that view's last cached checked state is true.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ToolbarPanel implements View.OnClickListener {

    /**
     * Last checked state for each button and the root, as reported by callback.isButtonChecked.
     * onClick consults it, so a button forwards clicks only after a refresh has recorded true for
     * it.
     */
    private Map<View, Boolean> buttonStates = new HashMap<View, Boolean>();

    private ToolbarCallback callback;

    private ViewGroup root;

    private ViewGroup parent;

    private Context context = null;

    /**
     * Starts false, so the first refresh in which callback.isVisible() returns true calls show and
     * applies the theme.
     */
    private boolean visible = false;

    public ToolbarPanel(ToolbarCallback callback, Context context, RelativeLayout parent) {
        this.callback = callback;
        this.parent = parent;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        root = (ViewGroup) inflater.inflate(2130968606, this.parent, false);
        this.parent.addView(root);

        View selectButton = root.findViewById(R.id.toolbarSelect);
        selectButton.setOnClickListener(this);
        buttonStates.put(selectButton, false);

        View dumpButton = root.findViewById(R.id.toolbarDump);
        dumpButton.setOnClickListener(this);
        buttonStates.put(dumpButton, false);

        View shareButton = root.findViewById(R.id.toolbarShare);
        shareButton.setOnClickListener(this);
        buttonStates.put(shareButton, false);

        View deleteButton = root.findViewById(R.id.toolbarDelete);
        deleteButton.setOnClickListener(this);
        buttonStates.put(deleteButton, false);

        root.setOnClickListener(this);
        buttonStates.put(root, false);

        // Called last, once all four buttons and the root are registered.
        this.callback.onStateChanged();
    }

    public void hide() {
        root.setVisibility(View.INVISIBLE);
    }

    /**
     * Re-applies the theme on every show, so a theme change made while the panel was hidden
     * appears the next time refresh shows it.
     */
    public void show() {
        applyTheme();

        root.setVisibility(View.VISIBLE);
    }

    public void applyTheme() {
        root.setBackgroundResource(ThemeResources.getBarBackgroundId());

        ((TextView) root.findViewById(R.id.toolbarSelectText)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((TextView) root.findViewById(R.id.toolbarDumpText)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((TextView) root.findViewById(R.id.toolbarShareText)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((TextView) root.findViewById(R.id.toolbarDeleteText)).setTextColor(ThemeResources.getSecondaryColorStates(context));

        ((ImageView) root.findViewById(R.id.toolbarSelectIcon)).setImageResource(ThemeResources.getCheckIconId());
        ((ImageView) root.findViewById(R.id.toolbarDumpIcon)).setImageResource(ThemeResources.getCancelIconId());
        ((ImageView) root.findViewById(R.id.toolbarShareIcon)).setImageResource(ThemeResources.getToolbarShareIconId());
        ((ImageView) root.findViewById(R.id.toolbarDeleteIcon)).setImageResource(ThemeResources.getToolbarDeleteIconId());
    }

    /**
     * For example, with visible false and isVisible() returning true, show runs, visible becomes
     * true, and the button loop then updates each view. If isVisible() returns false again later,
     * only hide runs.
     */
    public void refresh() {
        // Show or hide the panel only when the callback's visibility changed.
        boolean visibilityChanged = false;
        boolean newVisible = callback.isVisible();
        if (newVisible != visible) {
            visibilityChanged = true;
        }

        if (visibilityChanged) {
            if (newVisible) {
                show();
            } else {
                hide();
            }
            visible = newVisible;
        }

        // Buttons are updated only while visible. States that changed while the panel was hidden
        // are picked up on the first refresh after it shows, because the cached values still
        // differ.
        if (visible) {
            for (View view : buttonStates.keySet()) {
                boolean oldState = buttonStates.get(view);
                boolean newState = callback.isButtonChecked(view.getId());
                if (oldState != newState) {
                    buttonStates.put(view, newState);
                    // A change in checked state only forces the view visible; the new value itself
                    // is just stored for onClick.
                    view.setVisibility(View.VISIBLE);
                }

                // The root is never disabled, so clicks on it keep reaching onClick.
                if (view != root) {
                    view.setEnabled(callback.isButtonEnabled(view.getId()));
                }
            }

            root.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener was put in buttonStates by the constructor, so the lookup
        // always finds an entry.
        if (visible && buttonStates.get(v)) {
            callback.onButtonClicked(v.getId());
        }
    }

}
