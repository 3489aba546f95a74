/*
 * Holds at most one static wake lock that turns the screen on. Acquiring releases any previous
 * lock first, and releasing also clears the field, so a repeated release call does nothing.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	// Turn screen on
	public static void acquireWakeLock(Context context) {
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
				"WakeLock");
		wakeLock.acquire();
	}

	public static void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = null;
	}
}
