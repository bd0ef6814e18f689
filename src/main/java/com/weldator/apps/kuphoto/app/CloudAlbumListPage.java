/*
 * Shows the signed-in user's cloud albums in a pull-to-refresh list, or a guest view when signed
 * out. From the list the user can open, create or delete an album, upload into one or move photos
 * into one. CloudManager reports through onPhotosLoaded, onPhotosAppended and onTaskResult; these
 * change the shared albums list and post to handler, whose messages redraw the adapter, reset
 * flags and hide loadingOverlay. The mode chosen before the page is shown decides what row taps
 * and title bar buttons do. albumListView's status decides whether taps act: at 1 they act, while
 * 2 and 3 are left through exitEditMode and clearPendingDelete.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetListRow;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetListView;
import com.weldator.apps.kuphoto.app.cloud.CloudManager;
import com.weldator.apps.kuphoto.app.cloud.CloudManagerListener;
import com.weldator.apps.kuphoto.app.cloud.ViewClickListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduPCSService;
import com.weldator.apps.kuphoto.app.guide.GuideDialog;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.ui.TextInputDialog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Cloud album list page. mode 0 browses albums, mode 1 uploads pendingPaths into the tapped album,
 * and mode 2 moves selectedPaths into it by renaming cloud files.
 */
public class CloudAlbumListPage extends BasePage
        implements View.OnClickListener, AdapterView.OnItemClickListener, CloudManagerListener, ViewClickListener, OverlayListener {
    /**
     * Text of R.string.new_album. It labels the create entry and titles the create dialog.
     */
    private String title;

    /**
     * Entry for creating an album, marked by photo count Integer.MAX_VALUE. It is kept last in albums
     * and is never removed when albums are reconciled.
     */
    CloudPhoto newAlbumItem;

    /**
     * Null while the guest view is showing; showAlbumList treats null as the cue to rebuild the
     * list, the adapter and albums.
     */
    private PullToRefreshListView refreshList;
    /**
     * Kept when refreshList is dropped, so the status checks in onPageHidden and handleBack can
     * still reach the last list built.
     */
    private CloudAlbumSetListView albumListView;

    /**
     * Shared by the adapter, the manager callbacks and the handler messages. It is null until
     * showAlbumList first runs and is replaced by a new empty list on every rebuild.
     */
    LinkedList<CloudPhoto> albums;
    AlbumListAdapter albumAdapter;
    /**
     * Non-null only while the guest view is in the container; showAlbumList and removeLoadingViews
     * remove it and set it back to null.
     */
    private View emptyView = null;
    /**
     * The host's main_pane. Both the list and the guest view are added to it and removed from it.
     */
    private ViewGroup container;

    /**
     * Created in onPageCreated with this page as its listener, so every load and album task
     * reports back here.
     */
    CloudManager albumManager;
    /**
     * Every delayed or cross-thread UI step goes through this handler: redraws, edit mode, flag
     * resets, toasts and hiding the overlay.
     */
    Handler handler;

    /**
     * Read by the manager through isLoadEnabled, and cleared by onLoadStart for the throttle
     * period.
     */
    boolean loadEnabled = true;
    private boolean visible = false;

    /**
     * 0 = browse, 1 = upload pendingPaths, 2 = move selectedPaths; see setPendingPaths and
     * setSelectedPaths.
     */
    private int mode = 0;

    /**
     * Local file paths handed over for mode 1. uploadPendingToAlbum passes the list unchanged to
     * the upload manager.
     */
    private ArrayList<String> pendingPaths = null;
    /**
     * Cloud file paths to move in mode 2, a private copy of the caller's list; resetSelection sets
     * it back to null.
     */
    ArrayList<String> selectedPaths = null;
    /**
     * Set when the upload picker is opened from this page, so restoreNormalMode skips its own
     * slide animation.
     */
    private boolean uploadingFromCloud = false;

    /**
     * Shown while a first load, a delete or a move is running. It blocks the list underneath and
     * is hidden by the callbacks or the handler.
     */
    RelativeLayout loadingOverlay = null;
    /**
     * Gates onButtonClick so that taps in the gap before the delayed edit mode or redraw message
     * is handled are ignored.
     */
    boolean actionEnabled = true;
    /**
     * Counts rename callbacks; when it equals selectedPaths.size() the move is finished.
     */
    int pendingCount = 0;

    @Override
    public void onPageCreated(Bundle data, Bundle restoreState) {
        super.onPageCreated(data, restoreState);

        // Read before showAlbumList runs, because the create entry and the create dialog both use
        // it.
        title = activity.getString(R.string.new_album);

        // main_pane must already be in the host's layout, since the list, the guest view and the
        // overlay all live in it.
        container = activity.findViewById(R.id.main_pane);
        loadingOverlay = container.findViewById(R.id.album_loading_overlay);
        // While the overlay is visible it consumes every touch, so the list underneath gets none.
        loadingOverlay.setOnTouchListener(new TouchBlocker(this));

        albumManager = new CloudManager(activity, this);
        // AlbumRefreshListener is given this page, so the manager's ready signal comes back to it.
        albumManager.setReadyListener(new AlbumRefreshListener(this));

        // The handler is tied to the GL root as well as to this page.
        handler = new AlbumPageHandler(this, activity.getGLRoot());
    }

    /**
     * A null list keeps the current mode; any other value switches to mode 1.
     */
    public void setPendingPaths(ArrayList<String> paths) {
        // activity is null until the stack has shown the page once, so the tab bar is hidden only
        // when the page is already attached.
        if (activity != null) {
            ((Gallery) activity).hideTabBar();
        }

        this.pendingPaths = paths;
        // Setting mode 1 before onPageShown makes the page open with the pick title bar and close
        // icon.
        if (pendingPaths != null) {
            mode = 1;
        }
    }

    /**
     * Copies the caller's list, so later changes to it do not affect the move. paths must not be
     * null.
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        if (activity != null) {
            ((Gallery) activity).hideTabBar();
        }

        ArrayList<String> pending = new ArrayList<>();
        for (String path : paths) {
            pending.add(path);
        }

        this.selectedPaths = pending;
        if (selectedPaths != null) {
            mode = 2;
        }
    }

    /** A cloud album grid that closed on finding no photos says so. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extra defaults to false, so any other result shows nothing.
        if (data.getBooleanExtra("empty-album", false)) {
            Toast.makeText(activity, R.string.no_cloud_files, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageShown() {
        AnalyticsHelper.pageStart("CloudAlbumPage");
        
        visible = true;
        ((Gallery) activity).setPanelVisibility(View.VISIBLE);

        // Mode 0 shows the normal title; modes 1 and 2 show the pick title bar with the upload
        // prompt.
        if (mode == 0) {
            ((Gallery) activity).showNormalTitleBar();
            ((Gallery) activity).setTitleText(activity.getResources().getString(R.string.cloud_album_text));
        } else {
            ((Gallery) activity).showPickTitleBar();
            ((Gallery) activity).setTitleText(activity.getResources().getString(R.string.upload_prompt));
        }

        // When signed in, the list is shown, built if needed, and a load begins. The overlay
        // raised by an empty list stays until onPhotosLoaded or loadAlbums hides it. When signed
        // out, nothing will load, so the overlay is hidden at once.
        if (albumManager.isLoggedIn()) {
            showAlbumList();
            loadAlbums();
        } else {
            showEmptyState();
            loadingOverlay.setVisibility(View.INVISIBLE);
        }

        // Tells the host the page is now showing; onPageHidden pairs it with onPageLeave.
        activity.onPageEnter();
    }

    @Override
    public void onPageHidden() {
        activity.onPageLeave();
        AnalyticsHelper.pageEnd("CloudAlbumPage");
        visible = false;

        // Statuses 3 and 2 are left through clearPendingDelete() and exitEditMode(). Status 1 needs no change before hiding.
        if (albumListView != null) {
            if (albumListView.getStatus() == 3) {
                albumListView.clearPendingDelete();
                refreshAdapter();
            } else if (albumListView.getStatus() == 2) {
                ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditAlbumsIconId());
                albumListView.exitEditMode();
                refreshAdapter();
            }
        }

        // GONE rather than INVISIBLE, so the overlay takes no space and no touches while the page
        // is away.
        loadingOverlay.setVisibility(View.GONE);
        // Stops manager work so results do not arrive while the page is hidden.
        albumManager.cancelAll();
    }

    @Override
    public void removeLoadingViews() {
        // Only the views are removed; albumListView and albums stay. refreshList becomes null, so
        // the next showAlbumList builds a fresh list and empties albums.
        if (emptyView != null) {
            container.removeView(emptyView);
            emptyView = null;
        }

        if (refreshList != null) {
            container.removeView(refreshList);
            refreshList = null;
        }

    }

    /**
     * Swaps the list out for the guest view. The view is built once and reused. refreshList is
     * nulled so the next showAlbumList rebuilds the list, and with it an empty albums list. Always
     * returns true.
     */
    private boolean showEmptyState() {
        // The removal and the inflate run only while no guest view exists, so repeated calls while
        // signed out never add a second copy.
        if (emptyView == null) {
            if (refreshList != null) {
                container.removeView(refreshList);
            }
            refreshList = null;
            emptyView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_guest_cloud, null);
            // The guest button goes to AddAlbumClickListener. onClick is empty, so taps elsewhere
            // on the guest view are consumed without effect.
            emptyView.findViewById(R.id.empty_guest_cloud).setOnClickListener(new AddAlbumClickListener(this));
            emptyView.setOnClickListener(this);

            // The guest view fills the container and is centred in it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            container.addView(emptyView, params);
        }

        // Runs on every call, not only when the view is built, so the background follows the
        // current theme.
        emptyView.setBackgroundResource(ThemeResources.getGuestBackgroundId());

        // The guide dialog shows on each call for as long as the prefs flag is pending.
        if (AccountPrefs.isCloudGuidePending(AccountPrefs.getPreferences(activity))) {
            new GuideDialog(activity, R.layout.tutorial_cloud_collections).show();
        }
        return true;
    }

    /**
     * Builds the list views, adapter and albums list only when refreshList is null. A rebuild
     * therefore drops every album loaded before.
     */
    final void showAlbumList() {
        if (emptyView != null) {
            container.removeView(emptyView);
        }
        emptyView = null;

        if (refreshList == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            refreshList = (PullToRefreshListView) inflater.inflate(R.layout.listview_pull_refresh, container, false);
            // The inner list view is inflated on its own and then handed to the pull-to-refresh
            // wrapper by setListView.
            albumListView = (CloudAlbumSetListView) inflater.inflate(R.layout.listitem_cloud_album, container, false);

            refreshList.setListView(activity.getApplicationContext(), albumListView);
            refreshList.addHeaderView();
            refreshList.setRefreshViewSroll();
            // A pull gesture goes to AlbumPullRefreshListener, which is given this page.
            refreshList.setOnRefreshListener(new AlbumPullRefreshListener(this));
            albums = new LinkedList<CloudPhoto>();

            // Built on every rebuild, so the create entry in albums is always the current
            // newAlbumItem.
            newAlbumItem = new CloudPhoto(title);
            // Integer.MAX_VALUE marks this entry as the "create album" row in onItemClick and
            // keeps it out of the removal pass in onPhotosLoaded.
            newAlbumItem.setPhotoCount(Integer.MAX_VALUE);

            // The adapter reads albums through this page, so the field must be set, as it is just
            // above.
            albumAdapter = new AlbumListAdapter(this, albumListView, activity);
            albumListView.setAdapter(albumAdapter);
            albumListView.setOnItemClickListener(this);
            // Index 0 puts the list below the other children of the container, so the loading
            // overlay is drawn on top of it.
            container.addView(refreshList, 0);
        }

        // A filled list gets its mode icons at once. An empty one shows the overlay, and the first
        // onPhotosLoaded calls applyListMode when it fills the list.
        if (albums.size() != 0) {
            applyListMode();
        } else {
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        // Pick modes show the close icon and no secondary icon even before any album arrives.
        if (mode != 0) {
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getCloseIconId());
            ((Gallery) activity).hideSecondaryIcon();
            ((Gallery) activity).setOverlayListener(this);
        }

        // The divider is set on every show, so it follows the current theme like the guest
        // background.
        CloudAlbumSetListView actualView = albumListView.findViewById(R.id.cloud_album_listview);
        actualView.setDivider(ThemeResources.getListDivider(activity));

        // The delete hint shows on every call while its prefs flag is still pending.
        if (AccountPrefs.isDeleteGuidePending(AccountPrefs.getPreferences(activity))) {
            new GuideDialog(activity, R.layout.tutorial_delete_cloud_collections).show();
        }
    }

    /**
     * Mode 0 shows the edit and upload icons; pick modes show the close icon only. This page is
     * registered as the host's overlay listener in every mode.
     */
    private void applyListMode() {
        if (mode == 0) {
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditAlbumsIconId());
            ((Gallery) activity).setSecondaryIcon(ThemeResources.getUploadIconId());
        } else {
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getCloseIconId());
            ((Gallery) activity).hideSecondaryIcon();
        }

        ((Gallery) activity).setOverlayListener(this);
    }

    /**
     * albumAdapter must exist, so showAlbumList has to run first. With no connected network the
     * overlay is hidden and nothing is loaded.
     */
    final void loadAlbums() {
        if (!isNetworkAvailable()) {
            Toast.makeText(activity.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
            loadingOverlay.setVisibility(View.GONE);
        } else {
            // The manager answers later through onPhotosLoaded. The notify here only redraws what
            // albums holds now.
            albumManager.startLoad();
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reconciles albums with the manager's fresh list by path. Example: albums holds A, B and the
     * create entry, and newAlbums holds B and C. C is appended, then A is removed. The create
     * entry survives because of its Integer.MAX_VALUE count and is moved back to the end, giving
     * B, C, create.
     */
    @Override
    public void onPhotosLoaded(ArrayList<CloudPhoto> newAlbums) {
        // null means the load failed; the current albums are kept.
        if (newAlbums == null) {
            Toast.makeText(activity.getContext(), R.string.network_unavailable, Toast.LENGTH_LONG).show();
            refreshList.onRefreshComplete();
        } else {
            boolean refresh = false;

            // First load, or a pick mode list holding a single entry: append everything as is.
            if (albums.size() == 0 || (mode != 0 && albums.size() == 1)) {
                // In pick modes the list held only the create entry, so appending here puts that
                // entry first until the refresh step below moves it last.
                for (CloudPhoto album : newAlbums) {
                    albums.add(album);
                }

                refresh = true;
                // The overlay raised by showAlbumList for an empty list is hidden only on this
                // first fill.
                loadingOverlay.setVisibility(View.GONE);
                applyListMode();
            } else {
                // In this first pass the list holds additions; it is cleared and reused for
                // removals below.
                ArrayList<CloudPhoto> deleteAlbums = new ArrayList<CloudPhoto>();
                for (CloudPhoto album : newAlbums) {
                    boolean found = false;
                    // Each lookup scans the whole current list, with no break, so every entry is
                    // compared.
                    for (CloudPhoto other : albums) {
                        // Paths are compared with equals, so the match is exact and case
                        // sensitive.
                        if (other.getPath().equals(album.getPath())) {
                            found = true;
                        }
                    }

                    if (!found) {
                        refresh = true;
                        deleteAlbums.add(album);
                    }
                }

                // New entries are appended only after the loop over albums has ended, since adding
                // during a for-each over a LinkedList throws ConcurrentModificationException.
                for (CloudPhoto album : deleteAlbums) {
                    albums.add(album);
                }

                // The list is cleared, so it now collects entries to remove instead of entries to
                // add.
                deleteAlbums.clear();
                for (CloudPhoto album : albums) {
                    boolean found = false;
                    for (CloudPhoto other : newAlbums) {
                        if (other.getPath().equals(album.getPath())) {
                            found = true;
                        }
                    }

                    if (!found) {
                        if (album.getPhotoCount() != Integer.MAX_VALUE) {
                            refresh = true;
                            deleteAlbums.add(album);
                        }
                    }
                }

                // The same rule holds for removals: they run after the scan of albums is finished.
                for (CloudPhoto album : deleteAlbums) {
                    albums.remove(album);
                }
            }

            // Moving the create entry to the end only happens when something changed, which is
            // enough to keep it last.
            if (refresh) {
                // newAlbumItem is the same object that was added before, so contains finds it.
                // Removing it and adding it again moves it to the end.
                if (albums.contains(newAlbumItem)) {
                    albums.remove(newAlbumItem);
                    albums.add(newAlbumItem);
                } else {
                    albums.add(newAlbumItem);
                }

                albumAdapter.notifyDataSetChanged();
            }

            // The list may have been removed by the guest view or removeLoadingViews while the
            // load ran.
            if (refreshList != null) {
                refreshList.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPhotosAppended(ArrayList<CloudPhoto> photos) {
        // Merges per-album updates into existing entries, matched by path. Photos with no matching
        // album are ignored.
        if (photos == null) {
            refreshList.onRefreshComplete();
        } else {
            // Example: an update for path /a with count 12 and no thumbnail changes album /a from
            // 5 to 12 and schedules one redraw. The same update again changes nothing and
            // schedules none.
            for (CloudPhoto photo : photos) {
                for (CloudPhoto album : albums) {
                    if (album.getPath().equals(photo.getPath())) {
                        boolean changed = false;

                        // A photo count of -1 never overwrites the stored count.
                        if (photo.getPhotoCount() != -1 && photo.getPhotoCount() != album.getPhotoCount()) {
                            changed = true;
                            album.setPhotoCount(photo.getPhotoCount());
                        }

                        // Any non-null thumbnail counts as a change, even one equal to the stored
                        // thumbnail.
                        if (photo.getThumbnail() != null) {
                            changed = true;
                            album.setThumbnail(photo.getThumbnail());
                        }

                        if (changed) {
                            // Only changed entries trigger a redraw, and it is debounced.
                            scheduleRefresh();
                        }
                        // Only the first album with the path takes the update; the next photo is
                        // then matched.
                        break;
                    }
                }
            }

            if (refreshList != null) {
                refreshList.onRefreshComplete();
            }
        }
    }

    /**
     * Removing the pending message first collapses a burst of updates into one redraw. Each new
     * update pushes the redraw back another 1000 ms.
     */
    private void scheduleRefresh() {
        handler.removeMessages(AlbumPageHandler.REFRESH);
        handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.REFRESH), 1000);
    }

    @Override
    public void onButtonClick(int id) {
        // actionEnabled is cleared after a case 0 action and set again by the ENTER_EDIT_MODE or
        // REFRESH_ADAPTER message 200 ms later. This blocks repeated taps in between.
        if (actionEnabled) {
            switch (id) {
                case 0: {
                	// Id 0 is the primary icon. In mode 1 it closes pick mode; in other modes it
                	// enters or leaves edit mode.
                	if(mode == 1){
                		restoreNormalMode();
                	} else { 
                        if (albumListView.getStatus() == 1) {
    	                    // At status 1, edit mode starts 200 ms later through ENTER_EDIT_MODE,
    	                    // and the adapter is redrawn now. Any other status is left through
    	                    // leaveEditMode.
    	                    handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.ENTER_EDIT_MODE), 200);
    	                    albumAdapter.notifyDataSetChanged();
    	                } else {
    	                    leaveEditMode();
    	                }
    	                // Only the edit toggle locks the buttons; closing mode 1 leaves
    	                // actionEnabled as it was.
    	                actionEnabled = false;
                	}
                    break;
                }

                // Id 1 is the secondary icon. In mode 0 it opens upload progress or the picker, in
                // mode 2 it leaves move mode, and in mode 1 it closes pick mode.
                case 1: {
                	if(mode == 0){
                		// While an upload is running, the tap opens the progress screen instead of
                		// starting a new pick.
                		if (BaiduPCSService.uploading) {
                			activity.startActivity(new Intent(activity, UploadActivity.class));
                			AnalyticsHelper.trackEvent(activity, "ViewUploading");
                		} else {
                			uploadingFromCloud = true;
                            ((Gallery) activity).showUploadPicker();
                            ((Gallery) activity).showPickTitleBar();
                            ((Gallery) activity).hideTabBar();
                		
                            // Slides the page container right by one page width over 300 ms while
                            // the picker opens.
                            TranslateAnimation ani = new TranslateAnimation(0, ((Gallery) activity).pageWidth, 0, 0);
                            ani.setDuration(300);
                            // UploadAnimationEndListener is given this page and runs when the 300
                            // ms slide ends.
                            ani.setAnimationListener(new UploadAnimationEndListener(this));
                            ((Gallery) activity).getPageContainer().startAnimation(ani);

                            AnalyticsHelper.trackEvent(activity, "UploadPicFromCloudAlbumsetPage");
                		}
                	} else if (mode == 2) {
                        Log.e("Tag-----------...", "STATE_READY_TO_MOVE");
                        returnToAlbumList();
                	} else {
                        restoreNormalMode();
                	}

                    break;
                }
            }
        }
    }

    /**
     * Acts only at status 1, so a call after the list has left that status changes nothing.
     */
    public void enterEditMode() {
        if (albumListView.getStatus() == 1) {
            albumListView.enterEditMode();
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditDoneIconId());
        }
    }

    public void refreshAdapter() {
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * The row's tag holds its CloudPhoto. The create entry opens the name dialog at status 1 in
     * every mode and also at status 2. Other rows act per mode, and only at status 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof CloudAlbumSetListRow) {
            // The row's tag was set when it was bound to an entry, and the create entry is
            // recognised by its count.
            CloudPhoto album = (CloudPhoto) view.getTag();

            // At status 1 the create entry opens the dialog in every mode; other rows open, upload
            // into or move into the album according to the mode.
            if (albumListView.getStatus() == 1) {
                if (mode == 0) {
                    if (album.getPhotoCount() == Integer.MAX_VALUE) {
                        showCreateAlbumDialog();
                    } else {
                        ((Gallery) activity).openCloudAlbum(album.getPath());
                    }
                } else if (mode == 1) {
                    if (album.getPhotoCount() == Integer.MAX_VALUE) {
                        showCreateAlbumDialog();
                    } else {
                        uploadPendingToAlbum(album.getPath());
                    }
                } else if (mode == 2) {
                    if (album.getPhotoCount() == Integer.MAX_VALUE) {
                        showCreateAlbumDialog();
                    } else {
                        moveSelectedToAlbum(album.getPath());
                    }
                }
            } else if ((albumListView.getStatus() == 2) && album.getPhotoCount() == Integer.MAX_VALUE) {
                showCreateAlbumDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Status 1 is the only one at which row taps act and back leaves the page.
     */
    private boolean isListIdle() {
        return albumListView.getStatus() == 1;
    }

    /**
     * Statuses other than 3 and 2 do nothing here.
     */
    private void leaveEditMode() {
        // Both branches restore the edit icon and redraw after 200 ms through REFRESH_ADAPTER.
        if (albumListView.getStatus() == 3) {
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditAlbumsIconId());
            albumListView.clearPendingDelete();
            handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.REFRESH_ADAPTER), 200);
        } else if (albumListView.getStatus() == 2) {
            ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditAlbumsIconId());
            albumListView.exitEditMode();
            handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.REFRESH_ADAPTER), 200);
        }
    }

    /**
     * A list not at status 1 is restored first and the back press is consumed. Otherwise the
     * action depends on the mode. albumListView is null until showAlbumList has run.
     */
    @Override
    public void handleBack() {
        if (albumListView != null && !isListIdle()) {
            leaveEditMode();
            // The buttons stay locked until the delayed REFRESH_ADAPTER message clears the lock.
            actionEnabled = false;
        } else if(mode == 0){
            activity.getStateManager().goBack();
        } else if (mode == 2) {
            returnToAlbumList();
        } else {
        	restoreNormalMode();
        } 
    }

    /**
     * True if any network reports CONNECTED; a missing ConnectivityManager counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
        if (networkInfos != null) {
            // One connected network is enough, and the loop returns at the first one found.
            for (int i=0; i<networkInfos.length; i++) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    /**
     * isLoadEnabled returns false for 10 s after a load starts, until RESET_LOAD sets loadEnabled again.
     */
    @Override
    public void onLoadStart() {
        // The message is queued on the page's handler, so the reset runs 10 000 ms later on its
        // thread.
        loadEnabled = false;
        handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.RESET_LOAD), 10000);
    }

    /**
     * The view's tag holds the album. The overlay shown here is hidden by REFRESH_ALBUM or
     * ToastRunnable, both posted from onTaskResult.
     */
    @Override
    public void onViewClick(View v) {
        // The entry stays in albums until onTaskResult reports the delete; the tap itself only
        // sends the request.
        CloudPhoto album = (CloudPhoto) v.getTag();
        albumManager.deleteAlbum(album.getPath());

        loadingOverlay.setVisibility(View.VISIBLE);
        AnalyticsHelper.trackEvent(activity, "CloudAlbumDelete");
    }

    private void showCreateAlbumDialog() {
       // The dialog is titled with the new-album text, and CreateAlbumInputListener is given this
       // page for the entered name.
       new TextInputDialog(activity, title, null, null, new CreateAlbumInputListener(this)).show();
    }

    /**
     * On failure albumName carries the text shown in the toast. Every branch reaches the UI
     * through handler.
     */
    @Override
    public void onTaskResult(boolean success, int type, String albumName, String oldAlbumName, int status) {
        if (success) {
            // Type 1 adds an album, type 2 renames one and type 3 removes one. Any other type only
            // posts REFRESH_ALBUM.
            switch (type) {
                case 1: {
                	if (status == 0) {
                        // The new entry starts with a count of 0 and no thumbnail; a later
                        // onPhotosAppended can fill both.
                        CloudPhoto album = new CloudPhoto(albumName);

                        // The new album is inserted before the create entry so that entry stays
                        // last. In mode 2 the selection is moved into the new album at once.
                        album.setPhotoCount(0);
                        albums.remove(newAlbumItem);
                        albums.add(album);
                        albums.add(newAlbumItem);
                        if (mode == 2) {
                            // The new album's path is the name it was created with, so the move
                            // targets exactly that album.
                            moveSelectedToAlbum(album.getPath());
                        }
                	} else if (status == 31061) {
                		handler.sendEmptyMessage(AlbumPageHandler.RENAME_ALERT);
                	}
                    break;
                }

                case 2: {
                    // Only the first album with the old path is renamed; the list is not
                    // reordered.
                    for (CloudPhoto album : albums) {
                        if (album.getPath().equals(oldAlbumName)) {
                            // Only the path changes; count and thumbnail carry over, and the
                            // redraw comes from the REFRESH_ALBUM message below.
                            album.setPath(albumName);
                            break;
                        }
                    }
                    break;
                }

                case 3: {
                    CloudPhoto toRemove = null;
                    for (CloudPhoto album : albums) {
                        if (album.getPath().equals(albumName)) {
                            toRemove = album;
                            // The entry is removed after the loop, since removing while iterating
                            // albums would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    if (toRemove != null) {
                        albums.remove(toRemove);
                    }
                    break;
                }
            }
            // Also hides the overlay shown while the request ran.
            handler.sendMessageDelayed(handler.obtainMessage(AlbumPageHandler.REFRESH_ALBUM), 0);
        } else {
            handler.post(new ToastRunnable(this, albumName));
        }
    }

    /**
     * Only the first selected path is checked against the target. Example:
     * "/apps/kuCamera/a/x.jpg" has folder "/apps/kuCamera/a" and moves to albumName + "/x.jpg".
     * Every path must contain "/". An empty selection does nothing.
     */
    private void moveSelectedToAlbum(String albumName) {
        if (selectedPaths.size() > 0) {
            String filePath = selectedPaths.get(0);
            String currentAlbum = filePath.substring(0, filePath.lastIndexOf("/"));
            if (currentAlbum.equals(albumName)) {
                // When the first file already lives in the target, nothing is renamed and the
                // overlay is not raised.
                Toast.makeText(activity.getApplicationContext(), "same album", Toast.LENGTH_SHORT).show();
            } else {
                BaiduCloudManager manager = BaiduCloudManager.getInstance(activity);
                // The overlay stays up while the renames run, blocking further taps on the list.
                loadingOverlay.setVisibility(View.VISIBLE);

                for (int i=0; i<selectedPaths.size(); i++) {
                    filePath = selectedPaths.get(i);

                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    // Example: "/apps/kuCamera/a/x.jpg" into album "/apps/kuCamera/b" becomes
                    // "/apps/kuCamera/b/x.jpg".
                    String newFile = albumName + "/" + fileName;

                    // Each rename reports back through UploadProgressHandler, which posts
                    // RESET_MOVE once all of them have answered.
                    manager.renameCloudFile(filePath, newFile, new UploadProgressHandler(this));
                }
            }
        }
    }

    /**
     * Clears the counter and selection before leaving move mode, so the next move starts from
     * zero.
     */
    final void resetSelection() {
        pendingCount = 0;
        selectedPaths = null;

        returnToAlbumList();
    }

    private void returnToAlbumList() {
    	// Reuses the hide logic to reset list status and cancel manager loads before switching
    	// back to mode 0.
    	onPageHidden();
    	
        // onPageHidden set the overlay GONE as well; it is set again here before the mode changes.
        loadingOverlay.setVisibility(View.GONE);
        ((Gallery) activity).setSecondaryIcon(ThemeResources.getUploadIconId());

        // Mode 0 from here on, so row taps open albums and the buttons act as in browse mode.
        mode = 0;
        ((Gallery) activity).setTitleText(activity.getResources().getString(R.string.cloud_album_text));
        ((Gallery) activity).showNormalTitleBar();

        // Same 300 ms slide by one page width as the other exits.
        TranslateAnimation ani = new TranslateAnimation(0, ((Gallery) activity).pageWidth, 0, 0);
        ani.setDuration(300);
        // MoveAnimationEndListener is given this page and runs when the 300 ms slide ends.
        ani.setAnimationListener(new MoveAnimationEndListener(this));
        ((Gallery) activity).getPageContainer().startAnimation(ani);
        ((Gallery) activity).onMoveModeExit();
    }

    final void incrementPending() {
        // Called once for each rename answer; the move counts as finished when this reaches
        // selectedPaths.size().
        pendingCount++;
    }

    /**
     * Uploads every pending path into the tapped album, shows upload progress, then leaves pick
     * mode.
     */
    private void uploadPendingToAlbum(String path) {
        // pendingPaths is handed over as is and still holds the list after the upload starts.
        BaiduCloudManager.getInstance(activity).uploadFiles(pendingPaths, path);
        // The progress screen opens at once while the upload runs in the manager.
        activity.startActivity(new Intent(activity, UploadActivity.class));

        AnalyticsHelper.trackEvent(activity, "UploadPic");
        // Leaving pick mode here means one tap on an album both starts the upload and returns to
        // browsing.
        restoreNormalMode();
    }

    private void restoreNormalMode() {
        ((Gallery) activity).setSecondaryIcon(ThemeResources.getUploadIconId());

        // Mode 0 from here on, so a later onPageShown shows the normal title bar.
        mode = 0;
        ((Gallery) activity).setTitleText(activity.getResources().getString(R.string.cloud_album_text));
        ((Gallery) activity).setPrimaryIcon(ThemeResources.getEditAlbumsIconId());
        ((Gallery) activity).showNormalTitleBar();

        // albumAdapter is null until showAlbumList has built the list, for example when pick mode
        // closes while signed out.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }

        // The picker opened from this page already slid the page out, so only the flag is cleared.
        // Otherwise slide out and make this page the top of the stack.
        if (uploadingFromCloud) {
            uploadingFromCloud = false;
        } else {
            TranslateAnimation ani = new TranslateAnimation(0, ((Gallery) activity).pageWidth, 0, 0);
            ani.setDuration(300);
            // ReturnAnimationEndListener is given this page and runs when the 300 ms slide ends.
            ani.setAnimationListener(new ReturnAnimationEndListener(this));
            ((Gallery) activity).getPageContainer().startAnimation(ani);

            // Makes this page the top of the stack again after pick mode.
            activity.getStateManager().setTopPage(this);
            ((Gallery) activity).onPickModeExit();
        }
    }
}
