/*
 * Wraps the private "ojoevent" SharedPreferences file with string-only access. A read of an absent
 * key returns an empty string. Writes and clears use apply, so they return before the change
 * reaches disk.
 */
package com.norriren.ojoevent.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences("ojoevent", Context.MODE_PRIVATE);
    }

    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isExists(String key) {
        return preferences.contains(key);
    }

    public void clearPreferences() {
        preferences.edit().clear().apply();
    }
}
