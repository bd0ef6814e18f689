/*
 * Shows the cloud folder named by the cloud_dir_path argument as a GL grid and drives its loading,
 * selection and file actions. onCreate builds the views before reading arguments, because
 * readArguments hands the new loader to albumModel; onResume installs the CloudAlbumLayout root,
 * starts the load and restores any paused selection. Grid gestures arrive through
 * CloudAlbumGridListener, load progress through CloudSyncListener and onSyncDone, and delayed work
 * through CloudAlbumHandler, all calling back into this page's shared fields. A bottom cloud
 * spinner covers the first load, a top spinner appears once items exist, and clearLoadingFlag
 * removes it.
 */
package com.weldator.apps.kuphoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.cloud.CloudActionBar;
import com.weldator.apps.kuphoto.app.cloud.CloudActionListener;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumLoader;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetLayout;
import com.weldator.apps.kuphoto.util.ValueUtils;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.SyncListener;
import com.weldator.apps.kuphoto.data.SyncSet;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;
import com.weldator.apps.kuphoto.support.Camera;
import com.weldator.apps.kuphoto.ui.GLView;
import com.weldator.apps.kuphoto.ui.PhotoEntry;
import com.weldator.apps.kuphoto.ui.PhotoGridView;
import com.weldator.apps.kuphoto.ui.PreviewPane;
import com.weldator.apps.kuphoto.ui.SelectionListener;
import com.weldator.apps.kuphoto.ui.SelectionManager;

import uk.co.senab.photoview.DialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Page showing one cloud album folder as a grid, with long-press and drag selection, delete and
 * move behind a confirmation dialog, and download of the selection. Selection lives in
 * entry.selected, in selectedPaths and selectedEntries, and in the selection manager's count, and
 * all of these change together.
 */
