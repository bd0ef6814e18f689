/*
 * Rotates a view in its own plane about its centre, starting at the given angle and easing back to
 * upright.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CameraRotateAnimation extends Animation
{

    private float angle;
    private float centerX;
    private float centerY;
    private Camera camera;

    public CameraRotateAnimation(float angle)
    {
        camera = new Camera();
        this.angle = angle;
    }

    /**
     * The pivot is half the view's own size, so a 200 by 100 view pivots at (100, 50).
     */
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = 0.5F * width;
        centerY = 0.5F * height;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        Matrix matrix = transformation.getMatrix();
        // The camera is reused for every frame, so save and restore keep one frame's rotation from
        // adding to the next.
        camera.save();
        // At interpolatedTime 0 the rotation is the full angle and at 1 it is 0. With angle 90 and
        // interpolatedTime 0.5 it is 45.
        camera.rotateZ(angle - angle * interpolatedTime);
        camera.getMatrix(matrix);
        // Moving the centre to the origin before the camera matrix and back after it makes the
        // view turn about its centre, not its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
