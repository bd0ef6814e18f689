package com.weldator.apps.kuphoto.app;

/**
 * Adapter that forwards tap and visibility events to the host page as loading flag 1.
 */
class GalleryActionAdapter implements ControlListener {
    final CloudAlbumPage host;

    GalleryActionAdapter(CloudAlbumPage page) {
        host = page;
    }

    @Override
    public void onTap() {
        host.setLoadingFlag(1);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        host.clearLoadingFlag(1);
    }
}
