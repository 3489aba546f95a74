package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the push library's GCMRegistrar (shrunk names: a checkDevice, b checkManifest,
 * c onDestroy, f getRegistrationId, i isRegisteredOnServer). There is no push server here:
 * register() issues a registration id itself, stores it in the app's preferences file "gcm" and
 * starts the app's service <package>.GCMIntentService with action
 * "com.google.android.c2dm.intent.REGISTRATION" and the id in the extra "registration_id"
 * (see GCMBaseIntentService for every intent the service takes).
 */
public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String PREFERENCES = "gcm";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ON_SERVER = "registered_on_server";

    private GCMRegistrar() {
    }

    /** checkDevice: this stand-in serves every device. */
    public static void a(Context context) {
    }

    /** checkManifest: the app must declare its GCMIntentService. */
    public static void b(Context context) {
        try {
            context.getPackageManager().getServiceInfo(serviceName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("No service " + serviceName(context).getClassName()
                    + " in the manifest");
        }
    }

    /** onDestroy: the stand-in holds nothing for the context, so there is nothing to release. */
    public static void c(Context context) {
    }

    /** getRegistrationId. */
    public static String f(Context context) {
        return getRegistrationId(context);
    }

    /** The stored registration id, or "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** isRegisteredOnServer. */
    public static boolean i(Context context) {
        return preferences(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = UUID.randomUUID().toString();
        storeRegistrationId(context, registrationId);
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setComponent(serviceName(context));
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.startService(intent);
    }

    static void storeRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
    }

    private static ComponentName serviceName(Context context) {
        return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
