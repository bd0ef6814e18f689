/*
 * Moves an integer from its current value toward a target over a duration of 150, interpolating
 * linearly in onProgress; GridLayoutState owns two of these and steps them through advance.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.anim.BaseAnimation;

public class OffsetAnimator extends BaseAnimation
{
  private float progress = 0.0F;
  private int start = 0;
  private int current = 0;
  private int target;

  public void animateTo(int value)
  {
    this.start = this.current;
    this.target = value;
    this.progress = 0.0F;
    setDuration(150);
    start();
  }

  public int getCurrent()
  {
    return this.current;
  }

  public float getProgress()
  {
    return this.progress;
  }

  public int getTarget()
  {
    return this.target;
  }

  public boolean isFinished()
  {
    return this.progress == 1.0F;
  }

  @Override
  protected void onProgress(float fraction)
  {
    this.progress = fraction;
    // For example, start 0, target 100 and fraction 0.25 give 25. On completion, current and
    // target both reset to 0, so getTarget then reads 0 and the next animateTo starts from 0.
    this.current = Math.round(this.start + fraction * (this.target - this.start));
    if (fraction == 1.0F)
    {
      this.current = 0;
      this.target = 0;
    }
  }
}
