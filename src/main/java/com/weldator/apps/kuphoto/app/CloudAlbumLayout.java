/*
 * Root GL view of CloudAlbumPage. It lays out the grid between the top and bottom padding, and
 * draws its children through a matrix built from the page's zoom focus and scale.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.support.Camera;
import com.weldator.apps.kuphoto.ui.GLCanvas;
import com.weldator.apps.kuphoto.ui.GLView;

class CloudAlbumLayout extends
        GLView {
    private final float mMatrix[] = new float[16];
    final CloudAlbumPage page;

    CloudAlbumLayout(CloudAlbumPage cloudAlbumPage) {
        this.page = cloudAlbumPage;
    }

    @Override
    protected void layoutChildren(boolean changed, int left, int top,
                                  int right, int bottom) {
        page.cloudMenu.updateLayout();
        int topMargin = page.config.paddingTop;
        // This is a bottom edge, not a height. For example, top 0, bottom 1000 and paddingBottom
        // 120 give 880, so albumView spans from paddingTop to 880.
        int contentHeight = (bottom - top) - page.config.paddingBottom;
        int contentWidth = right - left;

        if (page.hasPhotoGrid) {
            page.photoGrid.layout(left, topMargin, right, contentHeight);
        } else {
            page.albumModel.onDataEvent(null);
        }

        page.albumView
                .layout(0, topMargin,
                        contentWidth, contentHeight);


    }

    @Override
    protected void drawContent(GLCanvas canvas) {
        // Saving and restoring the matrix keeps the zoom from affecting anything drawn after this
        // view.
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        Camera.setViewMatrix(mMatrix, getWidth() / 2
                + page.zoomFocusX, getHeight() / 2
                + page.zoomFocusY, page.zoomScale);
        canvas.multiplyMatrix(mMatrix, 0);
        super.drawContent(canvas);
        canvas.restore();
    }
}
