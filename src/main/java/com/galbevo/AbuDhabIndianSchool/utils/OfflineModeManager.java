package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers in the default preferences whether the app has finished its first run.
 */
public class OfflineModeManager {

    private SharedPreferences preferences;

    public OfflineModeManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * True until markFirstRunDone has been called once.
     */
    public boolean isAppFirstRun() {
        return preferences.getBoolean("isAppFirstRun", true);
    }

    public void markFirstRunDone() {
        preferences.edit().putBoolean("isAppFirstRun", false).commit();
    }
}
