/*
 * Built on GalleryHost, whose state manager holds the page on top: a tab swaps that page among two
 * local mode pages and the cloud album list, or lays the settings fragment over it. The same album
 * list also shows in a panel over another page to pick where cloud files move, and it becomes the
 * top page to pick where an upload goes. Because of this, several methods pause and resume the
 * page beneath and hide or show the tab bar around it. Pages call back into the title-bar and
 * tab-bar methods to set titles, icons and the buttons' listener, and a mount receiver reloads the
 * local page on show.
 */
package com.weldator.apps.kuphoto.app;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.setting.SettingsFragment;
import com.weldator.apps.kuphoto.ui.GLRoot;
import com.weldator.apps.kuphoto.ui.GLRootView;
import com.weldator.apps.kuphoto.ui.SharePopup;

import java.util.ArrayList;

/**
 * The main screen: the title bar on top, the tab bar at the bottom and the pages between them.
 */
public class Gallery extends GalleryHost implements TabSelectListener {
    private TitleOverlay titleOverlay;
    private TabBar tabBar;
    private GLRootView glRootView;
    private SettingsFragment settingsFragment;
    private int currentTab;
    /**
     * Tab 0 shows mode 1 and tab 1 mode 2; both pages are made once and kept, so switching tabs
     * returns to the same page objects.
     */
    private final ModePage[] localPages = { new ModePage(1), new ModePage(2) };
    private final CacheMountReceiver mountReceiver = new CacheMountReceiver(this);
    SharePopup sharePopup;
    /**
     * One album list serves as tab 2 and as the overlay for moving cloud files and for choosing an
     * upload's target album.
     */
    private final CloudAlbumListPage cloudPage = new CloudAlbumListPage();
    /** Width of the page area: how far the cloud album list slides when it leaves. */
    int pageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages and their fragments start anew, so no saved fragment is restored: the viewer
        // and the settings are made with their page and cannot be rebuilt without it.
        super.onCreate(null);
        setContentView(R.layout.gallery_main);
        glRootView = findViewById(R.id.gl_root_view);
        titleOverlay = new TitleOverlay(this, findViewById(R.id.header));
        tabBar = new TabBar(this, findViewById(R.id.footer));
        tabBar.setListener(this);
        // Screen width in pixels, read once here.
        pageWidth = getResources().getDisplayMetrics().widthPixels;
        sharePopup = new SharePopup(this, findViewById(R.id.main));
        settingsFragment = new SettingsFragment(new AppController(sharePopup), this);
        IntentFilter mounted = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Mount broadcasts carry a file: data URI, and a filter with no scheme would not match
        // them.
        mounted.addDataScheme("file");
        registerReceiver(mountReceiver, mounted);
        // Kept after every field is set, since choosing a tab reaches the bars, the settings and
        // the pages.
        tabBar.selectTab0();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mountReceiver);
        super.onDestroy();
    }

    @Override
    public GLRoot getGLRoot() {
        return glRootView;
    }

    /** Storage was mounted: the local page on show reads its sections again. */
    @Override
    public void onExternalCacheReady() {
        // Only a mode page on top reloads; the cloud pages are left alone.
        if (getStateManager().getTopPage() instanceof ModePage) {
            ((ModePage) getStateManager().getTopPage()).reload();
        }
    }

    /**
     * Tabs 0 and 1 show the local pages, tab 3 the settings under the app's name; the page below
     * the settings is paused until a tab shows a page again.
     */
    @Override
    public void onTabSelected(int position) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The settings fragment is laid over the current page instead of replacing it, which is
        // why that page is paused and not swapped.
        if (position == 3) {
            transaction.add(R.id.fragment_container, settingsFragment);
            getStateManager().getTopPage().onPause();
            setTitleText(getString(R.string.app_name));
        } else if (currentTab == 3) {
            transaction.remove(settingsFragment);
            getStateManager().getTopPage().onResume();
        }
        transaction.commit();
        currentTab = position;
        // Tab 3 sets no page, so the one below the settings stays on top.
        if (position < 2) {
            getStateManager().setTopPage(localPages[position]);
        } else if (position == 2) {
            getStateManager().setTopPage(cloudPage);
        }
        // Every tab but the cloud tab hides the panel the album list shows in; tab 2 leaves the
        // panel untouched.
        if (position != 2) {
            setPanelVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        BasePage top = getStateManager().getTopPage();
        // The cloud album list shown over another page, to pick where files move, takes it.
        if (getPageContainer().getVisibility() == View.VISIBLE) {
            top = cloudPage;
        }
        if (top != null) {
            top.handleBack();
        } else {
            // With no page at all, the activity's default back handling applies.
            super.onBackPressed();
        }
    }

    /** The menu key shows the cloud album grid's menu: the camera, select and cancel. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (getStateManager().getTopPage() instanceof CloudAlbumPage) {
            getMenuInflater().inflate(R.menu.cloud_album, menu);
        }
        // Returning false when nothing was inflated keeps the menu from showing on other pages.
        return menu.size() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getStateManager().getTopPage().onMenuItemSelected(item);
    }

    /** Makes the page the receiver of the title bar's buttons when it listens for them. */
    public void setCurrentPage(BasePage page) {
        // A page that does not listen leaves the earlier listener in place, so the buttons still
        // reach that listener.
        if (page instanceof OverlayListener) {
            titleOverlay.setListener((OverlayListener) page);
        }
    }

    public void setTitleText(String text) {
        titleOverlay.setTitle(text);
    }

    public void setPrimaryIcon(int res) {
        titleOverlay.setRightIcon(res);
    }

    public void setSecondaryIcon(int res) {
        titleOverlay.setLeftIcon(res);
    }

    public void hidePrimaryIcon() {
        titleOverlay.hideRight();
    }

    public void hideSecondaryIcon() {
        titleOverlay.hideLeft();
    }

    public void showTitleBar() {
        titleOverlay.animateIn();
    }

    public void hideTitleBar() {
        titleOverlay.animateOut();
    }

    public void setOverlayListener(OverlayListener listener) {
        titleOverlay.setListener(listener);
    }

    /** Repaints the bars after a theme switch. */
    public void refreshTheme() {
        tabBar.applyTheme();
        titleOverlay.applyTheme();
    }

    public void setNewBadgeVisible(boolean visible) {
        tabBar.setChecked(visible);
    }

    /** Opens a cloud album's photo grid over the album list. */
    public void openCloudAlbum(String path) {
        setPanelVisibility(View.INVISIBLE);
        Bundle args = new Bundle();
        args.putString("cloud_dir_path", path);
        getStateManager().startState(new CloudAlbumPage(), args);
    }

    /** Shows the photos of a cloud album from the one at index on, over the grid. */
    public void openCloudPhoto(String path, int index) {
        getStateManager().startState(new CloudPageHost(sharePopup, path, index), null);
    }

    /**
     * Shows the cloud album list in move mode over the page on top, which pauses until the move
     * is over (onMoveModeExit). The paths are copied first, as the page clears its selection when
     * it pauses.
     */
    public void moveCloudFiles(ArrayList<String> paths) {
        ArrayList<String> moving = new ArrayList<String>(paths);
        getStateManager().getTopPage().onPause();
        cloudPage.setSelectedPaths(moving);
        cloudPage.onResume();
    }

    /** Shows the title bar with no left button; the page then sets the rest. */
    public void resetTitleBar() {
        titleOverlay.show();
        titleOverlay.hideLeft();
    }

    public void showCloseButton() {
        titleOverlay.setRightIcon(ThemeResources.getCloseIconId());
    }

    /** The icon before the title, 0 for none. */
    public void setHomeIcon(int res) {
        ((TextView) findViewById(R.id.titleViewText)).setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /** The layer that shows the loading animations over the pages. */
    public void setLoadingLayerVisibility(int visibility) {
        findViewById(R.id.action_layout).setVisibility(visibility);
    }

    /** Hands the title bar's buttons back to the page now on top. */
    public void restoreActionBar() {
        setCurrentPage(getStateManager().getTopPage());
    }

    /** While selecting, the page's toolbar takes the tab bar's place. */
    public void enterSelectionBar() {
        tabBar.hide();
    }

    public void leaveSelectionBar() {
        tabBar.show();
    }

    /** The panel the cloud album list shows in. */
    public View getPageContainer() {
        return findViewById(R.id.main_pane);
    }

    public void setPanelVisibility(int visibility) {
        getPageContainer().setVisibility(visibility);
    }

    /** The cloud album list covers the page area, so the GL surface below it is hidden. */
    @Override
    public void onPageEnter() {
        glRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageLeave() {
        // The GL surface shows again once the list no longer covers it.
        glRootView.setVisibility(View.VISIBLE);
    }

    /** The bars of the album list's normal mode: the title bar and the tab bar. */
    public void showNormalTitleBar() {
        titleOverlay.show();
        tabBar.show();
    }

    /** The bars while a target album is picked: the title bar with no left button, no tab bar. */
    public void showPickTitleBar() {
        titleOverlay.show();
        titleOverlay.hideLeft();
        tabBar.hide();
    }

    public void hideTabBar() {
        tabBar.hide();
    }

    public void onMoveModeExit() {
        tabBar.show();
        // A move started from tab 2 paused and then resumed the album list itself, which is still
        // on top; only another page, paused when the move began, needs resuming here.
        if (getStateManager().getTopPage() != cloudPage) {
            getStateManager().getTopPage().onResume();
        }
    }

    /** The upload is handed on: a Dump from a local tab goes back to that tab's page. */
    public void onPickModeExit() {
        tabBar.show();
        // From tab 2 the album list stays on top; currentTab is still the tab shown before the
        // pick, since showUploadPicker does not change it.
        if (currentTab < 2) {
            getStateManager().setTopPage(localPages[currentTab]);
        }
    }

    /** Lets the user choose local photos, on the local albums in selection mode, for the cloud upload. */
    public void showUploadPicker() {
        // Only the top page changes here, and currentTab stays as it was.
        getStateManager().setTopPage(localPages[0]);
        localPages[0].selection.enterSelectMode();
    }

    /** The chosen photos go to the cloud album list, where tapping an album uploads them there. */
    public void finishUploadPick(ArrayList<String> paths) {
        // The paths are handed over before the list becomes the top page, so they are in place
        // when it comes up.
        cloudPage.setPendingPaths(paths);
        getStateManager().setTopPage(cloudPage);
    }
}
