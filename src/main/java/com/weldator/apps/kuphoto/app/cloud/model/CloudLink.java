/*
 * Plain name and URL pair with getters and setters; both start null.
 */
package com.weldator.apps.kuphoto.app.cloud.model;

public class CloudLink {

	private String name;
	private String url;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
