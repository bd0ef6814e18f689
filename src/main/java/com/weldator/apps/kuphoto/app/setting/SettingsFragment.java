/*
 * Settings screen for the gallery: it shows the cloud account and quota, the common-album and
 * theme switches, and rows for share, feedback, recommend, help, update and about. Views are found
 * in onCreateView, colored by applyTheme and wired to listeners in onActivityCreated. The small
 * listener classes reach back into package-private fields such as prefs, cloudSession, context and
 * rootView. Each resume redraws the account state, and a logged-in state requests quota, which
 * comes back later through SettingsProgressListener and progressHandler. The common-album toggle
 * is held in pendingCheckState until it is stored on pause.
 */
package com.weldator.apps.kuphoto.app.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.AppController;
import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.GalleryAppImpl;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.support.UmengUpdateHelper;
import com.weldator.apps.kuphoto.ui.CommonAlbumDialog;
import com.weldator.apps.kuphoto.ui.NetStorageProgressbar;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SettingsFragment extends Fragment {
    private LinearLayout headerLayout;
    private LinearLayout commonAlbumLayout;
    private LinearLayout shareLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout recommendLayout;
    private LinearLayout helpLayout;
    private LinearLayout updateLayout;
    private LinearLayout aboutLayout;
    
    private TextView statusText;
    private Button loginButton;
    private RelativeLayout accountLayout;
    private View cloudInfoLayout;
    private NetStorageProgressbar progressBar;
    
    private CheckBox commonCheckBox;
    private CheckBox themeCheckBox;
    private ImageView updateIcon;
    private ImageView recommendBadge;
    private ImageView helpBadge;
    
    private CommonAlbumDialog albumDialog;
    private Animation updateAnimation;
    private boolean updating = false;

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * constructs the fragment, so quota results posted here update the views on that looper.
     */
    Handler progressHandler = new ProgressHandler(this);

    /**
     * One instance serves the login button and all seven rows, dispatching by view id.
     */
    private View.OnClickListener clickListener = new SettingsClickListener(this);

    /**
     * Passed to each forced update check; its callback stops the update spinner.
     */
    private UmengUpdateListener updateListener = new UpdateResponseListener(this);

    /**
     * savedCheckState mirrors the stored common-album flag, and pendingCheckState is what the
     * checkbox currently shows; they differ only between a toggle and the next applyCheckState.
     */
    private boolean savedCheckState;
    boolean pendingCheckState;

    SharedPreferences prefs;
    BaiduCloudManager cloudSession; 
    Context context;
    private String loginText;
    private String logoutText;
    View rootView;
    private GalleryAppImpl galleryApp;
    /**
     * Theme type read when the view is created; it only sets the theme checkbox's initial state.
     */
    private int themeMode;
    private AppController appController;
    private GalleryHost galleryHost;
    /**
     * appController supplies the share handler for onShareClick, and galleryHost is asked to
     * refresh by switchTheme.
     */
    public SettingsFragment(AppController appController, GalleryHost galleryHost) {
        super();
        this.appController = appController;
        this.galleryHost = galleryHost;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept before onCreate runs: onCreate loads the update animation with it, and applyTheme
        // and the listeners read colors, strings and toasts through it.
        context = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryApp = (GalleryAppImpl) getActivity().getApplication();
        cloudSession = BaiduCloudManager.getInstance(getActivity());
        prefs = AccountPrefs.getPreferences(getActivity());
        // Both flags start from the stored value, so applyCheckState writes nothing unless the
        // user toggles.
        savedCheckState = AccountPrefs.isCommonAlbumEnabled(prefs);
        pendingCheckState = savedCheckState;
        loginText = getActivity().getString(R.string.account_setting_login);
        logoutText = getActivity().getString(R.string.account_setting_logout);
        updateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_update);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A new dialog is made each time the view is created; onCommonAlbumClick fills and shows
        // it.
        albumDialog = new CommonAlbumDialog(getActivity());
        rootView = inflater.inflate(R.layout.setting_main, container, false);
        headerLayout = rootView.findViewById(R.id.headLayout);
        statusText = rootView.findViewById(R.id.loginStatusText);
        loginButton = rootView.findViewById(R.id.loginButton);
        accountLayout = rootView.findViewById(R.id.accountLayout);
        cloudInfoLayout = rootView.findViewById(R.id.cloudQuotaLayout);
        progressBar = rootView.findViewById(R.id.uploadProgressBar);
        commonCheckBox = rootView.findViewById(R.id.checkbox_common_album_switch);
        themeCheckBox = rootView.findViewById(R.id.theme_checkbox);
        updateIcon = rootView.findViewById(R.id.version_update_icon);
        recommendBadge = rootView.findViewById(R.id.recommend_arrow_new);
        // Each row badge stays visible until its row has been opened once; onRecommendClick and
        // onHelpClick set the flags, so the badge hides the next time the view is built.
        boolean isClicked = AccountPrefs.isRecommendViewed(AccountPrefs.getPreferences(getActivity()));
        if (isClicked) {
            recommendBadge.setVisibility(View.INVISIBLE);
        } else {
            recommendBadge.setVisibility(View.VISIBLE);
        }

        helpBadge = rootView.findViewById(R.id.help_arrow_new);
        isClicked = AccountPrefs.isHelpViewed(AccountPrefs.getPreferences(getActivity()));
        if (isClicked) {
            helpBadge.setVisibility(View.INVISIBLE);
        } else {
            helpBadge.setVisibility(View.VISIBLE);
        }
        commonAlbumLayout = rootView.findViewById(R.id.common_album_layout);
        shareLayout = rootView.findViewById(R.id.share_online_album_layout);
        feedbackLayout = rootView.findViewById(R.id.feedback_layout);
        recommendLayout = rootView.findViewById(R.id.recommend_layout);
        helpLayout = rootView.findViewById(R.id.help_directions_layout);
        updateLayout = rootView.findViewById(R.id.version_update_layout);
        aboutLayout = rootView.findViewById(R.id.about_layout);
        // Applied here because applyTheme needs rootView inflated and context attached.
        themeMode = GalleryAppImpl.getThemeType();
        applyTheme();
        return rootView;
    }

    /**
     * Colors every label, row background, arrow and the common-album checkbox from ThemeResources
     * for the current theme. Each view is looked up again in rootView, so the same method serves
     * at creation and again from switchTheme without relying on the cached fields.
     */
    void applyTheme() {
        rootView.setBackgroundResource(ThemeResources.getItemBackground());
        ((TextView)rootView.findViewById(R.id.headTextView)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.autoUploadTextView)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.theme_setting)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.common_album_manage)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.share_online_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.feedback_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.recommend_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.help_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.version_update_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.about_text_view)).setTextColor(ThemeResources.getTextColor(context));
        ((TextView)rootView.findViewById(R.id.about_item_text_view)).setTextColor(ThemeResources.getTextColor(context));
        
        rootView.findViewById(R.id.account_item_layout).setBackgroundResource(ThemeResources.getItemBackground()); 
        rootView.findViewById(R.id.cloudQuotaLayout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.switch_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.common_album_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.recommend_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.share_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.feedback_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.help_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.version_update_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        rootView.findViewById(R.id.about_item_layout).setBackgroundResource(ThemeResources.getItemBackground());
        
        rootView.findViewById(R.id.enter_account_setting_arrow).setBackgroundResource(ThemeResources.getAccountSettingArrow());
        rootView.findViewById(R.id.title_theme_setting_arrow).setBackgroundResource(ThemeResources.getThemeSettingArrow());
        rootView.findViewById(R.id.enter_common_album_arrow).setBackgroundResource(ThemeResources.getCommonAlbumArrow());
        rootView.findViewById(R.id.share_online_arrow).setBackgroundResource(ThemeResources.getShareOnlineArrow());
        rootView.findViewById(R.id.enter_feedback_arrow).setBackgroundResource(ThemeResources.getFeedbackArrow());
        rootView.findViewById(R.id.recommend_arrow).setBackgroundResource(ThemeResources.getRecommendArrow());
        rootView.findViewById(R.id.enter_helpguide_arrow).setBackgroundResource(ThemeResources.getHelpGuideArrow());
        rootView.findViewById(R.id.version_update_arrow).setBackgroundResource(ThemeResources.getVersionUpdateArrow());
        rootView.findViewById(R.id.enter_mycenter_arrow).setBackgroundResource(ThemeResources.getMyCenterArrow());
        rootView.findViewById(R.id.help_arrow).setBackgroundResource(ThemeResources.getHelpArrow());
        rootView.findViewById(R.id.about_arrow).setBackgroundResource(ThemeResources.getAboutArrow());
        ((CheckBox) rootView.findViewById(R.id.checkbox_common_album_switch)).setButtonDrawable(ThemeResources.getCheckBoxDrawable());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, after onCreateView has found every view.
        loginButton.setOnClickListener(clickListener);
        // Stored states are set before their listeners are attached, so these setChecked calls
        // change neither pendingCheckState nor the theme; attaching first would make the theme
        // listener switch themes every time the view is created.
        commonCheckBox.setChecked(savedCheckState);
        commonCheckBox.setOnCheckedChangeListener(new CommonAlbumCheckListener(this));
        // Checked for any theme mode other than 1.
        themeCheckBox.setChecked(themeMode != 1?true:false);
        themeCheckBox.setOnCheckedChangeListener(new ThemeSwitchListener(this));
        commonAlbumLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        recommendLayout.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
    }

    /**
     * Until this runs, a checkbox toggle exists only in pendingCheckState and is not stored; it
     * runs whenever the settings are left.
     */
    public boolean applyCheckState() {
        // Update the saved state if something changed, return whether we
        // actually updated the state.
        if (savedCheckState != pendingCheckState) {
            // Worked case: saved false and pending true writes true and returns true; an immediate
            // second call finds them equal and returns false.
            savedCheckState = pendingCheckState;
            AccountPrefs.setCommonAlbumEnabled(prefs, pendingCheckState);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on each resume from cloudSession.loggedIn, so the login button, status and quota
        // match the session whenever the screen returns.
        refreshCloudState();
    }

    @Override
    public void onPause() {
        super.onPause();
        applyCheckState();
    }

    private void refreshCloudState() {
        // If no cloud session was obtained, the views keep the state the layout gave them.
        if (cloudSession != null) {
            if (cloudSession.loggedIn) {
                showAccount(AccountPrefs.getAccountName(prefs));
            } else {
                showLoggedOut();
            }
        }
    }

    /**
     * The accountName is shown as the status text. On resume it is the stored account name, and after a
     * login it is the string passed to LoginResultListener.
     */
    void showAccount(String accountName) {
        loginButton.setText(loginText);
        statusText.setText(accountName);
        statusText.setTextColor(context.getResources().getColor(
                R.color.login_twitter_premium_encourage));
        statusText.setEnabled(true);
        accountLayout.setVisibility(View.VISIBLE);
        cloudInfoLayout.setVisibility(View.VISIBLE);
        // Binding the progress bar and requesting quota happen on every logged-in redraw; the
        // quota texts appear later, when ProgressHandler makes the capacity layout visible.
        progressBar.bindStorage(cloudSession);
        requestSyncProgress();
    }

    void requestSyncProgress() {
        // The actual information is passed through a message, not returned by this request.
        cloudSession.queryQuota(new SettingsProgressListener(this));
    }

    final void showLoggedOut() {
        // Reverses showAccount: the account and quota areas leave the layout, the status shows the
        // default login-status string in the normal color and is disabled, and the progress bar is
        // hidden but keeps its space.
        loginButton.setText(logoutText);
        statusText.setText(R.string.account_login_status);
        statusText.setTextColor(context.getResources().getColor(
                R.color.login_twitter_premium_normal));
        statusText.setEnabled(false);
        accountLayout.setVisibility(View.GONE);
        cloudInfoLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private String getFileName(String path) {
        // Returns the text after the last slash: a/b/Camera gives Camera; with no slash
        // lastIndexOf gives -1, so the whole path is returned; a trailing slash gives an empty
        // string.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Builds one map per album path from the app, skipping default albums, with keys name, path,
     * isCommon and isDefault as the dialog data; order follows getAlbumPaths.
     */
    private void fillCommonAlbums(List<Map<String, Object>> albums) {
        ArrayList<String> albumPaths = galleryApp.getAlbumPaths();
        for (int i = 0; i < albumPaths.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            String path = albumPaths.get(i);
            if (!galleryApp.isDefaultAlbum(path)) {
                item.put("name", getFileName(path));
                item.put("path", path);
                item.put("isCommon", galleryApp.isCommonAlbum(path));
                item.put("isDefault", galleryApp.isDefaultAlbum(path));
                albums.add(item);
            }
        }
    }
    
    void onCommonAlbumClick(View v) {
        // The list is rebuilt on each click, so the dialog shows the current common flags.
        AnalyticsHelper.trackEvent(context, "SettingCommonAlbum", "Settings");
        ArrayList<Map<String, Object>> commonAlbumsData = new ArrayList<Map<String, Object>>();
        fillCommonAlbums(commonAlbumsData);
        albumDialog.setAlbumData(commonAlbumsData);
        albumDialog.showAlbums();
    }

    void onShareClick(View v) {
        AnalyticsHelper.trackEvent(context, "SettingShare");
        appController.shareHandler.show(null, 0);
    }

    final void onFeedbackClick(View v) {
        AnalyticsHelper.trackEvent(context, "SettingFeedback");
        new FeedbackAgent(getActivity()).startFeedbackActivity();
    }

    final void onRecommendClick(View v) {
        AnalyticsHelper.trackEvent(context, "SettingRecommend");
        // The flag is stored before the check below so the check counts this click; for example,
        // with help already viewed, the first recommend click hides the main badge.
        AccountPrefs.setRecommendViewed(AccountPrefs.getPreferences(getActivity()), true);
        // if both are viewed, hide the main badge
        if (isHelpAndRecommendViewed()) {
            ((Gallery) getActivity()).setNewBadgeVisible(false);
        }

        getActivity().startActivity(new Intent(getActivity(), RecommendActivity.class));
    }

    private boolean isHelpAndRecommendViewed() {
        // True only when both flags are stored as viewed; each read goes through a fresh
        // preferences lookup.
        return AccountPrefs.isHelpViewed(AccountPrefs.getPreferences(getActivity()))
                && AccountPrefs.isRecommendViewed(AccountPrefs.getPreferences(getActivity()));
    }

    final void onHelpClick(View v) {
        // The UI language code, such as en, is sent as the event label.
        String language = getResources().getConfiguration().locale.getLanguage();
        AnalyticsHelper.trackEvent(context, "SettingHelp", language);
        // Same order as onRecommendClick: this flag is stored first so isHelpAndRecommendViewed
        // counts the current click.
        AccountPrefs.setHelpViewed(AccountPrefs.getPreferences(getActivity()), true);
        // if both are viewed, hide the main badge
        if (isHelpAndRecommendViewed()) {
            ((Gallery) getActivity()).setNewBadgeVisible(false);
        }

        getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    final void onUpdateClick(View v) {
        AnalyticsHelper.trackEvent(context, "SettingUpdate");
        // The update row is disabled and animated until UpdateResponseListener reports a status,
        // so repeated taps do not start another check.
        setUpdating(true);

        // UmengUpdate 使用
        UmengUpdateHelper.forceUpdate(getActivity(), updateListener);
    }

    final void onAboutClick(View v) {
        AnalyticsHelper.trackEvent(context, "SettingAbout");
        getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    void setUpdating(boolean updating) {
        // Swaps the update icon between the looping animated icon and the arrow, and row
        // clickability follows, so the row can be tapped only when no check is running.
        if (updating) {
            updateIcon.setBackgroundResource(R.drawable.ic_loop_white_24dp);
            updateIcon.startAnimation(updateAnimation);
            updateLayout.setClickable(false);
        } else {
            updateIcon.clearAnimation();
            updateIcon.setBackgroundResource(R.drawable.update_arrow);
            updateLayout.setClickable(true);
        }
    }
    
    public void switchTheme(int newTheme) {
        // Stores the mode in the app, asks the host gallery to redraw, then recolors this
        // fragment; the preference write is left to ThemeSwitchListener.
        GalleryAppImpl.setThemeMode(newTheme);
        ((Gallery)galleryHost).refreshTheme();
        applyTheme();
    }
}
