/*
 * Forwards window events to a PhotoGridLayout: item count changes go to its host, and selection
 * counts are refreshed in select mode.
 */
package com.weldator.apps.kuphoto.ui;

class ListenerAdapter implements WindowListener {
	final PhotoGridLayout owner;

	ListenerAdapter(PhotoGridLayout layout) {
		owner = layout;
	}

	@Override
	public void onItemChanged(int count) {
		owner.host.setItemCount(count);
		if(owner.selectionManager.isSelectMode())
            owner.selectionManager.refreshCount();
	}

	@Override
	public void onSettled() {
		// Asks the host to redraw after a slot or texture changes.
		owner.host.invalidate();
	}
}
