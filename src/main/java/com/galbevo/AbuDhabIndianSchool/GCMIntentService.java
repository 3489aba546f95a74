/*
 * Handles Google Cloud Messaging callbacks by passing a status text to
 * CommonUtilities.broadcastMessage. Incoming and deleted-message events also post a status-bar
 * notification through showNotification. The registration ID is handed to
 * ServerUtilities.registerDevice on registration and to unregisterDevice on unregistration.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	 /**
	  * Uses the fixed ID 0, so each call replaces the previous notification instead of adding
	  * another. Tapping it opens SplashScreen in a new task, and FLAG_AUTO_CANCEL removes it after
	  * the tap. The sound is an android.resource URI that points at the raw notification_sound
	  * resource, and vibration is added to the defaults.
	  */
	 private static void showNotification(Context context, String chatMessage) {
			final int NOTIFICATION_ID = 0;
			
			NotificationManager mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			 
			Intent notificationIntent = new Intent(context, SplashScreen.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pintent = PendingIntent.getActivity(context, 0, notificationIntent,
			    0);
			 
			Notification notification  = new Notification.Builder(context)
			    .setContentTitle(context.getString(R.string.app_name))
			    .setContentText(chatMessage)
			    
			    .setSmallIcon(R.drawable.bus_icon)
			    .setContentIntent(pintent)
			    
			    .build(); 
			 
			 notification.flags |= Notification.FLAG_AUTO_CANCEL;
			 // raw resource id of the notification sound
			 Uri notificationSoundURI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +context.getPackageName() + "/" + R.raw.notification_sound);
			 notification.sound=notificationSoundURI;
			 notification.defaults |= Notification.DEFAULT_VIBRATE;
			
			 mNM.notify(NOTIFICATION_ID, notification);

		}

	 

	 /**
	  * total is the number of messages the server deleted; it fills the gcm_deleted format string.
	  */
	 @Override
	  protected void onDeletedMessages(Context context, int total) {
	    Log.i("GCMIntentService", "Received deleted messages notification");
	    String message = getString(R.string.gcm_deleted, total);
	    CommonUtilities.broadcastMessage(context, message);
	    // notifies user
	    showNotification(context, message);
	  }

	  @Override
	  protected void onMessage(Context context, Intent intent) {
	    String message;
	    Log.i("GCMIntentService", "Received message");
	    Bundle extras = intent.getExtras();
	    // A missing "message" key gives null, which is passed unchanged to both the broadcast and
	    // the notification.
	    message= extras.getString("message");
	    CommonUtilities.broadcastMessage(context, message);
	    // notifies user
	    showNotification(context, message);
	  }

	  @Override
	  protected boolean onRecoverableError(Context context, String errorId) {
	    Log.i("GCMIntentService", "Received recoverable error: " + errorId);
	    CommonUtilities.broadcastMessage(context,
	        getString(R.string.gcm_recoverable_error, errorId));
	    // The base class result tells the GCM library whether to retry the operation (true) or
	    // abort it.
	    return super.onRecoverableError(context, errorId);
	  }

	  @Override
	  public void onError(Context context, String errorId) {
	    Log.i("GCMIntentService", "Received error: " + errorId);
	    CommonUtilities
	        .broadcastMessage(context, getString(R.string.gcm_error, errorId));
	  }

	  @Override
	  protected void onRegistered(Context context, String registrationId) {
	    Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
	    Log.e("onRegistered", "onRegistered");
	    CommonUtilities.broadcastMessage(context,
	        "Your device registred with GCM");
	    // The broadcast runs before the server call, so listeners hear about registration whether
	    // or not the server call succeeds.
	    ServerUtilities.registerDevice(context, registrationId);
	  }

	  @Override
	  protected void onUnregistered(Context context, String registrationId) {
	    Log.i("GCMIntentService", "Device unregistered");
	    CommonUtilities
	        .broadcastMessage(context, getString(R.string.gcm_unregistered));
	    ServerUtilities.unregisterDevice(context, registrationId);
	  }

	}
