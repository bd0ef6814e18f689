/*
 * Adds a photo's GPS position, read from its EXIF data, to a media item. Videos and files without
 * a position keep 0,0.
 */
package com.weldator.apps.kuphoto.data;

import android.media.ExifInterface;
import java.io.File;
import java.io.IOException;

/**
 * A media file with the place it was taken, from the photo's EXIF data; 0,0 when unknown.
 */
public class ImageItem extends MediaItem {
    public double latitude;
    public double longitude;

    public ImageItem(File file, boolean video) {
        super(file, video);
        // Videos skip the EXIF read altogether.
        if (video)
            return;
        try {
            float[] latLong = new float[2];
            // getLatLong returns false when no position is stored, and the fields then stay 0.
            if (new ExifInterface(file.getPath()).getLatLong(latLong)) {
                latitude = latLong[0];
                longitude = latLong[1];
            }
        } catch (IOException e) {
            // no EXIF data: the place stays unknown
        }
    }
}
