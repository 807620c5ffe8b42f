package com.gardetro.videoplayer.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the default shared preferences that the settings screen writes.
 */
public class Preference {

    private final SharedPreferences preferences;

    private Preference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preference getInstance(Context context) {
        // Each call builds a new wrapper over the same default preferences file.
        return new Preference(context);
    }

    /**
     * The string stored under key, "" when none is.
     */
    public String Read(String key) {
        return preferences.getString(key, "");
    }
}
