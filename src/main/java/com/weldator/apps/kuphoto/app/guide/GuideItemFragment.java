/*
 * One guide page showing a single image that fills and crops to its frame. newInstance packs the
 * image resource and a last-page flag into arguments; onCreate restores them from saved state when
 * present, else from those arguments, and onSaveInstanceState writes them back under the same keys
 * so a recreated page keeps its image. Screen density is also read in onCreate.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GuideItemFragment extends Fragment {
    private int contentRes = 0;
    private boolean isLast = false;
    private float density = 1f;

    /**
     * Pages must be made here rather than with the bare constructor, because onCreate reads the
     * arguments bundle and a missing one would throw.
     */
    public static GuideItemFragment newInstance(int contentRes, boolean isLast) {
    	
        GuideItemFragment fragment = new GuideItemFragment();

        Bundle args = new Bundle();
        args.putInt("GuideItemFragment:Content", contentRes);
        args.putBoolean("key_islast", isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority, so after recreation the values come from onSaveInstanceState
        // under the same two keys.
        if (savedInstanceState != null) {
            contentRes = savedInstanceState.getInt("GuideItemFragment:Content");
            isLast = savedInstanceState.getBoolean("key_islast");
        } else {
            Bundle args = getArguments();
            contentRes = args.getInt("GuideItemFragment:Content");
            isLast = args.getBoolean("key_islast");
        }
        
        DisplayMetrics dm = new DisplayMetrics();
        // Density comes from the activity's window service, so this needs the fragment to be
        // attached.
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);  
        wm.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(contentRes);
        
        new Button(getActivity());
        
        new CheckBox(getActivity());
        
        FrameLayout rootFrame = new FrameLayout(getActivity());
        rootFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
        // The frame holds the image alone, so the page shows only the picture.
        rootFrame.addView(imageView);

        return rootFrame;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("GuideItemFragment:Content", contentRes);
        outState.putBoolean("key_islast", isLast);
    }
}
