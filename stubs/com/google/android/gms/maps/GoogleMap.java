// Stand-in for Google Maps' GoogleMap (see SupportMapFragment.java): markers and the camera of the
// plain map view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapCanvas canvas;
    private boolean myLocationEnabled;

    GoogleMap(MapCanvas canvas) {
        this.canvas = canvas;
    }

    public void clear() {
        canvas.markers.clear();
        canvas.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, canvas::invalidate);
        canvas.markers.add(marker);
        canvas.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        canvas.target = update.target;
        canvas.zoom = update.zoom;
        canvas.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored: no location dot is drawn and no permission is checked, unlike
        // the real map.
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        canvas.clickListener = listener;
    }
}
