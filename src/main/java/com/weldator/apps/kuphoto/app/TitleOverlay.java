/*
 * Builds a title overlay inside a given parent: a themed background, a title text, and optional
 * left and right icon buttons. The constructor inflates the overlay, registers this object as the
 * click listener of the root and its direct children, sets up the fades and applies the theme.
 * Clicks on the left and right buttons are forwarded to the OverlayListener. The other methods set
 * the title, swap or hide the icons, and show or hide the whole overlay, either at once or with a
 * fade.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TitleOverlay implements View.OnClickListener {

    private OverlayListener listener;

    private Map<View, Boolean> buttonStates = new HashMap<View, Boolean>();

    private ViewGroup root;

    private TextView titleView = null;

    private ImageView leftButton = null;

    private ImageView rightButton = null;

    private ViewGroup parent;

    /**
     * Shared instances, given 200 ms each in the constructor. They are reset before every start,
     * so the same object can run again.
     */
    private Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    private Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);

    private Context context = null;

    public TitleOverlay(Context context, RelativeLayout parent) {
        this.parent = parent;

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false and then added by hand, so the parent holds the overlay
        // once.
        root = (ViewGroup) inflater.inflate(2130968608, this.parent, false);
        this.parent.addView(root);

        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            child.setOnClickListener(this);
            buttonStates.put(child, false);
        }

        root.setOnClickListener(this);
        buttonStates.put(root, false);

        titleView = root.findViewById(R.id.titleViewText);
        leftButton = root.findViewById(R.id.leftButton);
        rightButton = root.findViewById(R.id.rightButton);

        fadeIn.setDuration(200);
        fadeOut.setDuration(200);

        applyTheme();
    }

    public void hide() {
        root.setVisibility(View.INVISIBLE);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void applyTheme() {
        root.setBackgroundResource(ThemeResources.getOverlayBackgroundId());
        titleView.setTextColor(context.getResources().getColor(ThemeResources.getTitleColorId()));
    }

    /**
     * Clears any running fade first so the fade-in does not remain applied. Visibility changes at
     * once, not when the fade ends.
     */
    public void animateOut() {
        root.clearAnimation();
        fadeOut.reset();
        root.startAnimation(fadeOut);
        root.setVisibility(View.INVISIBLE);
    }

    public void animateIn() {
        root.clearAnimation();
        fadeIn.reset();
        root.startAnimation(fadeIn);
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Left maps to 1 and right to 0. The listener is used without a null check, so setListener
        // must come before a click on either button. Views with any other id, the root included,
        // do nothing.
        switch (v.getId()) {
            case R.id.leftButton:
                listener.onButtonClick(1);
                break;
            case R.id.rightButton:
                listener.onButtonClick(0);
                break;
            default:
                break;
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Setting an icon also makes the button visible again after hideLeft; setRightIcon does the
     * same for the right button.
     */
    public void setLeftIcon(int res) {
        leftButton.setImageResource(res);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the button gives up its space in the layout.
     */
    public void hideLeft() {
        leftButton.setVisibility(View.GONE);
    }

    public void setRightIcon(int res) {
        rightButton.setImageResource(res);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideRight() {
        rightButton.setVisibility(View.GONE);
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only toggles the enabled flag; the icon and visibility stay as they are.
     */
    public void enableLeft() {
        leftButton.setEnabled(true);
    }

    public void disableLeft() {
        leftButton.setEnabled(false);
    }

}
