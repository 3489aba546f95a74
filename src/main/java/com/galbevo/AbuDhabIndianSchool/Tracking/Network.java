/*
 * Reports connectivity from the type and state of the active network, and offers a dialog that
 * leads to system settings. getConnectivityStatus stores the ConnectivityManager in a static
 * field, and isOnline reads that field afterwards, so isOnline calls getConnectivityStatus first.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class Network {
	/**
	 * These are codes belonging to this class, returned by getConnectivityStatus; they are not
	 * ConnectivityManager's type values.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NONE = 0;
	public static ConnectivityManager connectivityManager = null;

	/**
	 * An active network of any type other than Wi-Fi or mobile also maps to TYPE_NONE.
	 */
	public static int getConnectivityStatus(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo net = connectivityManager.getActiveNetworkInfo();
		if (net != null) {
			if (net.getType() == ConnectivityManager.TYPE_WIFI) {
				return TYPE_WIFI;
			} else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
				return TYPE_MOBILE;
			}
		}
		return TYPE_NONE;
	}

	/**
	 * Returns true only when the active network is Wi-Fi or mobile, its state is CONNECTED, and
	 * isConnected is true. With no active network, the result stays false.
	 */
	public static boolean isOnline(Context context) {
		boolean result = false;
		int conn = getConnectivityStatus(context);
		if (conn == TYPE_WIFI
				&& connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
			result = connectivityManager.getActiveNetworkInfo().isConnected();
		} else if (conn == TYPE_MOBILE
				&& connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
			result = connectivityManager.getActiveNetworkInfo().isConnected();
		} else if (conn == TYPE_NONE) {

		}
		return result;
	}

	/**
	 * The context must be able to show a dialog and start an activity; callers pass the activity
	 * itself. Settings opens the main system settings screen, and Cancel just closes the dialog.
	 */
	public static void showNoInternetDialog(final Context context) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Network settings");

		alert.setMessage("Internet is Disabled. Please Enable");

		alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				context.startActivity(intent);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				arg0.cancel();

			}
		});
		alert.show();

	}
}
