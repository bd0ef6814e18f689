/*
 * Builds a horizontal row in code: a hidden cancel-icon indicator, a 64 dp cover, a weighted
 * caption and a ToggleImageLayout. bind tags the row with its CloudPhoto and fills caption and
 * cover; update reads the list view's status and pending album to decide what shows, turning the
 * indicator with a 200 ms CameraRotateAnimation when asked. Taps on the indicator or the pending
 * toggle open a confirm dialog, and onDialogConfirmed clears the list's pending delete at status 3
 * and hands the row to the ViewClickListener.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

import uk.co.senab.photoview.DialogBuilder;

/**
 * One row of the cloud album list, tagged with its album: delete indicator (shown at list status
 * 2), cover, caption with name and item count, and a toggle image that becomes the delete control
 * while the row awaits delete (status 3). The "new album" entry is never deletable.
 */
public class CloudAlbumSetListRow extends LinearLayout implements View.OnClickListener {
    final Context context;
    final CloudAlbumSetListView listView;
    final ViewClickListener listener;
    View indicatorView;
    Drawable iconDrawable;
    Drawable checkedDrawable;
    /**
     * Half the screen width in pixels, e.g. 540 on a screen 1080 pixels wide.
     */
    int textMaxWidth;
    private final ImageView cover;
    private final CaptionRowLayout caption;
    private final ToggleImageLayout toggle;
    /**
     * The edit state last shown; update compares against it so the indicator changes only when the
     * state does.
     */
    private boolean editing = false;

    public CloudAlbumSetListRow(Context context, CloudAlbumSetListView listView, ViewClickListener listener) {
        super(context);
        this.context = context;
        this.listView = listView;
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textMaxWidth = getResources().getDisplayMetrics().widthPixels / 2;

        ImageView indicator = new ImageView(context);
        indicator.setImageResource(ThemeResources.getCancelIconId());
        indicator.setVisibility(GONE);
        indicator.setOnClickListener(this);
        indicatorView = indicator;
        addView(indicator);

        // 64 dp, e.g. 128 px at density 2.0, truncated by the int cast.
        int coverSize = (int) (64 * getResources().getDisplayMetrics().density);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(coverSize, coverSize));

        caption = new CaptionRowLayout(this, context, null);
        caption.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the caption whatever space the indicator, cover and toggle
        // leave.
        addView(caption, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        checkedDrawable = getResources().getDrawable(ThemeResources.getDeleteIconId());
        toggle = new ToggleImageLayout(this, context, null);
        addView(toggle);
    }

    public void bind(CloudPhoto album) {
        setTag(album);
        String path = album.getPath();
        int count = album.getPhotoCount();
        // The name is the text after the last '/', e.g. "/a/b/Trips" gives "Trips", and a path
        // without a slash is kept whole; a negative or Integer.MAX_VALUE count leaves the count
        // line empty.
        caption.setCaption(path.substring(path.lastIndexOf('/') + 1), count < 0 || count == Integer.MAX_VALUE
                ? "" : getResources().getQuantityString(R.plurals.number_of_photos, count, count));
        if (album.getThumbnail() != null) {
            cover.setImageBitmap(album.getThumbnail());
        } else {
            // Without a thumbnail the theme's placeholder icon is shown.
            cover.setImageResource(ThemeResources.getThumbIconId());
        }
        // bind never animates, so the indicator jumps straight to the list's current state.
        update(false);
    }

    /**
     * Shows the state the list's status gives this row, animating the indicator when asked.
     */
    void update(boolean animate) {
        // The tag set by bind is required here; update before bind has no album to read.
        CloudPhoto album = (CloudPhoto) getTag();
        // A count of Integer.MAX_VALUE marks the row that can never be deleted.
        boolean deletable = album.getPhotoCount() != Integer.MAX_VALUE;
        // Only the list's pendingAlbum, compared by identity, shows the delete control, and only
        // at status 3.
        boolean pending = deletable && listView.getStatus() == 3 && album == listView.pendingAlbum;
        toggle.setChecked(pending);
        // Outside the pending state the toggle has no listener and is not clickable, so taps on it
        // do nothing.
        toggle.setOnClickListener(pending ? this : null);
        toggle.setClickable(pending);

        boolean edit = deletable && listView.getStatus() == 2;
        if (edit != editing) {
            editing = edit;
            caption.setExpanded(edit);
            if (animate) {
                // Turns -90 degrees when entering edit and 90 when leaving, with the listener
                // chosen to match the direction.
                CameraRotateAnimation rotate = new CameraRotateAnimation(edit ? -90 : 90);
                rotate.setDuration(200);
                rotate.setAnimationListener(edit ? new ShowAnimationListener(this) : new HideAnimationListener(this));
                indicatorView.startAnimation(rotate);
            } else {
                // Without animation, the indicator's visibility is set directly.
                indicatorView.setVisibility(edit ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The indicator or the delete control was tapped: ask before deleting.
     */
    @Override
    public void onClick(View v) {
        // One listener handles the positive and negative buttons and a cancel.
        ConfirmDialogListener confirm = new ConfirmDialogListener(this);
        new DialogBuilder(context)
                .setMessage(R.string.delete_album_confirm)
                .setPositiveButton(R.string.delete, confirm)
                .setNegativeButton(R.string.cancel, confirm)
                .setOnCancelListener(confirm)
                .create().show();
    }

    void onDialogConfirmed() {
        // At status 3 the pending mark is cleared before the listener is told; from an indicator
        // tap at status 2 the row is only reported.
        if (listView.getStatus() == 3) {
            listView.clearPendingDelete();
        }
        listener.onViewClick(this);
    }
}
