// Stand-in for Google Maps' MarkerOptions (see com/google/android/gms/maps/SupportMapFragment.java).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    /**
     * Null accepted here; Google Maps throws.
     */
    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
