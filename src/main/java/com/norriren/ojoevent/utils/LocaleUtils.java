package com.norriren.ojoevent.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.norriren.ojoevent.data.local.preference.MyPreferences;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Applies the language stored under "language"; without one the device's language stays.
     */
    public static void setLocale(Context context) {
        String language = new MyPreferences(context).getPreference("language");
        if (!language.isEmpty()) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
