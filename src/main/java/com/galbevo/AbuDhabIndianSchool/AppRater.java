/*
 * Decides on each launch whether to ask for a rating, keeping its state in the private "apprater"
 * preferences file: a launch counter, the first-launch time and a stop flag. onAppLaunched updates
 * and commits the counter and time, then hands the same editor to showRateDialog, whose buttons
 * write through it later. Rating or refusing sets the stop flag, after which every onAppLaunched
 * call returns at once.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches in the "apprater" preferences and, once the app has been launched
 * LAUNCHES_UNTIL_PROMPT times and DAYS_UNTIL_PROMPT days have passed since the first launch,
 * offers to rate it on the store. Rating or refusing stops the prompt for good; "Later" starts the
 * launch count again.
 */
public class AppRater {

    /**
     * Measured from date_firstlaunch: 3 days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms after the
     * first launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void onAppLaunched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once this flag is set, nothing is counted or shown again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        // The first recorded launch stores 1, so the seventh launch is the first to reach the
        // threshold.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 is the default for a missing key and means no first launch is stored yet; the time
        // written here is never changed afterwards.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.commit();

        // 24L keeps the product in long arithmetic. Example: first launch at T and seventh launch
        // at T + 2 days fails the time test; each later launch checks again until T + 3 days.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
            showRateDialog(context, editor);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        String appName = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate " + appName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            // With no app to open market: links, the store's web page is opened
                            // instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + context.getPackageName())));
                        }
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the count restarts and date_firstlaunch stays, so the dialog
                        // returns on the seventh launch after this one.
                        editor.putLong("launch_count", 0);
                        editor.commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                    }
                })
                .show();
    }
}
