// Stand-in for the push library's GCMBaseIntentService: an IntentService that hands the intents it
// is sent (there is no push server here; GCMRegistrar.register or a test sends them) to the app:
// action "com.google.android.c2dm.intent.REGISTRATION" with the id in the extra "registration_id"
// goes to onRegistered(context, id); any other intent (a pushed message, action
// "com.google.android.c2dm.intent.RECEIVE") goes to onMessage(context, intent). No intent here
// reaches the other callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onDeletedMessages(Context context, int total);

    protected abstract void onError(Context context, String errorId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            onRegistered(this, intent.getStringExtra(GCMRegistrar.REGISTRATION_ID));
        } else {
            onMessage(this, intent);
        }
    }
}
