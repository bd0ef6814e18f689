package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import com.weldator.apps.kuphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    @Test
    public void leavingPartWayStoresThePositionAndReopeningResumesThere() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .setData(Uri.fromFile(video));

        ActivityController<MovieActivity> first = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        VideoView view = first.get().findViewById(R.id.surface_view);
        shadowOf(view).setDuration(180000);
        view.seekTo(60000);
        first.pause().stop().destroy();

        MovieActivity second = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        view = second.findViewById(R.id.surface_view);
        assertEquals(60000, view.getCurrentPosition());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(second.isFinishing());
    }
}
