package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the time of the last update check, in milliseconds as a string, in the default
 * preferences.
 */
public class UpdateManager {

    private SharedPreferences preferences;

    public UpdateManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the default literal "" itself when no check has been stored, since Signin compares
     * the result with != "".
     */
    public String getLastCheckTime() {
        return preferences.getString("lastUpdateCheckTime", "");
    }

    public void setLastCheckTime(String time) {
        preferences.edit().putString("lastUpdateCheckTime", time).commit();
    }
}
