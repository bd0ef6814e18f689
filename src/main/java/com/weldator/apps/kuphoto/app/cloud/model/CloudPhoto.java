package com.weldator.apps.kuphoto.app.cloud.model;

import android.graphics.Bitmap;

/**
 * Data for one cloud photo: a thumbnail, its path and a photo count.
 */
public class CloudPhoto {
	
	private Bitmap thumbnail; // 缩略图
	private String path; // 路径
	private int photoCount;
	private int count;
	
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	public int getPhotoCount() {
		return photoCount;
	}
	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Copies the given path into a new String, so a null path throws NullPointerException.
	 */
	public CloudPhoto(String path){
		this.path = new String(path);
	}

}
