/*
 * Wraps a Callback so PhotoGridView can post it to its Handler; run only invokes that callback.
 */
package com.weldator.apps.kuphoto.ui;

class CallbackRunnable
  implements Runnable
{
  final Callback listener;
  final PhotoGridView owner;

  CallbackRunnable(PhotoGridView view, Callback callback)
  {
    this.owner = view;
    this.listener = callback;
  }

  @Override
  public void run()
  {
    this.listener.run();
  }
}
