// Stand-in for Google Maps' Marker (see com/google/android/gms/maps/SupportMapFragment.java).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final Runnable onChange;
    /** Read by the map view that draws this marker. */
    public Bitmap icon;

    public Marker(MarkerOptions options, Runnable onChange) {
        position = options.position;
        title = options.title;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor.bitmap;
        onChange.run();
    }
}
