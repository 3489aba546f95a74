/*
 * Reports whether the device has a connected network of type WIFI or MOBILE.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNetwork = false;

        // Scans every entry and returns true if any WIFI or MOBILE entry is connected, with names
        // compared ignoring case. Other types never count, and an empty array gives false.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected())
                    isNetwork = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected())
                    isNetwork = true;
            }
        }

        return isNetwork;
    }
}
