/*
 * Inflates an action bar with three buttons into a parent layout, themes it, and reports clicks to
 * a listener by view id. One 500 ms debounce is shared by all the buttons and the bar itself. The
 * owner shows and hides the bar around its own lifecycle and calls detach to remove it. viewStates
 * maps each clickable view to false.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.app.ThemeResources;

import java.util.HashMap;
import java.util.Map;

public class CloudBottomBar
    implements View.OnClickListener
{

    private Map<View, Boolean> viewStates;
    private boolean visible;
    private ViewGroup parent;
    private CloudBarListener listener;
    private ViewGroup bar;
    private Context context;
    /**
     * Time of the last accepted click in ms; starting at 0 lets the first click through.
     */
    private long lastClickTime;

    public CloudBottomBar(CloudBarListener listener, Context context, RelativeLayout parent)
    {
        visible = false;
        viewStates = new HashMap();
        this.context = null;
        lastClickTime = 0L;
        this.listener = listener;
        this.parent = parent;
        this.context = context;
        // The parent is passed only for layout params, since attachToRoot is false; the bar is
        // attached by the addView call that follows.
        bar = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968589, parent, false);
        parent.addView(bar);
        View view = bar.findViewById(2131427363);
        view.setOnClickListener(this);
        viewStates.put(view, Boolean.valueOf(false));
        view = bar.findViewById(2131427366);
        view.setOnClickListener(this);
        viewStates.put(view, Boolean.valueOf(false));
        view = bar.findViewById(2131427369);
        view.setOnClickListener(this);
        viewStates.put(view, Boolean.valueOf(false));
        // The bar also registers itself, so a tap on its background reaches the listener with the
        // bar's own id.
        bar.setOnClickListener(this);
        viewStates.put(bar, Boolean.valueOf(false));
        // The listener is told before applyTheme runs, so at that point the bar still has its
        // unthemed look.
        listener.onBarCreated();
        applyTheme();
    }

    public void hide()
    {
        // INVISIBLE keeps the bar's space in the layout. showBar sets it back to VISIBLE.
        bar.setVisibility(View.INVISIBLE);
    }

    public void showBar()
    {
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the background, the three label colours and the three icons from ThemeResources; each
     * label gets its own color-state list.
     */
    private void applyTheme()
    {
        bar.setBackgroundResource(ThemeResources.getBarBackgroundId());
        ((TextView)bar.findViewById(2131427365)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((TextView)bar.findViewById(2131427368)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((TextView)bar.findViewById(2131427371)).setTextColor(ThemeResources.getSecondaryColorStates(context));
        ((ImageView)bar.findViewById(2131427364)).setImageResource(ThemeResources.getCloudMoveIconId());
        ((ImageView)bar.findViewById(2131427367)).setImageResource(ThemeResources.getCancelIconId());
        ((ImageView)bar.findViewById(2131427370)).setImageResource(ThemeResources.getCloudShareIconId());
    }

    /**
     * Clearing the map drops its references to the removed views.
     */
    public void detach()
    {
        parent.removeView(bar);
        viewStates.clear();
    }

    /**
     * With the first click accepted at 1000 ms, one at 1300 ms is dropped without moving
     * lastClickTime, and one at 1500 ms is accepted because 500 is not less than 500.
     */
    public void onClick(View view)
    {
        // Ignore clicks that follow the previous one within 500 ms
        long now = System.currentTimeMillis();
        if(now - lastClickTime >= 500L)
        {
            lastClickTime = now;
            listener.onBarAction(view.getId());
        }
    }
}
