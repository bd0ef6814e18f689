/*
 * Full-screen pager over the photos of one cloud folder, with a bottom bar for move, delete and
 * share, and title-bar buttons for close and download. onCreateView starts an asynchronous
 * listing; PhotoListReceiver posts the list to the handler as message 1, and handleLoadedMessage
 * builds the adapter and jumps to the start page. A move or delete click shows a confirm dialog
 * and records pendingAction, which DeleteDialogListener reads on confirm. A delete runs under a
 * progress dialog, and DeleteDoneCallback posts message 2 so deleteItemUI removes the page on the
 * handler's thread. The activity must be a Gallery, because several methods cast it.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.app.CloudPageHost;
import com.weldator.apps.kuphoto.app.DownloadActivity;
import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.OverlayListener;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.baidu.PhotoUtils;
import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;
import com.weldator.apps.kuphoto.app.guide.GuideDialog;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

import uk.co.senab.photoview.DialogBuilder;
import uk.co.senab.photoview.FullWidthDialog;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("NewApi")
public class CloudPhotoFragment extends Fragment
    implements CloudBarListener, OverlayListener
{

    CloudPhotoViewPager pager;
    CloudPhotoPagerAdapter adapter;
    Handler handler;
    Activity activity;
    BaiduCloudManager cloudApi;
    /**
     * 1 for delete, 2 for move, -1 when no confirmation is pending. It is set after the dialog is
     * shown and reset by DeleteDialogListener.
     */
    int pendingAction;
    private int startIndex;
    private String albumPath;
    public CloudBottomBar bottomBar;
    /**
     * Null until the listing arrives; onBarAction and onButtonClick do nothing while it is null or
     * empty.
     */
    ArrayList<CloudLink> photos;
    private boolean loading;
    /**
     * Set by moveItem to the moved page and reset to -1 by deleteItemUI.
     */
    public int currentPosition;
    ProgressDialog progressDialog;
    /**
     * Owner that closes the page, holds the share manager, and provides the activity whose title
     * bar this page sets up.
     */
    CloudPageHost host;

    /**
     * path is the folder passed to listFilesAsync. index is the page to open once the list arrives,
     * and it is applied in handleLoadedMessage.
     */
    public CloudPhotoFragment(CloudPageHost pageHost, String path, int index)
    {
        pendingAction = -1;
        photos = null;
        loading = false;
        bottomBar = null;
        handler = new CloudPhotoHandler(this);
        photos = null;
        loading = false;
        currentPosition = -1;
        progressDialog = null;
        startIndex = -1;
        albumPath = null;
        startIndex = index;
        albumPath = path;
        host = pageHost;
    }

    /**
     * The fragment registers as overlay listener here, and bindGallery registers it again on every
     * resume.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        cloudApi = BaiduCloudManager.getInstance(activity);
        // The bar is created only when the activity contains this layout. Otherwise bottomBar
        // stays null and every bar call below is guarded.
        RelativeLayout layout = activity.findViewById(2131427516);
        if(layout != null)
            bottomBar = new CloudBottomBar(this, activity, layout);
        ((Gallery)activity).setOverlayListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.e("", "`````````onCreateView");
        // setupPager starts the listing here, so each newly created view requests the folder
        // again.
        View view = inflater.inflate(2130968590, container, false);
        setupPager(view);
        return view;
    }

    private void setupPager(View view)
    {
        pager = view.findViewById(2131427373);
        // Keeps two pages on each side of the current one alive, so neighbouring photos are
        // already loaded when swiped to.
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(20);
        // The list arrives later through PhotoListReceiver, so the pager has no adapter until
        // handleLoadedMessage runs.
        cloudApi.listFilesAsync(albumPath, new PhotoListReceiver(this));
    }

    /**
     * Runs on the handler's thread. startIndex is applied after setAdapter, because the pager
     * needs an adapter before it can select a page; index 3 of 10 opens the fourth photo.
     */
    void handleLoadedMessage(Message message)
    {
        photos = (ArrayList)message.obj;
        for(Iterator iterator = photos.iterator(); iterator.hasNext(); Log.e("TAG", (new StringBuilder()).append("pic --`````").append(((CloudLink)iterator.next()).getName()).toString()));
        adapter = new CloudPhotoPagerAdapter(activity, this, photos);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startIndex);
    }

    /**
     * Move sets pendingAction to 2 and returns, and delete breaks out of the switch to set 1.
     * Share acts at once without a dialog and leaves pendingAction as it was. Other ids, including
     * the bar's own, do nothing. pendingAction can be set after the dialog is shown because the
     * dialog's click can only arrive later on the same thread.
     */
    public void onBarAction(int id)
    {
        if (photos != null && photos.size() != 0)
        {
            switch(id)
            {
            default:
                return;

            case 2131427363:
                showMoveConfirm();
                pendingAction = 2;
                return;

            case 2131427366:
                showDeleteConfirm();
                break;

            case 2131427369:
                shareItem();
                return;
            }
            pendingAction = 1;
            return;
        }
    }

    /**
     * Passes the current page's URL, alone in a list, to the Gallery's move. The bar is hidden
     * first, and currentPosition records the page.
     */
    final void moveItem()
    {
        int position = pager.getCurrentItem();
        String path = photos.get(position).getUrl();
        ArrayList paths = new ArrayList();
        paths.add(path);
        bottomBar.hide();
        AnalyticsHelper.trackEvent(activity, "CloudPageItemMove");
        ((Gallery)activity).moveCloudFiles(paths);
        currentPosition = position;
    }

    public void onBarCreated()
    {
    }

    /**
     * Both confirm dialogs use DeleteDialogListener; which action runs is decided by
     * pendingAction, not by the listener.
     */
    private void showMoveConfirm()
    {
        String message = activity.getResources().getQuantityString(2131623938, 1);
        showDialog(new DeleteDialogListener(this), message);
    }

    /**
     * A quantity of 1 selects the single-item form of the message.
     */
    private void showDeleteConfirm()
    {
        String message = activity.getResources().getQuantityString(2131623936, 1);
        showDialog(new DeleteDialogListener(this), message);
    }

    /**
     * The position is captured now and carried by the callback, so the page removed later is the
     * one the user confirmed, even if the pager moves during the delete.
     */
    final void deleteItem()
    {
        int position = pager.getCurrentItem();
        String path = photos.get(position).getUrl();
        cloudApi.deleteCloudFile(path, new DeleteDoneCallback(this, position));
    }

    /**
     * Runs on the handler's thread through message 2. It removes the photo and the adapter's
     * cached view for that position, refreshes the pager, closes the progress dialog, and closes
     * the page once the last photo is gone.
     */
    public void deleteItemUI(int position)
    {
        Log.e("Morgan" , "----------------------------doDeleteUI___>" + position);
        photos.remove(position);
        adapter.pageViews.remove(Integer.valueOf(position));
        adapter.notifyDataSetChanged();
        dismissProgress();
        currentPosition = -1;
        if (photos.size() == 0)
        {
            host.finishPage();
        }
        AnalyticsHelper.trackEvent(activity, "CloudPageItemMove");
    }

    public void onResume()
    {
        super.onResume();
        bindGallery();
        // onPause only hides the bar, so every resume (back from the download screen, say) shows
        // it again, with the hint while it is needed; bottomBar is null only with no bar layout.
        if(bottomBar != null)
        {
            bottomBar.showBar();
            if(AccountPrefs.isCloudGuideNeeded(AccountPrefs.getPreferences(activity)))
            {
                new GuideDialog(activity, 2130968612).show();
            }
        }
    }

    /**
     * Sets up the Gallery's title bar for this page: shows it, puts the close icon first and the
     * download icon second, and registers this fragment again as the overlay listener.
     */
    private void bindGallery()
    {
        ((Gallery)host.activity).resetTitleBar();
        ((Gallery)host.activity).showTitleBar();
        ((Gallery)host.activity).setPrimaryIcon(ThemeResources.getCloseIconId());
        ((Gallery)host.activity).setSecondaryIcon(ThemeResources.getDownloadIconId());
        ((Gallery)host.activity).setOverlayListener(this);
    }

    /**
     * Hides the bar; onDestroy detaches and drops it.
     */
    public void onPause()
    {
        super.onPause();
        if(bottomBar != null)
        {
            bottomBar.hide();
        }
    }

    /**
     * Hides, detaches and nulls the bar; the null also stops PhotoTapListener from toggling it.
     */
    public void onDestroy()
    {
        super.onDestroy();
        if(adapter != null && adapter.pageViews != null)
            for(int i = 0; i < adapter.pageViews.size(); i++)
            {
                View view = adapter.pageViews.get(i);
                if(view != null);
            }

        if(bottomBar != null)
        {
            bottomBar.hide();
            bottomBar.detach();
            bottomBar = null;
        }
    }

    /**
     * Id 1 downloads the current photo once photos are loaded, and id 0 closes the page; other ids
     * are ignored.
     */
    public void onButtonClick(int id)
    {
        switch(id)
        {
        case 1:
            if(photos != null && photos.size() != 0)
            {
                downloadItem();
                AnalyticsHelper.trackEvent(activity, "CloudPageItemDownload");
                return;
            }
            break;

        case 0:
            host.finishPage();
            break;
        }
    }

    /**
     * Queues the current photo's URL for download, then opens DownloadActivity.
     */
    private void downloadItem()
    {
        int position = pager.getCurrentItem();
        String path = photos.get(position).getUrl();
        ArrayList paths = new ArrayList();
        paths.add(path);
        cloudApi.downloadFiles(paths);
        activity.startActivity(new Intent(activity, DownloadActivity.class));
    }

    /**
     * One listener handles both buttons and cancellation; its onClick tells the buttons apart by
     * the button constant.
     */
    private void showDialog(DeleteDialogListener listener, String message)
    {
        FullWidthDialog dialog = (new DialogBuilder(activity)).setMessage(message).
                setPositiveButton(2131689676, listener).
                setNegativeButton(2131689523, listener).create();
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    /**
     * The dialog is created once and reused. A max of 1 keeps the default style, because
     * createProgressDialog only switches to horizontal above 1.
     */
    final void showProgress()
    {
        if(progressDialog == null)
        {
            progressDialog = createProgressDialog(activity, 2131689552, 1);
        }
        progressDialog.show();
    }

    /**
     * Not cancelable, so it stays up until dismissProgress, which deleteItemUI calls when the
     * delete completes.
     */
    private static ProgressDialog createProgressDialog(Context context, int titleId, int max)
    {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(titleId);
        dialog.setMax(max);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        if(max > 1)
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return dialog;
    }

    /**
     * Checks isShowing, so it can be called even when no dialog was shown.
     */
    private void dismissProgress()
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shares a local file path derived from the current photo's URL, not the URL itself.
     */
    public void shareItem()
    {
        String localName = buildLocalPath();
        Log.d("CloudPhotoFragment", (new StringBuilder()).append("LocalName  = ").append(localName).toString());
        host.shareManager.show(localName, 1);
        AnalyticsHelper.trackEvent(activity, "CloudPageItemShare");
    }

    /**
     * Joins thumbnailDir, a slash, and the big-thumbnail name PhotoUtils derives from the current
     * photo's URL.
     */
    private String buildLocalPath()
    {
        int position = pager.getCurrentItem();
        String fileName = PhotoUtils.bigThumbnailName(photos.get(position).getUrl());
        return (new StringBuilder()).append(PhotoUtils.thumbnailDir).append("/").append(fileName).toString();
    }
    
}
