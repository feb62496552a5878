/* Stand-in for Google Maps (see SupportMapFragment): keeps its markers. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * An empty body here; Google Maps moves the camera to the update.
     */
    public void animateCamera(CameraUpdate update) {
    }

    public List<Marker> getMarkers() {
        return markers;
    }
}
