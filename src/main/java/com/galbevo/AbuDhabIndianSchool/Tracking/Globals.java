/*
 * Static helpers: one rewrites a date string from one pattern to another, and the other asks
 * Network whether the device is online.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Globals {

    /**
     * Note the argument order: the target pattern comes before the source pattern. For example,
     * "14:05:00" read with "HH:mm:ss" and written with "hh:mm a" gives "02:05 PM" under an English
     * default locale. If parsing fails, the error is logged and null is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public static String reformatDate(String objDate, String newDateFormat,String oldDateFormat) {
        String date = null;
        try {
            DateFormat converter = new SimpleDateFormat(oldDateFormat);
            Date dates = converter.parse(objDate);
            date =new SimpleDateFormat(newDateFormat).format(dates);
        } catch (ParseException e) {
            Log.e("AbuDhabIndianSchool", e.getMessage());
        }
        return date;
    }

    public static boolean isNetworkAvailable(Context context) {
        return Network.isOnline(context);
    }


}
