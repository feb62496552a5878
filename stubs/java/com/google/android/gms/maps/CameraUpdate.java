/* Stand-in for Google Maps (see SupportMapFragment): where the camera goes. */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
