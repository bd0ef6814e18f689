/*
 * Holds a width and height, stored as floats from integer inputs.
 */
package com.weldator.apps.kuphoto.ui;

public class Dimensions {
	private float width;
	private float height;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
