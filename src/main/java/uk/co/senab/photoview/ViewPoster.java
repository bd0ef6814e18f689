package uk.co.senab.photoview;

import android.os.Build;
import android.view.View;

/**
 * Provides an API which mimics a {@link View#post(Runnable)} API. Where native
 * version is available it is used, otherwise a simple fallback is used where
 * the Runnable is posted after 16 ms.
 */
public class ViewPoster {
    
    public static void post(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            JellyBeanPoster.post(view, runnable);
        } else {
            // 1000 / 60 is integer division, giving 16 ms, about one frame at 60 frames per
            // second.
            view.postDelayed(runnable, 1000 / 60);
        }
    }
}
