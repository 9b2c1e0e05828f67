package com.IxneNix.BroadCastReciever;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on when acquired, until release() is called.
 */
public class WakeUpLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Releases the lock from an earlier acquire, so this class never holds two at once.
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and ON_AFTER_RELEASE keeps it
		// lit briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "Quran_Sudais_Mp3:WakeUpLocker");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
