/*
 * Posted by scrollToItem with a delay, run turns pinch and gesture handling back on.
 */
package com.weldator.apps.kuphoto.ui;

class ScrollUnlockRunnable
  implements Runnable
{
  final PhotoGridView owner;

  ScrollUnlockRunnable(PhotoGridView view)
  {
    this.owner = view;
  }

  @Override
  public void run()
  {
    this.owner.scaleEnabled = true;
  }
}
