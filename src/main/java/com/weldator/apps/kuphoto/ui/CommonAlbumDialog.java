/*
 * Shows a multi-choice dialog of albums; each row is the album name over its path and is checked
 * when isCommon is true. Each tap at once saves that album's path as common or not through the
 * application object. setAlbumData must come before showAlbums, which reads the list as it stands.
 */
package com.weldator.apps.kuphoto.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.GalleryAppImpl;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the albums it is given (maps with name, path, isCommon) with a check each; a check marks
 * the album as common at once.
 */
public class CommonAlbumDialog {
    private final Activity activity;
    private ArrayList<Map<String, Object>> albums = new ArrayList<Map<String, Object>>();

    public CommonAlbumDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAlbumData(ArrayList<Map<String, Object>> albums) {
        this.albums = albums;
    }

    public void showAlbums() {
        String[] names = new String[albums.size()];
        boolean[] checked = new boolean[albums.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = albums.get(i).get("name") + "\n" + albums.get(i).get("path");
            // Unboxing throws if a map lacks isCommon or holds null for it.
            checked[i] = (Boolean) albums.get(i).get("isCommon");
        }
        new AlertDialog.Builder(activity).setTitle(R.string.setting_common_albums)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ((GalleryAppImpl) activity.getApplication())
                                .setCommonAlbum((String) albums.get(which).get("path"), isChecked);
                    }
                }).setPositiveButton(R.string.button_ok, null).show();
    }
}
