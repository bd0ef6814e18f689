package com.weldator.apps.kuphoto.app;

class ActionAdapter implements ControlListener {
	final PhotoPage page;

	ActionAdapter(PhotoPage photoPage) {
		this.page = photoPage;
	}

	@Override
	public void onLoadingStarted() {
		// A load locks controls with flag 1; its end releases it.
		page.lockControls(1);
	}

	@Override
	public void onLoadingFinished(boolean hasItems) {
		page.unlockControls(1);
	}
}
