package com.weldator.apps.kuphoto.ui;

/**
 * Forwards window events to PhotoGridLayout and applies display state when needed.
 */
class ListenerAdapter implements WindowListener {
	final PhotoGridLayout owner;

	ListenerAdapter(PhotoGridLayout photoview) {
		owner = photoview;
	}

	@Override
	public void onItemChanged(int i) {
		owner.host.setItemCount(i);
		if(owner.selectionManager.isSelectMode())
            owner.selectionManager.refreshCount();
	}

	@Override
	public void onSettled() {
		owner.host.invalidate();
	}
}
