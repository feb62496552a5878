/*
 * Shows a list of SOS contacts passed in as a JSON array extra and lets the user alert all of them
 * at once by SMS or email, with the current address and a map link. onCreate parses the "sos"
 * extra once, hands that same array to SOSAdapter, and folds its phone and email fields into the
 * values the two button handlers capture. Both handlers need fine and coarse location permission
 * before building an intent. getLocation reads a last known fix and registers this activity as a
 * location listener, and onDestroy unregisters it. The bottom navigation sends home back and opens
 * the calendar.
 */
package com.norriren.ojoevent.ui.sos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.norriren.ojoevent.R;
import com.norriren.ojoevent.data.entities.User;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.databinding.ActivitySosBinding;
import com.norriren.ojoevent.ui.calendar.CalendarActivity;
import com.norriren.ojoevent.utils.LocationUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class SOSActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, LocationListener {

    /**
     * Assigned in onCreate, which always runs before onResume, so onResume can rely on it.
     */
    private ActivitySosBinding binding;
    private User user;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the SOS tab each time the screen comes back to the foreground; the selection
        // reaches onNavigationItemSelected, where the SOS id falls to the default branch and does
        // nothing.
        binding.bnNavigation.setSelectedItemId(R.id.sos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sos);
        MyPreferences preferences = new MyPreferences(this);
        binding.btnBack.setOnClickListener(v -> onBackPressed());
        // The stored user JSON is deserialized once here; only its name is read later, for the
        // email subject.
        user = new Gson().fromJson(preferences.getPreference("user"), User.class);
        binding.bnNavigation.setOnNavigationItemSelectedListener(this);
        try {
            // Without the "sos" extra no adapter is attached and neither SOS button gets a click
            // listener.
            if (getIntent().hasExtra("sos")) {
                JSONArray data = new JSONArray(getIntent().getStringExtra("sos"));

                SOSAdapter sosAdapter = new SOSAdapter(this, data);
                binding.rvClients.setNestedScrollingEnabled(false);
                binding.rvClients.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                binding.rvClients.setAdapter(sosAdapter);
                binding.rvClients.setVisibility(View.VISIBLE);

                // Worked example: contacts with phones 111 and 222 give "111;222;", a
                // semicolon-separated recipient list for the smsto URI; emails gets one slot per
                // contact.
                String phones = "";
                String[] emails = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    // A contact missing "phone" throws before its email is read, which leaves that
                    // emails slot null; a contact missing only "email" still adds its phone.
                    try {
                        phones += data.getJSONObject(i).getString("phone") + ";";
                        emails[i] = data.getJSONObject(i).getString("email");
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                // The lambda below can only capture an effectively final variable, and phones is
                // reassigned in the loop.
                String finalPhones = phones;
                binding.btnSosSms.setOnClickListener(view -> {
                    // Both permissions must be granted; otherwise this tap only requests them with
                    // code 1 and sends nothing.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        smsIntent(finalPhones);
                    } else {
                        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION};
                        ActivityCompat.requestPermissions(SOSActivity.this, permissions, 1);
                    }
                });
                binding.btnSosEmail.setOnClickListener(view -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        emailIntent(emails);
                    } else {
                        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION};
                        ActivityCompat.requestPermissions(SOSActivity.this, permissions, 1);
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with an smsto URI addresses one message to every number, with the address and
     * the map link as the sms_body text.
     */
    private void smsIntent(String phones) {
        Uri smsUri = Uri.parse("smsto:" + phones);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);

        // getLocation runs once per coordinate read here, so each call registers the listener
        // again and reads the last known fix again; if there is no fix, the coordinates come from
        // an empty Location.
        intent.putExtra("sms_body", LocationUtils.getAddress(this, new LatLng(getLocation().getLatitude(), getLocation().getLongitude())) +
                "\n http://maps.google.com/maps?f=q&q="
                + getLocation().getLatitude()
                + "," + getLocation().getLongitude() + "&z=16");

        startActivity(intent);
    }

    /**
     * Sends the same body as the SMS to every address, including any null slots left by parsing;
     * the rfc822 type and the chooser offer email-capable apps.
     */
    private void emailIntent(String[] emails) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, emails);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " SOS From " + user.getName());
        i.putExtra(Intent.EXTRA_TEXT, LocationUtils.getAddress(this, new LatLng(getLocation().getLatitude(), getLocation().getLongitude())) +
                "\n http://maps.google.com/maps?f=q&q="
                + getLocation().getLatitude()
                + "," + getLocation().getLongitude() + "&z=16");
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, getString(R.string.chooseEmailApp)));
    }

    /**
     * Returns an empty Location when neither location permission is granted. Otherwise it takes
     * the first enabled provider in the order network, GPS, passive, starts updates to this
     * listener, and returns that provider's last known fix. The result is never null.
     */
    private Location getLocation() {
        Location location = new Location("");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            // Uses the same request code 1 as the SOS buttons.
            ActivityCompat.requestPermissions(this, permissions, 1);
            return location;
        }
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isNetworkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isPassiveLocationEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
            if (isNetworkLocationEnabled || isGPSLocationEnabled || isPassiveLocationEnabled) {
                if (isNetworkLocationEnabled) {
                    // A minimum time and distance of 0 asks for every update, but the listener
                    // callbacks are empty, so the value used always comes from
                    // getLastKnownLocation.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else if (isGPSLocationEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }
        }
        // No last known fix yet: fall back to an empty location
        if (location == null) {
            location = new Location("");
        }
        return location;
    }

    /**
     * Removes this listener from every provider that getLocation registered it with, so updates
     * stop with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Required by LocationListener; updates are ignored because the fix is read on demand in
     * getLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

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


    /**
     * Home goes back; calendar opens CalendarActivity and finishes this screen so it leaves the
     * back stack. It returns true for every id, so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                onBackPressed();
                break;
            case R.id.calendar:
                startActivity(new Intent(this, CalendarActivity.class));
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
