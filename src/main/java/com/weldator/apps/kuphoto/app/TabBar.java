/*
 * Builds the bottom tab bar inside a given parent and tracks which of four tabs, 0 to 3, is
 * selected. The constructor inflates the bar, registers this object as the click listener of the
 * root and its direct children, then themes the bar and highlights tab 0. A click on a tab that is
 * not already selected notifies the TabSelectListener, highlights that tab with a fixed color and
 * icon, and restores the other tabs to their themed look from ThemeResources. Tab 3 has no icon of
 * its own: toggleIcon stands in for it and shows a badge variant while checked is true.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabBar implements View.OnClickListener {

    private ViewGroup root;

    /**
     * Index of the highlighted tab, 0 to 3. It stops onClick from acting on the current tab, and
     * it decides whether applyTheme resets the settings icon.
     */
    private int selectedTab = 0;

    /**
     * Dereferenced without a null check by selectTab0, selectTab1 and clicks on tabs 2 and 3, so
     * setListener must be called before any of them.
     */
    private TabSelectListener listener;

    private TextView tabLabel0 = null;
    private TextView tabLabel1 = null;
    private TextView tabLabel2 = null;
    private TextView tabLabel3 = null;

    private ImageView tabIcon0 = null;
    private ImageView tabIcon1 = null;
    private ImageView tabIcon2 = null;

    /**
     * Serves as tab 3's icon, since tab 3 has a label but no icon field. It switches between a
     * plain and a badge image according to checked.
     */
    private ImageView toggleIcon = null;
    private ImageView extraIcon = null;

    private Context context = null;

    private ViewGroup parent;

    /**
     * Chooses between the badge and the plain settings icon on every selection. The constructor
     * seeds it from the preferences and setChecked changes it later.
     */
    private boolean checked;

    public TabBar(Context context, RelativeLayout parent) {
        this.parent = parent;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false and then added by hand, so the parent holds the bar
        // exactly once.
        root = (ViewGroup) inflater.inflate(2130968605, this.parent, false);
        this.parent.addView(root);

        this.context = context;

        // Only the direct children of root get the listener; views nested deeper send no clicks
        // here.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            child.setOnClickListener(this);
        }

        // Clicks on the root itself, or on any view whose id matches no tab case, fall to the
        // default branch and do nothing.
        root.setOnClickListener(this);

        tabLabel0 = root.findViewById(R.id.tabButton0Text);
        tabLabel1 = root.findViewById(R.id.tabButton1Text);
        tabLabel2 = root.findViewById(R.id.tabButton2Text);
        tabLabel3 = root.findViewById(R.id.tabButton3Text);

        tabIcon0 = root.findViewById(R.id.tabButton0Icon);
        tabIcon1 = root.findViewById(R.id.tabButton1Icon);
        tabIcon2 = root.findViewById(R.id.tabButton2Icon);

        toggleIcon = root.findViewById(R.id.tabButtonExtra);

        // applyTheme runs while selectedTab is 0, so it also sets the plain settings icon and tab
        // 3's label color. The two lines after it then overwrite tab 0's themed look with the
        // highlight.
        applyTheme();

        // Tab 0 starts out highlighted.
        tabLabel0.setTextColor(context.getResources().getColor(2131361808));

        tabIcon0.setImageResource(2130837679);

        // True only while something in the settings is still new: help or recommend not yet opened.
        checked = !AccountPrefs.isNothingNew(AccountPrefs.getPreferences(this.context));
        // When nothing is new, toggleIcon keeps the plain icon that applyTheme set.
        if (checked) {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabBadgeIconId());
        }
    }

    public void hide() {
        root.setVisibility(View.INVISIBLE);
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Sets tabs 0 to 2 to their unselected icon and color whatever selectedTab is. A caller that
     * wants the current tab highlighted afterwards must reapply the highlight, as the constructor
     * does for tab 0.
     */
    public void applyTheme() {
        root.setBackgroundResource(ThemeResources.getBarBackgroundId());

        tabIcon0.setImageResource(ThemeResources.getAlbumsTabIconId());
        tabIcon1.setImageResource(ThemeResources.getTimelineTabIconId());
        tabIcon2.setImageResource(ThemeResources.getCloudTabIconId());

        tabLabel0.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabLabel1.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabLabel2.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));

        // toggleIcon and tabLabel3 are changed only while tab 0 is selected. Otherwise they keep
        // what the last selection set.
        if (selectedTab == 0) {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabIconId());
            tabLabel3.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        }
    }

    /**
     * Uses the same two fixed ids as tab 3's selection, not the themed pair the other tabs use.
     * The stored flag also steers every later selection.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;

        if (toggleIcon != null && this.checked) {
            toggleIcon.setImageResource(2130837712);
        } else {
            toggleIcon.setImageResource(2130837714);
        }
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each case acts only when its tab is not already selected, so a repeated tap neither
        // notifies the listener nor redraws.
        switch (v.getId()) {
            case R.id.tabButton0:
                if (selectedTab != 0) {
                    selectTab0();
                }
                break;
            case R.id.tabButton1:
                if (selectedTab != 1) {
                    selectTab1();
                }
                break;
            case R.id.tabButton2:
                // Notifies first, then repeats inline what selectTab2 does; selectTab2 itself
                // never notifies.
                if (selectedTab != 2) {
                    listener.onTabSelected(2);

                    selectedTab = 2;

                    tabLabel2.setTextColor(context.getResources().getColor(2131361808));
                    tabIcon2.setImageResource(2130837685);

                    tabLabel0.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
                    tabIcon0.setImageResource(ThemeResources.getAlbumsTabIconId());

                    tabLabel1.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
                    tabIcon1.setImageResource(ThemeResources.getTimelineTabIconId());

                    tabLabel3.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));

                    if (checked) {
                        toggleIcon.setImageResource(ThemeResources.getSettingsTabBadgeIconId());
                    } else {
                        toggleIcon.setImageResource(ThemeResources.getSettingsTabIconId());
                    }
                }
                break;
            case R.id.tabButton3:
                if (selectedTab != 3) {
                    listener.onTabSelected(3);

                    selectedTab = 3;

                    // Tab 3's highlight is the fixed color on its label plus one of two fixed
                    // toggleIcon ids, chosen by checked. For example, with checked true it shows
                    // the same id that setChecked(true) sets.
                    tabLabel3.setTextColor(context.getResources().getColor(2131361808));

                    if (checked) {
                        toggleIcon.setImageResource(2130837712);
                    } else {
                        toggleIcon.setImageResource(2130837714);
                    }

                    tabLabel0.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
                    tabIcon0.setImageResource(ThemeResources.getAlbumsTabIconId());

                    tabLabel1.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
                    tabIcon1.setImageResource(ThemeResources.getTimelineTabIconId());

                    tabLabel2.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
                    tabIcon2.setImageResource(ThemeResources.getCloudTabIconId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Highlights tab 2 without calling the listener, unlike selectTab0 and selectTab1.
     */
    public void selectTab2() {
        selectedTab = 2;

        tabLabel2.setTextColor(context.getResources().getColor(2131361808));
        tabIcon2.setImageResource(2130837685);

        tabLabel0.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon0.setImageResource(ThemeResources.getAlbumsTabIconId());

        tabLabel1.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon1.setImageResource(ThemeResources.getTimelineTabIconId());

        tabLabel3.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));

        if (checked) {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabBadgeIconId());
        } else {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabIconId());
        }
    }

    /**
     * Notifies first, then highlights. Unlike onClick, it does not check selectedTab, so calling
     * it while tab 0 is already current notifies the listener again.
     */
    public void selectTab0() {
        listener.onTabSelected(0);

        selectedTab = 0;

        tabLabel0.setTextColor(context.getResources().getColor(2131361808));
        tabIcon0.setImageResource(2130837679);

        tabLabel1.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon1.setImageResource(ThemeResources.getTimelineTabIconId());

        tabLabel2.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon2.setImageResource(ThemeResources.getCloudTabIconId());

        tabLabel3.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));

        if (checked) {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabBadgeIconId());
        } else {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabIconId());
        }
    }

    /**
     * Follows the same steps as selectTab0 for tab 1, with its own fixed selected icon. It also
     * notifies even if tab 1 is already selected.
     */
    public void selectTab1() {
        listener.onTabSelected(1);

        selectedTab = 1;

        tabLabel1.setTextColor(context.getResources().getColor(2131361808));
        tabIcon1.setImageResource(2130837717);

        tabLabel0.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon0.setImageResource(ThemeResources.getAlbumsTabIconId());

        tabLabel2.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));
        tabIcon2.setImageResource(ThemeResources.getCloudTabIconId());

        tabLabel3.setTextColor(context.getResources().getColor(ThemeResources.getTabTextColorId()));

        // Every selection path except tab 3's picks toggleIcon from the themed pair according to
        // checked.
        if (checked) {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabBadgeIconId());
        } else {
            toggleIcon.setImageResource(ThemeResources.getSettingsTabIconId());
        }
    }

}
