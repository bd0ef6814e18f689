package com.weldator.apps.kuphoto.app;

/**
 * Adapter that forwards the start and end of a load to the host page as loading flag 1.
 */
class GalleryActionAdapter implements ControlListener {
    final CloudAlbumPage host;

    GalleryActionAdapter(CloudAlbumPage page) {
        host = page;
    }

    @Override
    public void onLoadingStarted() {
        host.setLoadingFlag(1);
    }

    @Override
    public void onLoadingFinished(boolean hasItems) {
        host.clearLoadingFlag(1);
    }
}