public class CloudAlbumPage extends BasePage implements CloudActionListener, CloudMenuListener, ZoomListener,
        SyncListener, SelectionListener {
    /**
     * requestCode matched in onActivityResult; a result carrying it redraws the grid.
     */
    private static final int REQUEST_PHOTO = 1;
    static final String TAG = "CloudAlbumPage_Debug";
    /**
     * Message codes for CloudAlbumHandler. MSG_PICK_PHOTO carries the slot index in arg1 and is
     * posted 180 ms after a tap.
     */
    static final int MSG_PICK_PHOTO = 1;
    /**
     * Bit that AlbumLoadRunnable clears from loadingBits when a sync finishes.
     */
    static final int BIT_LOADING_RELOAD = 2;
    static final int MSG_SHOW_LOADING = 11;

    /**
     * Set only by AlbumLoadRunnable, on a sync result of 0.
     */
    boolean albumLoaded=false;

    CloudAlbumConfig config;
    /**
     * Slot the current drag selection is anchored on; while it is null, updateSelectionRange
     * changes nothing.
     */
    private PhotoEntry startEntry;

    private SelectionManager selectionManager;
    private CloudAlbumLoader cloudLoader;
    boolean resumed =false;
    private boolean startingSelect;

    PreviewPane photoGrid;
    boolean hasPhotoGrid;
    /**
     * Anchor slot and last slot reached by the drag; lastIndex is reset to 0 each time a new
     * selection starts.
     */
    private int startIndex = 0;
    private int lastIndex = 0;
    private Handler handler;

    /**
     * Bit set of loads in progress; the top spinner stays up until every bit is cleared.
     */
    private int loadingBits = 0;
    ImageView topLoadingView;
    ImageView bottomLoadingView;
    private CloudActionBar statusOverlay =null;

    /**
     * True while the empty-folder toast from clearLoadingFlag is up, so a later clear that finds
     * items can cancel it.
     */
    private boolean emptyToastShown =false;
    /**
     * Zoom focus offset and scale, written under the render lock by setZoomFocus and read by
     * CloudAlbumLayout.drawContent.
     */
    float zoomFocusX;
    float zoomFocusY;
    float zoomScale;
    /**
     * Set when a delete is requested; on leaving selection mode it makes albumModel invalidate its
     * view.
     */
    private boolean pendingRefresh =false;
    /**
     * Paths and entries of the selected slots, changed in step with entry.selected and the
     * selection manager's count.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();
    public ArrayList<PhotoEntry> selectedEntries = new ArrayList<PhotoEntry>();
    private String mCloudAlbumPath = null;

    /**
     * Root GL view installed by onResume; it holds albumView and applies the zoom matrix.
     */
    private final GLView renderer = new
            CloudAlbumLayout(this);
    PhotoGridView albumView;
    private Vibrator vibrator;
    /**
     * Action waiting for dialog confirmation: 1 is delete, 2 is move and -1 is none.
     * DeleteDialogListener reads it and resets it.
     */
    int pendingAction = -1;
    CloudMenu cloudMenu;
    /**
     * Held weakly so a finished toast can be collected; showToast reuses it only while it is still
     * reachable.
     */
    WeakReference<Toast> toastRef = null;
    /**
     * Created on first use by showProgress and then kept, so its maximum is the item count of the
     * first delete.
     */
    ProgressDialog progressDialog=null;
    CloudAlbumSetLayout albumModel;

    /**
     * Clears the given bits. When no loads are left, the top loading animation goes. If then the
     * page is resumed and the loader has no items, it finishes with an empty-album result when
     * another state is beneath it, or shows the empty toast when this is the only state. Any other
     * outcome hides a toast shown earlier.
     */
    final void clearLoadingFlag(int bits) {
        // Example: loadingBits 2 cleared with bits 2 gives 0, so the top spinner is hidden.
        loadingBits &= ~bits;
        if (loadingBits == 0) {
            hideTopLoading();
        }
        if ((loadingBits == 0) && (resumed)
                && (cloudLoader.getSize() == 0)) {
            // Finishing with the empty-album extra lets the page beneath show its own short toast
            // in onActivityResult.
            if (activity.getStateManager().getStateCount() > 1) {
                Intent result = new Intent();
                result.putExtra("empty-album", true);
                setStateResult(Activity.RESULT_OK, result);
                activity.getStateManager().finishState(this);
            } else {
                emptyToastShown = true;
                showToast(Toast.LENGTH_LONG);
                albumView.invalidate();
            }
        } else if (emptyToastShown) {
            emptyToastShown = false;
            hideToast();
        }
    }

    /**
     * Bits set here are released by clearLoadingFlag.
     */
    final void setLoadingFlag(int bits) {
        loadingBits |= bits;
    }

    /**
     * The three fields change under the render lock so a frame never mixes old and new values;
     * invalidating after unlocking requests a frame that uses them.
     */
    @Override
    public void setZoomFocus(float focusX, float focusY, float scale) {
        renderer.lockRendering();
        zoomFocusX = focusX;
        zoomFocusY = focusY;
        zoomScale = scale;
        renderer.unlockRendering();
        renderer.invalidate();
    }

    @Override
    protected int getBackgroundColorId() {
        return ThemeResources.getPrimaryColorId();
    }

    /**
     * initViews must run before readArguments, which hands the new loader to albumModel. The
     * status overlay exists only when the activity has R.id.main, and the handler is tied to the
     * GL root.
     */
    @Override
    public void onCreate(Bundle args, Bundle saved) {
        super.onCreate(args, saved);
        initViews();

        readArguments(args);
        Context context = activity.getContext();
        cloudMenu = new CloudMenu(context,
                this);
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

        RelativeLayout mainLayout = activity
                .findViewById(R.id.main);
        if (mainLayout!=null) {
            statusOverlay = new CloudActionBar(
                    this, activity, mainLayout);
        }
        handler = new CloudAlbumHandler(this, activity.getGLRoot());
    }

    @Override
    public void onSaveState() {
        super.onSaveState();
    }

    /**
     * Tears down in order: hides the spinners, leaves selection mode, cancels the load, then
     * releases the model cache and preview resources. Setting resumed to false makes delayed taps
     * and picks return early.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd("CloudAlbumPage");
        resumed = false;
        hideLoading();
        hideTopLoading();
        if (selectionManager.isSelectMode()) {
            selectionManager.exitSelectMode();
        }
        cloudLoader.cancel();
        albumModel.clearCache();
        cloudMenu.pause();
        PreviewPane.releaseResources();
    }

    /**
     * A paused selection comes back only if something is still selected; with a count of zero it
     * is forced closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart("CloudAlbumPage");

        resumed = true;
        setContentPane(renderer);

        startLoading();
        cloudMenu.resume();

        if (selectionManager.isPaused()) {
            if (selectionManager.getSelectedCount() > 0) {
                selectionManager.resumeSelection();
            } else {
                selectionManager.forceExit();
            }
        }

        ((Gallery) activity).setCurrentPage(this);
        setupActionBar();

        AnalyticsHelper.trackEvent(activity, "CloudAblumScan");
    }

    private void setupActionBar() {
        ((Gallery) activity).resetTitleBar();
        ((Gallery) activity).setTitleText(getTitleText());
        ((Gallery) activity).setPrimaryIcon(ThemeResources.getCloseIconId());
        ((Gallery) activity).showCloseButton();
    }

    /**
     * The bottom cloud spinner shows until CloudSyncListener reports the folder empty or not
     * empty; each load gets a fresh listener.
     */
    private void startLoading() {
        showBottomLoading();
        cloudLoader.load(mCloudAlbumPath, new CloudSyncListener(
                this));
        albumModel.resetBackground();
    }

    /**
     * Creates the loader with 256 and wires it both ways: GalleryActionAdapter is its adapter, and
     * it becomes albumModel's data source.
     */
    private void readArguments(Bundle args) {
        mCloudAlbumPath = args.getString("cloud_dir_path");
        cloudLoader = new CloudAlbumLoader(activity, 256);
        cloudLoader.setAdapter(new GalleryActionAdapter(this));
        albumModel.setAdapter(cloudLoader);
    }

    /**
     * Builds the selection manager, config, grid view and model, links the grid to the model and
     * its gestures to CloudAlbumGridListener, then adds the grid to renderer.
     */
    private void initViews() {
        selectionManager = new SelectionManager(activity, false);
        selectionManager.setListener(this);
        config = CloudAlbumConfig.get(activity);
        albumView = new PhotoGridView(
                activity, config.slotViewSpec);

        albumModel = new CloudAlbumSetLayout(activity,
                selectionManager, albumView, config.labelSpec,
                config.placeholderColor);
        albumView.setAdapter(albumModel);
        albumView.setListener(new CloudAlbumGridListener(
                this));


        renderer.addChildView(albumView);
    }

    /**
     * Cancels only the toast still reachable through toastRef; if it was collected, nothing
     * happens.
     */
    private void hideToast() {
        if (toastRef != null) {
            Toast toast = toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * length is a Toast duration, LENGTH_LONG or LENGTH_SHORT. A live toast is reused
     * rather than stacked.
     */
    private void showToast(int length) {
        Toast toast = null;
        if (toastRef != null) {
            Toast temp = toastRef.get();
            if (temp != null) {
                toast = temp;
            }
        }

        // length applies only when a new toast is made; a reused toast keeps its earlier duration,
        // and the text is always no_cloud_files.
        if (toast == null) {
            toast = Toast.makeText(activity, R.string.no_cloud_files,
                    length);
            toastRef = new WeakReference<Toast>(toast);
        }

        toast.show();
    }

    /**
     * Extends a drag from startIndex to index, giving every slot in between the anchor's selected
     * state. For example, with anchor 3 selected, dragging to 6 selects 4, 5 and 6, while dragging
     * to 1 selects 1 and 2. Only the current range is written, so slots passed over by an earlier,
     * longer drag keep their state.
     */
    protected void updateSelectionRange(int index) {

        // Repeat reports of the same slot, the anchor itself and negative positions change
        // nothing.
        if (index == lastIndex || index == startIndex || index < 0) {
            return;
        }
        lastIndex = index;
        if (startEntry == null) {
            return;
        }
        final boolean selected = startEntry.selected; // is start item selected
        // set the select state of the items in range
        PhotoEntry entry;
        // the start index is already selected by the long press,
        // no need to select it again here
        if (lastIndex > startIndex) {
            for (int i = startIndex + 1; i <= lastIndex; i++) {
                entry = albumModel.getSlot(i);
                if (entry == null) {
                    continue;
                }
                if (selected) {
                    addToSelection(i);
                } else {
                    deselectPhoto(i);
                }
            }
        } else {
            // The backward range runs from lastIndex up to the anchor but not including it; null
            // slots are skipped inside addToSelection and deselectPhoto.
            for (int i = lastIndex; i < startIndex; i++) {
                entry = albumModel.getSlot(i);
                if (selected) {
                    addToSelection(i);
                } else {
                    deselectPhoto(i);
                }
            }
        }
        albumView.invalidate();
    }

    /**
     * Removes one slot from all three selection records. A slot that is already unselected is left
     * alone, so the count never drops below the real number.
     */
    private void deselectPhoto(int index) {
        PhotoEntry entry = albumModel.getSlot(index);
        if (entry == null) {
            return;
        }
        selectionManager.setAutoExit(true);
        LogUtil.debug("TAG\t","HANDLE_PIC_UNSELECT = "+index);
        if(entry.selected){
            entry.selected = false;
            selectedPaths.remove(entry.path);
            selectedEntries.remove(entry);
            selectionManager.addSelectedCount(-1);
        }
    }

    /**
     * Mirror of deselectPhoto; the entry.selected check keeps a path from being listed twice
     * during a drag.
     */
    private void addToSelection(int index) {
        LogUtil.debug("TAG\t","HANDLE_PIC_SELECT = "+index);
        PhotoEntry entry = albumModel.getSlot(index);
        if (entry != null) {
            selectionManager.setAutoExit(true);
            if (!entry.selected) {
                entry.selected = true;
                selectedPaths.add(entry.path);
                selectedEntries.add(entry);
                selectionManager.addSelectedCount(1);
            }
        }
    }

    /**
     * Back first ends selection mode; only a second back, outside it, hides the spinners and
     * finishes the page.
     */
    @Override
    public void handleBack() {
        if (selectionManager.isSelectMode()) {
            selectionManager.exitSelectMode();
        } else {
            hideLoading();
            hideTopLoading();
            activity.getStateManager().finishState(this);
            ((Gallery) activity).setHomeIcon(0);
            ((Gallery) activity).setLoadingLayerVisibility(View.GONE);
            ((Gallery) activity).restoreActionBar();
        }
    }

    /**
     * -1 means no slot. Selection mode is left before the activity is asked to open this folder at
     * slotId.
     */
    private void openPhoto(int slotId) {
        if (slotId != -1) {
            if (selectionManager.isSelectMode()) {
                selectionManager.exitSelectMode();
            }
            ((Gallery) activity).openCloudPhoto(mCloudAlbumPath,slotId);
        }
    }

    /**
     * Long-press path: toggles the slot and marks it pressed for the highlight, which
     * resetSelection later clears. The drag anchor itself is set by onStartSelect.
     */
    public void selectPhoto(int slotId) {
        PhotoEntry entry = albumModel.getSlot(slotId);
        if (entry == null) {
            return;
        }
        toggleSelection(slotId);
        lastIndex = 0;
        albumModel.setPressedIndex(slotId, true);
        albumView.invalidate();
    }

    /**
     * In selection mode, a tap on a selection toggles it; any other tap opens the photo. Opening
     * goes through a MSG_PICK_PHOTO message delayed 180 ms.
     */
    public void onPhotoTapped(int index, boolean inSelection) {
        if (!resumed) {
            return;
        }
        PhotoEntry entry = albumModel.getSlot(index);
        if (entry == null) {
            return;
        }
        if (selectionManager.isSelectMode()) {
            if (inSelection) {
                toggleSelection(index);
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(
                        MSG_PICK_PHOTO, index, 0), 180);
            }
            albumView.invalidate();
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(
                    MSG_PICK_PHOTO, index, 0), 180);
        }
    }

    final void setSelectedIndex(int index) {
        albumModel.setSelectedIndex(index);
    }

    /**
     * Called on scroll state changes. It drops the pressed highlight; a fling then clears the
     * selected index, while other changes only redraw.
     */
    void resetSelection(boolean fling) {
        if (albumModel.getPressedIndex() != -1){
            // should deselect the pressed item, if any
            albumModel.setPressedIndex(albumModel.getPressedIndex(),
                    false);
        }
        if (fling) {
            albumModel.setSelectedIndex(-1);
        } else {
            albumModel.requestRedraw();
        }
    }

    final void onPickPhoto(int index) {
        LogUtil.debug(TAG, "PICKPHOTO = " + index);
        showPhoto(index, false);
    }

    /**
     * resumed is checked because the delayed pick message can arrive after onPause. autoLock false
     * turns on the GL root's lights-out mode before opening.
     */
    private void showPhoto(int index, boolean autoLock) {
        if (!resumed) {
            return;
        }
        if (!autoLock) {
            activity.getGLRoot().setLightsOutMode(true);
        }
        PhotoEntry entry = albumModel.getSlot(index);
        if (entry == null) {
            return;
        }
        openPhoto(index);
    }

    /**
     * Anchors a new drag selection and toggles its first slot; setting lastIndex to 0 starts the
     * range afresh.
     */
    protected  void onStartSelect(int index) {
        LogUtil.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~  onStartSelect  index = " + index);
        // toggle the first selected item
        if (startingSelect) {
            return;
        }
        // startIndex is recorded even for an empty slot, but the null startEntry then disables
        // drag ranges.
        startIndex = index;
        startEntry = albumModel.getSlot(index);
        if (startEntry == null) {
            return;
        }
        toggleSelection(index);
        lastIndex = 0;
        albumView.invalidate();
    }

    /**
     * Flips one slot between selected and unselected in all three records at once, then redraws;
     * null slots are ignored.
     */
    private void toggleSelection(int index) {
        PhotoEntry entry = albumModel.getSlot(index);
        if (entry != null) {
            selectionManager.setAutoExit(true);
            if (!entry.selected) {
                entry.selected = true;
                selectedPaths.add(entry.path);
                selectedEntries.add(entry);
                selectionManager.addSelectedCount(1);
            } else {
                entry.selected = false;
                selectedPaths.remove(entry.path);
                selectedEntries.remove(entry);
                selectionManager.addSelectedCount(-1);
            }
            albumView.invalidate();
        }
    }

    /**
     * Numeric ids are matched as given; action_bar_list closes the whole activity with
     * RESULT_CANCELED.
     */
    @Override
    protected boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2131427811:
                Camera.openCamera(activity);
                return true;
            case 2131427813:
                return true;
            case R.id.action_bar_list:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return true;

        }
        return false;
    }

    /**
     * The empty-album extra is what clearLoadingFlag puts on a result when a page closes empty, so
     * this page briefly shows the no-files toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (data.getBooleanExtra("empty-album", false)) {
                showToast(Toast.LENGTH_SHORT);
            }
        }
        switch (requestCode) {
            case REQUEST_PHOTO:
                albumView.invalidate();
                break;
        }
    }

    /**
     * Zero selected gives the select-all text; otherwise the plural string is formatted with the
     * count, so 3 gives its plural form with 3 filled in.
     */
    private String getTitleText() {
        int count = selectionManager.getSelectedCount();
        return (count == 0) ? activity.getResources().getString(
                R.string.selected_items_selectAll) : String.format(
                activity.getResources().getQuantityString(
                        R.plurals.number_of_items_selected, count), count);
    }

    /**
     * Entering selection switches the title bar to its selection form with a download icon, and
     * vibrates for 100 ms when haptics are on. Leaving restores the bar, refreshes the model if a
     * delete was requested, and clears the selection lists. Mode 3 only redraws, and pausing or
     * resuming selection hides or shows the status overlay.
     */
    @Override
    public void onModeChanged(int mode) {
        switch (mode) {
            case ENTER_SELECTION_MODE:
                ((Gallery) activity).setSecondaryIcon(ThemeResources.getDownloadIconId());
                ((Gallery) activity).setPrimaryIcon(ThemeResources.getCloseIconId());
                ((Gallery) activity).enterSelectionBar();
                if (hapticEnabled) {
                    vibrator.vibrate(100);
                }
                statusOverlay.updateState();
                break;
            case EXIT_SELECTION_MODE:
                ((Gallery) activity).setPrimaryIcon(ThemeResources.getCloseIconId());
                ((Gallery) activity).showCloseButton();
                ((Gallery) activity).setTitleText(getTitleText());
                ((Gallery) activity).leaveSelectionBar();
                if (pendingRefresh) {
                    albumModel.invalidateView();
                }
                albumModel.onResume();
                clearSelectionState();
                statusOverlay.updateState();
                renderer.invalidate();
                break;
            case 3:
                renderer.invalidate();
                break;
            case PAUSE_SELECTION:
                statusOverlay.hide();
                break;
            case RESUME_SELECTION:
                statusOverlay.show();
                break;
            default:

                break;
        }
    }

    /**
     * Resets entry.selected on every listed entry, then empties both lists; the selection
     * manager's count is not touched here.
     */
    private void clearSelectionState() {
        Iterator<PhotoEntry> iterator = selectedEntries.iterator();
        while (iterator.hasNext()) {
            PhotoEntry data = iterator.next();
            data.selected = false;
        }
        selectedPaths.clear();
        selectedEntries.clear();
    }

    /**
     * Refreshes the title count and the status overlay after each selection change.
     */
    @Override
    public void onItemSelected(DataEvent item, boolean changed) {
        selectionManager.getSelectedCount();
        ((Gallery) activity).setTitleText(getTitleText());
        statusOverlay.updateState();

    }

    @Override
    public ArrayList<DataEvent> getAllItems() {
        LogUtil.debug("TAG", "getSelectedItem");
        return null;
    }

    @Override
    public boolean isButtonShown(int id) {
        return true;
    }

    @Override
    public boolean isSelectionActive() {
        return selectionManager.isSelectMode();
    }

    /**
     * Delete and move share DeleteDialogListener, and pendingAction tells it which one to run.
     * Because show() does not wait for a button, pendingAction is already set when the user
     * answers.
     */
    @Override
    public void onMenuAction(int menuId) {
        switch (menuId) {
            case R.id.header_delte:
                pendingRefresh = true;
                pendingAction = 1;
                showDeleteDialog();
                break;
            case R.id.header_move:
                showMoveDialog();
                pendingAction = 2;
                break;

            default:
                break;
        }
    }

    private void showMoveDialog() {
        String name = activity.getResources().getQuantityString(
                R.plurals.paste_text, selectionManager.getSelectedCount());
        showDialog(new DeleteDialogListener(this), name);
    }

    /**
     * Hands the selected paths to the activity, then leaves selection mode.
     */
    final void moveSelectedItems() {
        if (selectedPaths != null) {
            ((Gallery) activity).moveCloudFiles(selectedPaths);
            selectionManager.exitSelectMode();
            AnalyticsHelper.trackEvent(activity,
                    "CloudAlbumItemMove");
        }
    }

    @Override
    public boolean isMenuEnabled(int menuId) {
        return true;
    }

    /**
     * Button 0 leaves selection mode, or the page when not selecting; button 1 downloads, but only
     * in selection mode.
     */
    @Override
    public void onButtonClick(int id) {
        switch (id) {
            case 0:
                if (selectionManager.isSelectMode()) {
                    leaveSelectMode();
                } else {
                    leavePage();
                }
                break;
            case 1:
                if (selectionManager.isSelectMode()) {
                    downloadSelected();
                    AnalyticsHelper.trackEvent(activity,
                            "CloudAlbumItemDownload");
                }
                break;
        }
    }

    private void leaveSelectMode() {
        selectionManager.exitSelectMode();
    }

    /**
     * Finishing runs with the render thread locked, so no frame is drawn while the state is torn
     * down.
     */
    private void leavePage() {
        activity.getGLRoot().lockRenderThread();
        hideLoading();
        hideTopLoading();
        activity.getStateManager().finishState(this);
        ((Gallery) activity).restoreActionBar();
        activity.getGLRoot().unlockRenderThread();
    }

    /**
     * Selection mode is left even when nothing was selected.
     */
    private void downloadSelected() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            cloudLoader.downloadItems(selectedPaths);
        }
        leaveSelectMode();
    }

    @Override
    public void onStateChanged() {

    }

    /**
     * The result is applied on the UI thread by AlbumLoadRunnable; result 2 is also logged with
     * the set's name.
     */
    @Override
    public void onSyncDone(SyncSet sync, int result) {
        if (result == 2) {
            LogUtil.info(TAG, "onSyncDone: " + ValueUtils.toLogString(sync.getName())
                    + " result=" + result);
        }

        activity.runOnUiThread(new AlbumLoadRunnable(this, result));
    }

    /**
     * The loader and the model both receive selectedEntries itself before leaveSelectMode; the
     * EXIT_SELECTION_MODE branch of onModeChanged clears that list. This runs after showProgress
     * and dismisses that dialog at the end.
     */
    final void deleteSelected() {
        if (selectedEntries != null && selectedEntries.size() > 0) {
            LogUtil.debug(TAG, " mCloudAlbumTitleInSelection2 . size = "
                    + selectedEntries.size());
            cloudLoader.deleteItems(selectedEntries,
                    new CloudAlbumListener(this));
            albumModel.setItems(selectedEntries);
            leaveSelectMode();
            dismissProgress();
        }
    }

    /**
     * Shows the shared delete progress dialog, building it on first use.
     */
    final void showProgress() {
        if(progressDialog==null){
            progressDialog = createProgressDialog(activity.getContext(),
                    R.string.delete_cloud_albums_to_trash, selectedEntries.size());
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void showDeleteDialog() {
        final String message = activity.getResources().getQuantityString(
                R.plurals.delete_cloud_albums_to_trash,
                selectionManager.getSelectedCount());
        showDialog(new DeleteDialogListener(this), message);
    }

    private void showDialog(DeleteDialogListener listener, String message) {
        new DialogBuilder(activity.getContext()).setMessage(message)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, listener)
                .setOnCancelListener(listener).create().show();
    }

    /**
     * Builds a non-cancelable, determinate dialog with max as the item count. The horizontal bar
     * is used only for two or more items, so a single item keeps the default spinner style.
     */
    private static ProgressDialog createProgressDialog(Context context,
                                                       int titleId, int max) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(titleId);
        dialog.setMax(max);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        if (max > 1) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        return dialog;
    }

    /**
     * Each call adds a new animated image centered in action_layout; hideTopLoading removes the
     * one that topLoadingView refers to. It returns true on both paths.
     */
    final boolean showTopLoading() {
        RelativeLayout actionLayout = activity
                .findViewById(R.id.action_layout);
        actionLayout.setVisibility(View.VISIBLE);

        if (actionLayout != null) {
            topLoadingView = new ImageView(activity);

            topLoadingView
                    .setImageResource(R.drawable.progress_loading_animation);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            actionLayout.addView(topLoadingView, params);
            return true;

        }
        return true;

    }

    /**
     * Posts a message with no arguments; CloudSyncListener uses it for MSG_SHOW_LOADING.
     */
    final void sendMessageToHandler(int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void removeMessages(int id) {
        handler.removeMessages(id);
    }

    /**
     * Posted to the UI thread because it changes Android views.
     */
    private void hideTopLoading() {
        activity.runOnUiThread(new HideTopLoadingRunnable(
                this));
    }

    /**
     * Cloud animation shown during the first load; returns false only when action_layout is
     * missing.
     */
    private boolean showBottomLoading() {
        RelativeLayout actionLayout = activity
                .findViewById(R.id.action_layout);
        actionLayout.setVisibility(View.VISIBLE);

        if (actionLayout == null) {
            return false;
        }
        bottomLoadingView = new ImageView(activity);
        bottomLoadingView
                .setImageResource(R.drawable.cloud_loading_animation);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionLayout.addView(bottomLoadingView, params);
        return true;

    }

    /**
     * Dropping a queued MSG_SHOW_LOADING keeps the top spinner from appearing afterwards; the
     * bottom spinner is removed on the UI thread.
     */
    final void hideLoading() {
        removeMessages(MSG_SHOW_LOADING);
        activity.runOnUiThread(new HideBottomLoadingRunnable(
                this));
    }
}
