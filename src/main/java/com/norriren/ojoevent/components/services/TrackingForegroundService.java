/*
 * Runs as a foreground service that listens for location fixes and posts each one to the server's
 * location endpoint. onCreate creates the notification channel, enters the foreground, and
 * registers this object as listener with one provider. Each onLocationChanged reads the "user"
 * JSON and the "password" that LoginActivity stores and sends them with the coordinates; responses
 * and failures are ignored. onDestroy unregisters the listener, so SettingsActivity's stopService
 * ends the updates.
 */
package com.norriren.ojoevent.components.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.data.entities.User;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.data.remote.api.RetrofitWebService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends each location fix, with the stored user's id and password, to the server. */
public class TrackingForegroundService extends Service implements LocationListener {
    private static final String CHANNEL_ID = "tracking";

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and the channel must exist before a
        // notification that names it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.tracking), NotificationManager.IMPORTANCE_LOW));
        }
        // Entering the foreground here meets the rule for services started with
        // ContextCompat.startForegroundService, as RestartService and SettingsActivity do.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_marker)
                .setContentText(getString(R.string.tracking_on))
                .build());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Providers are tried in this order, and only the first enabled one is used; if none is
        // enabled, no updates are requested.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // A minimum time and distance of zero ask for every fix the provider reports.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
                break;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        MyPreferences preferences = new MyPreferences(this);
        User user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        RetrofitWebService.getService().postLocation(user.getId(), preferences.getPreference("password"),
                location.getLatitude(), location.getLongitude()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
