package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Tells the app server about this device's push registration. Each call posts regId, the
 * signed-in "_email" and action ("register" or "unregister") to SERVER_URL_GCM; a reply with
 * status "1" counts as done. It runs the request on the calling thread, so callers use a
 * background thread.
 */
public final class ServerUtilities {

    /**
     * Records on GCMRegistrar whether the server accepted the id.
     */
    public static void registerDevice(Context context, String regId) {
        GCMRegistrar.setRegisteredOnServer(context, post(context, regId, "register"));
    }

    /**
     * Clears the registered flag once the server has removed the id.
     */
    public static void unregisterDevice(Context context, String regId) {
        if (post(context, regId, "unregister")) {
            GCMRegistrar.setRegisteredOnServer(context, false);
        }
    }

    private static boolean post(Context context, String regId, String action) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("regId", regId));
        params.add(new BasicNameValuePair("email", PreferenceManager.getDefaultSharedPreferences(context).getString("_email", "")));
        params.add(new BasicNameValuePair("action", action));
        JSONObject json = new JSONParser().makeHttpRequest(context.getString(R.string.SERVER_URL_GCM), "POST", params);
        return json != null && json.optString("status").equals("1");
    }
}
