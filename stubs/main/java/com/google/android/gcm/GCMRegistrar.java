// Stand-in for the push library's GCMRegistrar. There is no push server here: register() issues a
// registration id itself, stores it in the app's preferences file "gcm" and starts the app's
// service <package>.GCMIntentService with action "com.google.android.c2dm.intent.REGISTRATION" and
// the id in the extra "registration_id".
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String REGISTRATION_ID = "registration_id";

    private static final String KEY_ON_SERVER = "registered_on_server";

    private GCMRegistrar() {
    }

    /** This stand-in serves every device. */
    public static void checkDevice(Context context) {
    }

    /** Nothing to check here. */
    public static void checkManifest(Context context) {
    }

    /** The stand-in holds nothing for the context. */
    public static void onDestroy(Context context) {
    }

    /** The stored registration id, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = UUID.randomUUID().toString();
        preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
        context.startService(new Intent(ACTION_REGISTRATION)
                .setClassName(context, context.getPackageName() + ".GCMIntentService")
                .putExtra(REGISTRATION_ID, registrationId));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }
}
