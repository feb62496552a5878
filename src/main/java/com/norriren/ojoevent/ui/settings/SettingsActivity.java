/*
 * Turns location tracking on and off from one switch and keeps the "is_tracked" flag, which
 * RestartService also reads, in step with the service. The switch starts from the flag. Switching
 * off stores "0" and stops TrackingForegroundService. Switching on stores "1" and starts the
 * service in the foreground only when fine and coarse location are both already granted.
 */
package com.norriren.ojoevent.ui.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norriren.ojoevent.R;
import com.norriren.ojoevent.components.services.TrackingForegroundService;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.utils.AppUtils;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setScreen(this, R.layout.activity_settings, R.string.settings);
        MyPreferences preferences = new MyPreferences(this);
        SwitchCompat swTracking = findViewById(R.id.sw_tracking);
        swTracking.setChecked(preferences.getPreference("is_tracked").equals("1"));
        swTracking.setOnCheckedChangeListener((button, checked) -> {
            Intent intent = new Intent(this, TrackingForegroundService.class);
            if (!checked) {
                preferences.setPreference("is_tracked", "0");
                stopService(intent);
            } else if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                preferences.setPreference("is_tracked", "1");
                ContextCompat.startForegroundService(this, intent);
            } else {
                // Without both permissions it requests them with code 1 and unchecks the switch.
                // Unchecking runs this listener again with checked false, which stores "0" and
                // calls stopService, so the user must switch on again once the permissions are
                // granted.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                button.setChecked(false);
            }
        });
    }
}
