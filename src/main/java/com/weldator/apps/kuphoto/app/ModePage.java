/*
 * Shows local media as a sectioned grid built by an AlbumSet over the host's data set, and can
 * open one section as a plain GridPhotoLayer in the same PhotoGridView. albumLayer decides which
 * of the two states is active, and lifecycle, back and tap handling all branch on it. Selection
 * lives in the SelectionManager and in each section's AlbumSlot: toggles and header taps change
 * the slots, then recount moves select mode, which reaches the bar and title through onModeChanged
 * and onItemSelected. ToolbarPanel and SelectButton read the state back through the
 * ToolbarCallback methods.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.ui.AlbumSlot;
import com.weldator.apps.kuphoto.ui.EmptyGridListener;
import com.weldator.apps.kuphoto.ui.GridDimens;
import com.weldator.apps.kuphoto.ui.GridPhotoLayer;
import com.weldator.apps.kuphoto.ui.GridSpec;
import com.weldator.apps.kuphoto.ui.MenuItemListener;
import com.weldator.apps.kuphoto.ui.PhotoGridLayout;
import com.weldator.apps.kuphoto.ui.PhotoGridView;
import com.weldator.apps.kuphoto.ui.SelectButton;
import com.weldator.apps.kuphoto.ui.SelectionListener;
import com.weldator.apps.kuphoto.ui.SelectionManager;
import com.weldator.apps.kuphoto.ui.TextureLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The phone's photos and videos in sections: mode 1 one section per folder (tab 0), mode 2 one
 * per day (tab 1). A long press starts selecting; the toolbar then acts on the selection.
 */
public class ModePage extends BasePage implements SelectionListener, MenuItemListener, ToolbarCallback {
    /**
     * Passed to AlbumSet to choose how the sections group the items.
     */
    private final int mode;
    SelectionManager selection;
    PhotoGridView view;
    PhotoGridLayout layout;
    AlbumSet source;
    private ToolbarPanel toolbar;
    private SelectButton selectButton;
    /** The album open in a plain grid, or null while the sections show. */
    GridPhotoLayer albumLayer;
    /**
     * The set behind albumLayer; taps in the open album are indices into it.
     */
    private MediaSet album;

