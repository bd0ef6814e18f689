/*
 * Shows the set named by "media-set", starting at "index", through a PhotoDataAdapter feeding a
 * SlotLayout; PhotoSourceAdapter and ActionAdapter tie the model back to this page. A slideshow
 * swaps the content pane for an ImageSwitchTransition and a main-looper Runnable that shows the
 * current photo, advances the index and reposts itself. locks is a bit set that lockControls and
 * unlockControls change; the slideshow button acts only while no bit is set.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weldator.apps.kuphoto.data.PhotoDataAdapter;
import com.weldator.apps.kuphoto.ui.ImageSwitchTransition;
import com.weldator.apps.kuphoto.ui.PhotoSource;
import com.weldator.apps.kuphoto.ui.RawTexture;
import com.weldator.apps.kuphoto.ui.SlotLayout;

/**
 * One photo of a set full screen ("media-set": the set's key, "index": the photo); swipes move to
 * the next and previous ones. The title bar's right button starts a slideshow, which back stops.
 * Title buttons are ignored while a photo loads.
 */
public class PhotoPage extends BasePage implements OverlayListener {
    /**
     * Delay between slides in milliseconds.
     */
    private static final int SLIDE_MS = 3000;
    PhotoDataAdapter dataModel;
    private PhotoSource photoSource;
    SlotLayout view;
    ImageSwitchTransition slideshow;
    /**
     * Bit flags of loads in progress; zero means the title buttons work.
     */
    private int locks;
    /**
     * Bound to the main looper, so every slide runs on the UI thread alongside the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            try {
                // The image request is run directly with call(), so the slide is decoded on this
                // thread before the next one is scheduled; a failure is logged and the show still
                // advances.
                slideshow.setImage(photoSource.getCurrentItem().requestImage(1).call(), 0);
            } catch (Exception e) {
                LogUtil.error("PhotoPage", "slide not decoded", e);
            }
            // Wraps to the first photo after the last, e.g. count 5 and current 4 gives 0.
            dataModel.setCurrentPhoto((dataModel.getCurrentPhoto() + 1) % dataModel.getCount());
            handler.postDelayed(this, SLIDE_MS);
        }
    };

    @Override
    public void onCreate(Bundle data, Bundle saved) {
        dataModel = new PhotoDataAdapter(activity.getThumbnailCache(),
                activity.getDataSet().find(data.getString("media-set")), data.getInt("index"),
                new ActionAdapter(this));
        photoSource = new PhotoSourceAdapter(this);
        view = new SlotLayout(activity, photoSource, dataModel);
        // The model is prepared only after the view exists, so the view is ready for what it
        // loads.
        dataModel.prepare();
    }

    @Override
    public void onResume() {
        setContentPane(view);
        ((Gallery) activity).setOverlayListener(this);
        ((Gallery) activity).setPrimaryIcon(ThemeResources.getSlideshowIconId());
        // Removing the entry means the snapshot is used once; without one the field becomes null.
        view.fade = (RawTexture) activity.getTransitionStore().remove("fade_texture");
    }

    @Override
    public void onPause() {
        // Stopping here keeps slides from being posted while the page is hidden.
        stopSlideshow();
        ((Gallery) activity).hidePrimaryIcon();
    }

    @Override
    public void handleBack() {
        // The first back ends a running slideshow and restores the photo view; only the next back
        // releases the model and leaves the page.
        if (slideshow != null) {
            stopSlideshow();
            setContentPane(view);
        } else {
            dataModel.recycle();
            activity.getStateManager().finishState(this);
        }
    }

    private void stopSlideshow() {
        if (slideshow != null) {
            handler.removeCallbacks(nextSlide);
            slideshow.release();
            slideshow = null;
        }
    }

    @Override
    public void onButtonClick(int buttonId) {
        // Button 0 starts the slideshow unless a load holds a lock or one is already running.
        if (buttonId == 0 && locks == 0 && slideshow == null) {
            slideshow = new ImageSwitchTransition();
            setContentPane(slideshow);
            handler.post(nextSlide);
        }
    }

    PhotoDataAdapter getPhotoDataAdapter() {
        return dataModel;
    }

    int getCurrentIndex() {
        return dataModel.getCurrentPhoto();
    }

    void lockControls(int flag) {
        // OR keeps the other flags, e.g. 0b01 | 0b10 = 0b11, and unlocking 0b01 then leaves 0b10.
        locks |= flag;
    }

    /** A photo has loaded: it is drawn. */
    void unlockControls(int flag) {
        locks &= ~flag;
        view.invalidate();
    }
}
