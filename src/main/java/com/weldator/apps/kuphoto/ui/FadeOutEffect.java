/*
 * Shifts each item along z: by 128 at the start, 64 halfway, and 0 when progress reaches 1.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;

public class FadeOutEffect extends ItemAnimationEffect
{
  @Override
  public void drawItem(GLCanvas canvas, int index, Rect rect)
  {
    canvas.translate(0.0F, 0.0F, 128.0F * (1.0F - this.progress));
  }
}