    public ModePage(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onCreate(Bundle data, Bundle saved) {
        // The listener is set before any selection can change, so the bar and title follow every
        // mode change.
        selection = new SelectionManager(activity, true);
        selection.setListener(this);
        GridSpec spec = new GridSpec();
        spec.portraitSpan = activity.getResources().getInteger(R.integer.grid_span_portrait_large);
        spec.landscapeSpan = activity.getResources().getInteger(R.integer.grid_span_landscape_large);
        // 4 dp between cells, e.g. 8 px at density 2.0 after rounding.
        spec.spacing = Math.round(4 * activity.getResources().getDisplayMetrics().density);
        view = new PhotoGridView(activity, spec);
        layout = new PhotoGridLayout(activity, selection, view, new GridDimens(activity),
                activity.getResources().getColor(ThemeResources.getSecondaryColorId()));
        view.setAdapter(layout);
        view.setListener(new GridListener());
        source = new AlbumSet(activity.getDataSet(), mode);
        // The layout gets its source here, but the source is first prepared in onResume.
        layout.setSource(source);
        RelativeLayout main = activity.findViewById(R.id.main);
        toolbar = new ToolbarPanel(this, activity, main);
        // The select label is looked up in main's last child, so views added to main between the
        // toolbar and this line would change which child is searched.
        selectButton = new SelectButton(activity,
                main.getChildAt(main.getChildCount() - 1).findViewById(R.id.toolbarSelectText), this);
    }

    @Override
    public void onResume() {
        setContentPane(view);
        ((Gallery) activity).setTitleText(activity.getString(R.string.app_name));
        // With an album open, its grid is refreshed and the opened-cell filter and highlight are
        // dropped, so coming back from the photo page shows every cell; the sections are not
        // reloaded.
        if (albumLayer != null) {
            albumLayer.refreshGrid();
            albumLayer.setFilter(null);
            albumLayer.clearSelection();
            return;
        }
        // Otherwise the section resources are reloaded and the source is prepared again each time
        // the page is shown.
        layout.reloadResources();
        source.prepare();
    }

    @Override
    public void onPause() {
        // With an album open only its grid is released; select mode and the section cells are kept
        // for the return.
        if (albumLayer != null) {
            albumLayer.releaseGrid();
            return;
        }
        // Leaving select mode first lets onModeChanged clear the selections and restore the title
        // before the cells are reset.
        selection.exitSelectMode();
        layout.reset();
    }

    @Override
    public void handleBack() {
        // Back undoes one level at a time: the selection first, then an open album, and only then
        // the page itself.
        if (selection.isSelectMode())
            selection.exitSelectMode();
        else if (albumLayer != null)
            closeAlbum();
        else
            super.handleBack();
    }

    /** The section's items in a plain grid, until back. */
    private void openAlbum(int section) {
        // The section index chosen in the header becomes the album; its grid replaces the section
        // adapter on the same view.
        album = source.getAlbum(section);
        albumLayer = new GridPhotoLayer(activity, view, selection,
                activity.getResources().getColor(ThemeResources.getSecondaryColorId()));
        view.setAdapter(albumLayer);
        albumLayer.setGrid(album);
        view.scrollToOffset(0);
    }

    private void closeAlbum() {
        albumLayer.releaseGrid();
        albumLayer = null;
        view.setAdapter(layout);
        view.setItemCount(layout.getItemCount());
    }

    /** A video plays in MovieActivity; a photo opens on the photo page, fading in from the grid. */
    private void open(MediaSet set, MediaItem item) {
        // Videos leave for a separate activity with a file Uri built from the item key, which is
        // used as a file path.
        if (item.isVideo()) {
            activity.startActivity(new Intent(activity, MovieActivity.class)
                    .setData(Uri.fromFile(new File(item.getKey().toString()))));
            return;
        }
        // Called while the grid is still the content pane, before startState pauses this page.
        TextureLoader.loadTexture(activity, view);
        Bundle data = new Bundle();
        data.putString("media-set", set.getKey().toString());
        // PhotoPage opens at the item's position within its own set, not at the grid index.
        data.putInt("index", set.indexOf(item.getKey()));
        activity.getStateManager().startState(new PhotoPage(), data);
    }

    /** Storage was mounted: the sections are read again. */
    void reload() {
        source.prepare();
    }

    /** Selects or unselects the item at index, then counts the selection again. */
    private void toggle(int index) {
        // Membership is kept per section by item key; for a key the section holds, the toggle
        // removes it, otherwise it adds it.
        AlbumSlot section = layout.getSectionForIndex(index);
        DataEvent key = layout.getCellAt(index).imageSource.getKey();
        if (section.containsItem(key))
            section.removeItem(key);
        else
            section.addItem(key);
        recount();
    }

    /**
     * Entering select mode before counting lets the first long press start selecting; if the count
     * comes out 0, e.g. after unselecting the only selected item, select mode is left again
     * straight away.
     */
    private void recount() {
        selection.enterSelectMode();
        selection.refreshCount();
        if (selection.getSelectedCount() == 0)
            selection.exitSelectMode();
        view.invalidate();
    }

    private class GridListener extends EmptyGridListener {
        @Override
        public void onItemAction(final int index, boolean icon) {
            // An open album takes precedence; only in the sections does select mode decide between
            // toggling and opening.
            if (albumLayer != null) {
                // The opened cell is left out of the snapshot the photo page fades from.
                albumLayer.setSelectedIndex(index);
                // Only the tapped index is filtered out; onResume clears the filter and highlight
                // again.
                albumLayer.setFilter(position -> position != index);
                open(album, album.getItem(index));
            } else if (selection.isSelectMode()) {
                toggle(index);
            } else {
                // The cell's section set is passed, so the photo page browses that whole section.
                open(layout.getSectionForIndex(index).item, layout.getCellAt(index).imageSource);
            }
        }

        @Override
        public void onItemLongPressed(int index) {
            // Long presses in an open album are ignored; in the sections they start or extend the
            // selection.
            if (albumLayer == null)
                toggle(index);
        }

        /** The header's right icon opens the section as an album. */
        @Override
        public void onItemSideLongTapped(int index) {
            openAlbum(index);
        }

        /** The header's left icon selects the whole section, or none of it. */
        @Override
        public void onItemSideTapped(int index) {
            AlbumSlot section = layout.getSection(index);
            // A section that is dirty with no individual items becomes not dirty; any other state,
            // including a partial one, becomes dirty, and the item list is cleared either way, so
            // the first tap gives the whole section and the next gives none.
            section.dirty = !(section.dirty && section.items.isEmpty());
            section.clearItems();
            recount();
        }
    }

    @Override
    public void onItemSelected(DataEvent item, boolean changed) {
        int count = selection.getSelectedCount();
        // The label shows the "all" state only when the selected count equals the total over every
        // section.
        selectButton.updateLabel(count == getCountOfAll());
        ((Gallery) activity).setTitleText(String.format(activity.getResources()
                .getQuantityString(R.plurals.number_of_items_selected, count), count));
        toolbar.refresh();
    }

    @Override
    public void onModeChanged(int change) {
        if (change == ENTER_SELECTION_MODE) {
            ((Gallery) activity).enterSelectionBar();
        } else if (change == EXIT_SELECTION_MODE) {
            layout.clearSelections();
            ((Gallery) activity).leaveSelectionBar();
            ((Gallery) activity).setTitleText(activity.getString(R.string.app_name));
            view.invalidate();
        }
        toolbar.refresh();
    }

    @Override
    public ArrayList<DataEvent> getAllItems() {
        return layout.collectItems(source.root);
    }

    /** The select label's menu: every section chosen, or none. */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Selects everything unless everything is already selected; e.g. 3 of 10 selected gives
        // all = true, 10 of 10 gives false.
        boolean all = selection.getSelectedCount() < getCountOfAll();
        for (int i = 0; i < source.getCount(); i++) {
            AlbumSlot section = layout.getSection(i);
            section.dirty = all;
            section.clearItems();
        }
        selectButton.updateLabel(all);
        recount();
        return true;
    }

