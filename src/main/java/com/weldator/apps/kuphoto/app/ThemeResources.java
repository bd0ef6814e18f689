/*
 * Static lookup of resource ids for the app's two visual themes, used by TabBar, TitleOverlay and
 * ToolbarPanel to style their views. Each getter asks GalleryAppImpl.getThemeType() afresh on
 * every call and caches nothing, so a theme change reaches a view only when that view calls the
 * getter again, as the applyTheme methods do. Most getters return an id for the caller to pass to
 * setImageResource, setBackgroundResource or getColor. The methods that take a Context resolve the
 * id themselves into a color, ColorStateList or Drawable. Several methods only forward to another
 * getter, so editing the target changes every forwarder as well.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.weldator.apps.kuphoto.R;

// Resource ids per theme: theme type 1 picks the first variant, any other the second.
public class ThemeResources {

    /**
     * getPrimaryColorIdAlias and getPrimaryColorIdCopy only forward here, so changing either
     * branch changes all three.
     */
    public static int getPrimaryColorId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361847;
        } else {
            return 2131361848;
        }
    }

    /**
     * Not tied to getSecondaryColorStates, which loads a ColorStateList from its own pair of ids;
     * changing one leaves the other as it is.
     */
    public static int getSecondaryColorId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361801;
        } else {
            return 2131361802;
        }
    }

    public static int getAccentColorId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361799;
        } else {
            return 2131361800;
        }
    }

    public static int getSectionSelectIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837778;
        } else {
            return 2130837781;
        }
    }

    public static int getSectionOpenIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837541;
        } else {
            return 2130837547;
        }
    }

    /**
     * Shared by the TabBar and ToolbarPanel backgrounds, so both bars change together. Each
     * re-reads it only in its applyTheme.
     */
    public static int getBarBackgroundId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837517;
        } else {
            return 2130837518;
        }
    }

    /**
     * With the next two getters, these are the unselected icons of tabs 0, 1 and 2. TabBar sets
     * them on every tab it leaves, while each tab's selected icon is a fixed id in TabBar that
     * ignores the theme.
     */
    public static int getAlbumsTabIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837678;
        } else {
            return 2130837680;
        }
    }

    public static int getTimelineTabIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837716;
        } else {
            return 2130837718;
        }
    }

    public static int getCloudTabIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837684;
        } else {
            return 2130837686;
        }
    }

    /**
     * Together with getSettingsTabBadgeIconId, this forms the pair TabBar chooses from by its
     * checked flag whenever tab 0, 1 or 2 is selected. Selecting tab 3 uses fixed ids instead.
     */
    public static int getSettingsTabIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837710;
        } else {
            return 2130837715;
        }
    }

    public static int getSettingsTabBadgeIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837711;
        } else {
            return 2130837713;
        }
    }

    /**
     * TabBar colors every unselected tab label with this. getTabTextColor hard-codes the same pair
     * instead of calling here, so the two must be kept in step by hand.
     */
    public static int getTabTextColorId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361811;
        } else {
            return 2131361809;
        }
    }

    /**
     * TitleOverlay.applyTheme uses this for the overlay background and getTitleColorId for the
     * title text; getOverlayBackgroundIdAlias forwards here.
     */
    public static int getOverlayBackgroundId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837930;
        } else {
            return 2130837931;
        }
    }

    public static int getTitleColorId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361873;
        } else {
            return 2131361874;
        }
    }

    /**
     * Resolves through the passed context's Resources on each call, so context must not be null.
     */
    public static ColorStateList getPrimaryColorStates(Context context) {
        if (GalleryAppImpl.getThemeType() == 1) {
            return context.getResources().getColorStateList(2130837884);
        } else {
            return context.getResources().getColorStateList(2130837885);
        }
    }

    /**
     * getDividerIdAlias forwards here. getListDivider resolves a Drawable instead and, for any
     * theme type other than 1, loads a different id than this method returns.
     */
    public static int getDividerId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837882;
        } else {
            return 2131361860;
        }
    }

    public static int getShareIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837900;
        } else {
            return 2130837901;
        }
    }

    public static int getDeleteIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837902;
        } else {
            return 2130837903;
        }
    }

    public static int getRotateIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837915;
        } else {
            return 2130837916;
        }
    }

    public static int getCropIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837917;
        } else {
            return 2130837918;
        }
    }

    public static int getZoomInIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837904;
        } else {
            return 2130837905;
        }
    }

    public static int getZoomOutIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837910;
        } else {
            return 2130837911;
        }
    }

    public static int getInfoIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837912;
        } else {
            return 2130837913;
        }
    }

    public static int getSetIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837906;
        } else {
            return 2130837907;
        }
    }

    public static int getEditIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837908;
        } else {
            return 2130837909;
        }
    }

    public static int getSlideshowIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837919;
        } else {
            return 2130837920;
        }
    }

    public static int getVolumeIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837898;
        } else {
            return 2130837899;
        }
    }

    public static int getMenuIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837877;
        } else {
            return 2130837878;
        }
    }

    public static int getGuestBackgroundId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837601;
        } else {
            return 2130837602;
        }
    }

    /**
     * ToolbarPanel colors its four labels with this list. Because it is a ColorStateList, the
     * shown color follows the state of the TextView it is set on rather than staying fixed.
     * getDialogTextColorStates forwards here.
     */
    public static ColorStateList getSecondaryColorStates(Context context) {
        if (GalleryAppImpl.getThemeType() == 1) {
            return context.getResources().getColorStateList(2130837569);
        } else {
            return context.getResources().getColorStateList(2130837570);
        }
    }

    /**
     * getCheckIconId, getCancelIconId, getToolbarShareIconId and getToolbarDeleteIconId fill ToolbarPanel's
     * select, dump, share and delete icons, in that order.
     */
    public static int getCheckIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837549;
        } else {
            return 2130837550;
        }
    }

    public static int getCancelIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837520;
        } else {
            return 2130837521;
        }
    }

    public static int getToolbarShareIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837542;
        } else {
            return 2130837543;
        }
    }

    public static int getToolbarDeleteIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837556;
        } else {
            return 2130837557;
        }
    }

    public static int getTagIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837527;
        } else {
            return 2130837528;
        }
    }

    public static int getCloudMoveIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837534;
        } else {
            return 2130837535;
        }
    }

    public static int getCloudShareIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837563;
        } else {
            return 2130837564;
        }
    }

    public static int getEditAlbumsIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837935;
        } else {
            return 2130837936;
        }
    }

    public static int getDownloadIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837952;
        } else {
            return 2130837953;
        }
    }

    public static int getEditDoneIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837948;
        } else {
            return 2130837949;
        }
    }

    public static int getUploadIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837954;
        } else {
            return 2130837955;
        }
    }

    public static int getCloseIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837950;
        } else {
            return 2130837951;
        }
    }

    public static int getHelpIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837945;
        } else {
            return 2130837946;
        }
    }

    public static int getBackIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837803;
        } else {
            return 2130837804;
        }
    }

    /**
     * With theme type 1, this loads the same id that getDividerId returns.
     */
    public static Drawable getListDivider(Context context) {
        // Needs a Context because it returns the loaded Drawable rather than an id, unlike
        // getDividerId.
        if (GalleryAppImpl.getThemeType() == 1) {
            return context.getResources().getDrawable(2130837882);
        } else {
            return context.getResources().getDrawable(2130837883);
        }
    }

    public static int getPopupBackgroundId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2131361866;
        } else {
            return 2131361867;
        }
    }

    /**
     * Gives the same result as getPrimaryColorIdCopy; both only forward.
     */
    public static int getPrimaryColorIdAlias() {
        return getPrimaryColorId();
    }

    /**
     * Forwarding ties dialog text to the colors of ToolbarPanel's labels, so the two always change
     * together.
     */
    public static ColorStateList getDialogTextColorStates(Context context) {
        return getSecondaryColorStates(context);
    }

    /**
     * Returns getDividerId, not getOverlayBackgroundId.
     */
    public static int getDividerIdAlias() {
        return getDividerId();
    }

    /**
     * Returns getCloseIconId.
     */
    public static int getCloseIconIdAlias() {
        return getCloseIconId();
    }

    /**
     * Matches what TitleOverlay.applyTheme sets as its background.
     */
    public static int getOverlayBackgroundIdAlias() {
        return getOverlayBackgroundId();
    }

    public static int getPrimaryColorIdCopy() {
        return getPrimaryColorId();
    }

    /**
     * Resolves getTitleColorId, not getTabTextColorId, to a color value.
     */
    public static int getTextColor(Context context) {
        return context.getResources().getColor(getTitleColorId());
    }

    public static int getProgressIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837894;
        } else {
            return 2130837895;
        }
    }

    public static int getThumbIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837588;
        } else {
            return 2130837589;
        }
    }

    public static int getRepeatIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837603;
        } else {
            return 2130837604;
        }
    }

    public static int getAlbumRowIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837606;
        } else {
            return 2130837608;
        }
    }

    public static int getMuteIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837597;
        } else {
            return 2130837598;
        }
    }

    /**
     * Resolves the same two ids as getTabTextColorId to a color value.
     */
    public static int getTabTextColor(Context context) {
        if (GalleryAppImpl.getThemeType() == 1) {
            return context.getResources().getColor(2131361811);
        } else {
            return context.getResources().getColor(2131361809);
        }
    }

    public static int getUnlockIconId() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return 2130837697;
        } else {
            return 2130837698;
        }
    }

    /** Background of a settings row. */
    public static int getItemBackground() {
        // Follows the same theme rule as the getters above, but with named drawable constants
        // instead of literal ids.
        if (GalleryAppImpl.getThemeType() == 1) {
            return R.drawable.setting_item_1;
        } else {
            return R.drawable.setting_item_2;
        }
    }

    /** The arrow of a settings row; every row's arrow getter returns it. */
    public static int getAccountSettingArrow() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return R.drawable.setting_arrow_1;
        } else {
            return R.drawable.setting_arrow_2;
        }
    }

    /**
     * A row that needs its own arrow must stop forwarding; editing getAccountSettingArrow changes
     * this getter and the nine after it at once.
     */
    public static int getThemeSettingArrow() {
        return getAccountSettingArrow();
    }

    public static int getCommonAlbumArrow() {
        return getAccountSettingArrow();
    }

    public static int getShareOnlineArrow() {
        return getAccountSettingArrow();
    }

    public static int getFeedbackArrow() {
        return getAccountSettingArrow();
    }

    public static int getRecommendArrow() {
        return getAccountSettingArrow();
    }

    public static int getHelpGuideArrow() {
        return getAccountSettingArrow();
    }

    public static int getVersionUpdateArrow() {
        return getAccountSettingArrow();
    }

    public static int getMyCenterArrow() {
        return getAccountSettingArrow();
    }

    public static int getHelpArrow() {
        return getAccountSettingArrow();
    }

    public static int getAboutArrow() {
        return getAccountSettingArrow();
    }

    /**
     * Unrelated to getCheckIconId, which supplies ToolbarPanel's select icon.
     */
    public static int getCheckBoxDrawable() {
        if (GalleryAppImpl.getThemeType() == 1) {
            return R.drawable.setting_check_1;
        } else {
            return R.drawable.setting_check_2;
        }
    }
}
