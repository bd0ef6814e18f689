/*
 * Adapter for the cloud album list: every count and item comes straight from the page's shared
 * albums list. Any change to that list needs albumAdapter.notifyDataSetChanged() before the list
 * shows it.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetListRow;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumSetListView;

/**
 * One CloudAlbumSetListRow per entry of the page's albums, the "new album" entry last.
 */
class AlbumListAdapter extends BaseAdapter {
    final CloudAlbumListPage page;
    final CloudAlbumSetListView listView;
    final Context context;

    AlbumListAdapter(CloudAlbumListPage page, CloudAlbumSetListView listView, Context context) {
        this.page = page;
        this.listView = listView;
        this.context = context;
    }

    @Override
    public int getCount() {
        // albums is built by showAlbumList, so this adapter is only set on a list after that list
        // exists.
        return page.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return page.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is kept only when it is already a CloudAlbumSetListRow. Otherwise a new
        // row is built that knows the list view and the page. Either way bind fills it with the
        // entry at this position.
        CloudAlbumSetListRow row = convertView instanceof CloudAlbumSetListRow
                ? (CloudAlbumSetListRow) convertView : new CloudAlbumSetListRow(context, listView, page);
        row.bind(page.albums.get(position));
        return row;
    }
}
