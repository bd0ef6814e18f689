/*
 * One pager page that shows a single cloud photo with its name and a progress bar. loadPhoto hands
 * the URL to ImageLoader with an 800 by 800 size and a placeholder icon, and PageViewHandler swaps
 * the progress bar for the image on message 2. Taps on the photo toggle the activity's title bar
 * and the fragment's bottom bar together through PhotoTapListener, and barsShown records which
 * state is current. The context must be a Gallery, because showBars and hideBars cast it.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.ThemeResources;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;
import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;

import uk.co.senab.photoview.ImageLoader;
import uk.co.senab.photoview.PhotoView;

public class CloudPageView extends FrameLayout
{

    PhotoView photoView;
    int index;
    Handler handler;
    /**
     * Starts true so the first tap hides the bars.
     */
    boolean barsShown;
    private TextView titleView;
    private ProgressBar progressBar;
    private Context context;
    private CloudLink photo;
    private BaiduCloudManager cloudApi;
    CloudPhotoFragment fragment;


    public CloudPageView(Context context, CloudPhotoFragment fragment)
    {
        super(context);
        index = 0;
        handler = new PageViewHandler(this);
        barsShown = true;
        this.context = context;
        this.fragment = fragment;
        cloudApi = BaiduCloudManager.getInstance(context);
        initViews();
    }

    private void initViews()
    {
        View view = LayoutInflater.from(getContext()).inflate(2130968591, null);
        photoView = view.findViewById(2131427374);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        titleView = view.findViewById(2131427375);
        progressBar = view.findViewById(2131427376);
        addView(view);
    }

    final void showImage()
    {
        progressBar.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }

    public void loadPhoto(CloudLink photo, int index)
    {
        this.photo = photo;
        // Any exception while reading the photo or starting the load is printed and swallowed,
        // leaving the views as they were.
        try
        {
            Log.e("SetData", "SetDataSetDataSetDataSetDataSetDataSetDataSetData");
            String url = this.photo.getUrl();
            titleView.setText(this.photo.getName());
            ImageLoader.getInstance(context).display(photoView, progressBar, url, ThemeResources.getThumbIconId(), 800, 800, new PhotoLoadListener(this));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Afterwards PageViewHandler skips showImage, because it checks photoView for null first.
     */
    public void releasePhoto()
    {
        photoView = null;
    }

    final void showBars()
    {
        ((Gallery)context).showTitleBar();
        barsShown = true;
    }

    final void hideBars()
    {
        ((Gallery)context).hideTitleBar();
        barsShown = false;
    }
}
