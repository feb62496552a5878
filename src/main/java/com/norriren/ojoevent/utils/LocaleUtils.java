/*
 * Applies the stored language code to the context's resources by changing its Configuration in
 * place.
 */
package com.norriren.ojoevent.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.norriren.ojoevent.data.local.preference.MyPreferences;

import java.util.Locale;

public class LocaleUtils {

    /** Applies the stored "language"; without one the device's language stays. */
    public static void setLocale(Context context) {
        String language = new MyPreferences(context).getPreference("language");
        if (!language.isEmpty()) {
            Configuration configuration = context.getResources().getConfiguration();
            // The stored value is used as a bare language code with no country, so a value of "fr"
            // gives French for every region.
            configuration.setLocale(new Locale(language));
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }
}
