package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push library's GCMBaseIntentService: an IntentService that hands each intent
 * to the app's callbacks. The intents it takes (there is no push server here; GCMRegistrar.register
 * or a test sends them):
 * - action "com.google.android.c2dm.intent.REGISTRATION":
 *   extra "registration_id" (String): the id is stored and onRegistered(context, id) runs;
 *   extra "unregistered" (any value): the stored id is cleared and onUnregistered(context, old id) runs;
 *   extra "error" (String): "SERVICE_NOT_AVAILABLE" goes to onRecoverableError, and when that
 *   returns true registration is tried again; any other error goes to onError.
 * - action "com.google.android.c2dm.intent.RECEIVE":
 *   extra "message_type" = "deleted_messages" with extra "total_deleted" (String or int):
 *   onDeletedMessages(context, total); otherwise onMessage(context, intent) with the intent's
 *   extras as sent (the app reads the String extra "message").
 */
public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onDeletedMessages(Context context, int total);

    protected abstract void onError(Context context, String errorId);

    /** Returns true to try the registration again. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = this;
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                GCMRegistrar.storeRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (intent.hasExtra("unregistered")) {
                String oldId = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.storeRegistrationId(context, "");
                onUnregistered(context, oldId);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                if (onRecoverableError(context, error)) {
                    GCMRegistrar.register(context, senderIds);
                }
            } else if (error != null) {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                Object total = intent.getExtras().get("total_deleted");
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total.toString()));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
