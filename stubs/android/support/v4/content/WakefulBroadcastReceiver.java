/*
 * Stand-in for the support library's WakefulBroadcastReceiver, which support-v4 r7 lacks: starts a
 * service while holding a partial wake lock, which the service releases with
 * completeWakefulIntent when it is done with the intent.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "proxima.makemoney.android.WAKE_LOCK_ID";
    private static final long WAKE_LOCK_TIMEOUT = 60 * 1000;
    private static final Map<Integer, PowerManager.WakeLock> wakeLocks = new HashMap<Integer, PowerManager.WakeLock>();
    private static int lastId = 0;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            int id = ++lastId;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful:" + service.getClassName());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(WAKE_LOCK_TIMEOUT);
                wakeLocks.put(id, wakeLock);
            }
            return service;
        }
    }

    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.remove(id);
            // Gives false for an intent whose lock is gone, for example timed out or already
            // completed. The support library returns true whenever the intent carries a wake-lock
            // id and only logs a warning.
            if (wakeLock == null) {
                return false;
            }
            wakeLock.release();
            return true;
        }
    }
}
