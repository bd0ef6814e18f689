package com.weldator.apps.kuphoto.app;

class ActionAdapter implements ControlListener {
	final PhotoPage page;

	ActionAdapter(PhotoPage photoPage) {
		this.page = photoPage;
	}

	@Override
	public void onTap() {
		// A tap locks controls with flag 1; a visibility change releases it.
		page.lockControls(1);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		page.unlockControls(1);
	}
}
