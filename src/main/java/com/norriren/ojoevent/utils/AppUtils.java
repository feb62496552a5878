/*
 * Static helpers: one finds whether a service class is running by comparing class names in
 * ActivityManager's list; the other sets up a screen with the shared header.
 */
package com.norriren.ojoevent.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

import com.norriren.ojoevent.R;

public class AppUtils {

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. From API 26, getRunningServices
        // returns only the caller's own services, which still includes this app's tracking
        // service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Shows a screen with the shared header: its title and a back button. */
    public static void setScreen(Activity activity, int layoutId, int titleId) {
        activity.setContentView(layoutId);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(titleId);
        activity.findViewById(R.id.btn_back).setOnClickListener(v -> activity.onBackPressed());
    }
}