    /**
     * Recomputed on every call by summing each section's item count.
     */
    private int getCountOfAll() {
        int count = 0;
        for (int i = 0; i < source.getCount(); i++)
            count += source.getItemCount(i);
        return count;
    }

    @Override
    public boolean isVisible() {
        // The toolbar shows only in select mode.
        return selection.isSelectMode();
    }

    @Override
    public boolean isButtonChecked(int buttonId) {
        return true;
    }

    @Override
    public boolean isButtonEnabled(int buttonId) {
        // The select button stays enabled with nothing selected; every other button needs at least
        // one selected item.
        return buttonId == R.id.toolbarSelect || selection.getSelectedCount() > 0;
    }

    @Override
    public void onButtonClicked(int buttonId) {
        ArrayList<String> paths = new ArrayList<String>();
        // The paths are built from the same collectItems call getAllItems uses, before any button
        // is handled.
        for (DataEvent key : layout.collectItems(source.root))
            paths.add(key.toString());
        switch (buttonId) {
            case R.id.toolbarSelect:
                selectButton.onClick(null);
                break;
            case R.id.toolbarDump:
                ((Gallery) activity).finishUploadPick(paths);
                break;
            case R.id.toolbarShare:
                ((Gallery) activity).sharePopup.show(paths.get(0), 1);
                break;
            case R.id.toolbarDelete:
                // Files are deleted first; then select mode is left, the source is read again and
                // the cells recycled so the grid follows the new contents.
                for (String path : paths)
                    new File(path).delete();
                selection.exitSelectMode();
                source.prepare();
                layout.recycleCells();
                break;
        }
    }

    @Override
    public void onStateChanged() {
    }
}
