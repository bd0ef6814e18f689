/*
 * Implements every PhotoGridListener callback with an empty body, so a subclass can override only
 * the events it needs, or an instance can be given to setListener when no events matter.
 */
package com.weldator.apps.kuphoto.ui;

public class EmptyGridListener
  implements PhotoGridListener
{
  @Override
  public void onItemAction(int index, boolean scaleIconOn)
  {
  }

  @Override
  public void onItemFocused(int index)
  {
  }

  @Override
  public void onItemLongPressed(int index)
  {
  }

  @Override
  public void onItemTapped(int index)
  {
  }

  @Override
  public void onItemSideTapped(int index)
  {
  }

  @Override
  public void onItemSideLongTapped(int index)
  {
  }

  @Override
  public void onRangeChanged(int offset, int maxLen)
  {
  }

  @Override
  public void onScrollStateChanged(boolean state, int delta)
  {
  }

  @Override
  public void onSelectionMoved(int index)
  {
  }

  @Override
  public void onSelectionStarted(int index)
  {
  }
}
