/*
 * Holds two static helpers: one builds a zoom matrix about a focus point, the other starts the
 * still-image camera.
 */
package com.weldator.apps.kuphoto.support;

import android.app.Activity;
import android.content.Intent;
import android.opengl.Matrix;
import android.provider.MediaStore;

/**
 * The view point of the cloud grid, and the camera app.
 */
public class Camera {

    /** Makes m zoom by scale about (x, y): the focus stays where it is, the rest moves. */
    public static void setViewMatrix(float[] m, float x, float y, float scale) {
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, x, y, 0);
        Matrix.scaleM(m, 0, scale, scale, 1);
        // Translating, scaling, then translating back keeps (x, y) fixed; a point 10 to its right
        // ends up 10 times scale to its right.
        Matrix.translateM(m, 0, -x, -y, 0);
    }

    /** Starts the camera app. */
    public static void openCamera(Activity activity) {
        // Starts whatever activity handles the still-image camera intent.
        activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }
}
