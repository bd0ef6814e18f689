/*
 * Base for per-item effects applied while the grid draws: onProgress stores the animation fraction
 * in progress, and subclasses read it in drawItem to transform each item before its cell is drawn.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;
import com.weldator.apps.kuphoto.anim.BaseAnimation;

public abstract class ItemAnimationEffect extends BaseAnimation
{
  protected float progress = 0.0F;

  public ItemAnimationEffect()
  {
    setInterpolator(new DecelerateInterpolator(4.0F));
    setDuration(1500);
  }

  public abstract void drawItem(GLCanvas canvas, int index, Rect rect);

  @Override
  protected void onProgress(float fraction)
  {
    this.progress = fraction;
  }
}
