/*
 * Stacks two ImageViews in one frame: the row icon and a checked image. setChecked shows exactly
 * one of them, and the checked image is hidden at first. Construction also stores the loaded icon
 * on the row, and it reads row.checkedDrawable, so that field must be set before this view is
 * built.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldator.apps.kuphoto.app.ThemeResources;

class ToggleImageLayout extends FrameLayout {
	private ImageView image;
	private ImageView checkedImage;
	final CloudAlbumSetListRow row;

	public ToggleImageLayout(CloudAlbumSetListRow row,
			Context ct, AttributeSet attr) {
		this(row, ct, attr, 0);
	}

	public ToggleImageLayout(CloudAlbumSetListRow row,
			Context ct, AttributeSet attr, int defStyle) {
		super(ct, attr, defStyle);
		this.row = row;

		image = new ImageView(ct, attr);
		// The drawable is written back to row.iconDrawable, so the row holds the same instance
		// this view shows.
		row.iconDrawable =  getResources().getDrawable(ThemeResources.getAlbumRowIconId());
		image.setImageDrawable(row.iconDrawable);
		addView(image);


		checkedImage = new ImageView(ct, attr);
		// checkedDrawable is read only once, here, so assigning the field later does not change
		// this view.
		checkedImage.setBackgroundDrawable(row.checkedDrawable);
		addView(checkedImage);
		checkedImage.setVisibility(View.GONE);
	}

	public void setChecked(boolean checked){

		if (checked) 
		{
			image.setVisibility(View.GONE);
			checkedImage.setVisibility(View.VISIBLE);
		} 
		else 
		{
			checkedImage.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}
	}
}
