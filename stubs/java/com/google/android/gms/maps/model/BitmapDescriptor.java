/* Stand-in for Google Maps (see SupportMapFragment): a marker's image, by resource id. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
