/*
 * Turns a map position into a readable address line through the platform Geocoder, asking for at
 * most one match in the device's default locale.
 */
package com.norriren.ojoevent.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /** The place's address line, or "" when there is none or the lookup fails. */
    public static String getAddress(Context context, LatLng latLng) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
            // A null result throws here and is caught below, so null and empty both end in "".
            if (!addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
