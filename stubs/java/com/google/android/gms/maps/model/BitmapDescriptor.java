/* Stand-in for Google Maps (see SupportMapFragment): a marker's image. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
