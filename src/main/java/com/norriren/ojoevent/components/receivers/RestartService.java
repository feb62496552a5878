/*
 * Reads the "is_tracked" flag that SettingsActivity sets to "1" or "0". Only when it is "1" and
 * ActivityManager does not list TrackingForegroundService, it starts that service in the
 * foreground. An unset flag or any other value does nothing, and the running check avoids a second
 * start request.
 */
package com.norriren.ojoevent.components.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.norriren.ojoevent.components.services.TrackingForegroundService;
import com.norriren.ojoevent.data.local.preference.MyPreferences;
import com.norriren.ojoevent.utils.AppUtils;

/** The tracking alarm: starts the service again while tracking is on and it isn't running. */
public class RestartService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new MyPreferences(context).getPreference("is_tracked").equals("1")
                && !AppUtils.isMyServiceRunning(context, TrackingForegroundService.class)) {
            ContextCompat.startForegroundService(context, new Intent(context, TrackingForegroundService.class));
        }
    }
}
