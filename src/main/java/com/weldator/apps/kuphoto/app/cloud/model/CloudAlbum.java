/*
 * Holds an album's title and cover bitmap for display; size has a getter but no setter, so it
 * stays zero.
 */
package com.weldator.apps.kuphoto.app.cloud.model;

import android.graphics.Bitmap;

public class CloudAlbum  {
	
	private String title; // 题目
	private int size;
	private Bitmap cover; // 封面
	
	public CloudAlbum(String title) {
		
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getSize() {
		return size;
	}	
	
	public Bitmap getCover() {
		return cover;
	}
	public void setCover(Bitmap cover) {
		this.cover = cover;
	}

}
