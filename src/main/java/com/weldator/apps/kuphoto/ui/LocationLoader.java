/*
 * Reverse-geocodes one coordinate pair on a new worker thread and, when a locality comes back,
 * posts itself to the owning window's handler as message 2 so that execute can set the title
 * there. latLng[0] is passed to getFromLocation as the latitude and latLng[1] as the longitude.
 * The worker writes place before posting, and execute only reads it afterwards.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.List;

/**
 * Looks up, on its own thread, the town a section's cover photo was taken in, then hands it to the
 * section on the window's handler (code 2).
 */
class LocationLoader implements Runnable, RefreshTask {
    private final Context context;
    private final double[] latLng;
    private final AlbumSlot item;
    private String place;

    private LocationLoader(Context context, double[] latLng, AlbumSlot item) {
        this.context = context;
        this.latLng = latLng;
        this.item = item;
    }

    static void loadLocation(Context context, double[] latLng, TitledItem item) {
        // The cast needs the item to be an AlbumSlot; any other TitledItem throws
        // ClassCastException here, on the caller's thread, before a thread is started.
        new Thread(new LocationLoader(context, latLng, (AlbumSlot) item)).start();
    }

    @Override
    public void run() {
        try {
            // At most one address is asked for, and a null or empty result leaves place null.
            List<Address> addresses = new Geocoder(context).getFromLocation(latLng[0], latLng[1], 1);
            if (addresses != null && !addresses.isEmpty())
                place = addresses.get(0).getLocality();
        } catch (IOException e) {
            // no geocoder service: the place stays unknown
        }
        // Nothing is posted when no locality was found, so a section with no known place keeps its
        // old title. The message carries this task, and execute is what applies the place.
        if (place != null)
            item.owner.handler.obtainMessage(2, this).sendToTarget();
    }

    @Override
    public void execute() {
        item.setTitle(place);
    }
}
