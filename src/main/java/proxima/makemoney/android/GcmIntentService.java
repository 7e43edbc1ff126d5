/*
 * Handles each incoming cloud message that GcmBroadcastReceiver hands over, sorting it by the text
 * of its ALERT field. Alerts starting with "inapp" only set cached flags. Credit alerts of the
 * form "Make Money: +<digits>..." also cache a congratulations amount and post a notification that
 * opens MainActivity with the alert attached. Any other alert is posted as an expandable text
 * notification. Each path that returns normally calls completeWakefulIntent, which releases the
 * wake lock the receiver took when it started this service.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, and stops itself
 * once its queue is empty.
 */
public class GcmIntentService extends IntentService {
    /**
     * Every notification here uses id 1, so a new alert replaces the one already showing instead
     * of adding another. The credit branch also uses it as the PendingIntent request code.
     */
    public static final int NOTIFICATION_ID = 1;
    Dialog dialog;
    private NotificationManager mNotificationManager;
    /**
     * IntentService uses this string as the name of its worker thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // Reading the alert assumes the intent has extras. A message without "data.ALERT", such as
        // a deleted-messages notice, only releases the wake lock.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);
        // The payload field arrives in the extras under the key "data." plus the ALERT name, that
        // is "data.ALERT".
        String alert = extras.getString("data." +
                Dictionary.ALERT);
        System.out.println("alert:" + alert);
        if (alert == null) {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
            return;
        }
        // Strips every character that is not a digit. For example, "Make Money: +250 Credits"
        // becomes "250", and "Make Money: +1,500" becomes "1500".
        String numberAlert = alert.replaceAll("[^0-9]", "");
        System.out.println("alertnumber:" + numberAlert);
        // An "inapp" message only sets cached flags for the app to read later. It posts no
        // notification.
        if (alert.startsWith("inapp")) {
            System.out.println("inappgcm");
            Cache.storeBoolean(this.getApplicationContext(), "showInapp", true);
            // substring(5) drops the five letters of "inapp", so "inapp42" stores "42".
            System.out.println("inappgcm:" + alert.substring(5));
            Cache.storeString(
                    this.getApplicationContext(), "inappnumber", alert.substring(5));
            GcmBroadcastReceiver.completeWakefulIntent(intent);

        } else if (numberAlert.length() > 0 && alert.startsWith("Make Money: +")) {
            Cache.storeBoolean(this.getApplicationContext(), "showCongratulations", true);
            // The cached text joins a fixed English " Credits" to the digits, for example "+250
            // Credits". The notification below uses the localized R.string.CREDITS instead.
            Cache.storeString(this.getApplicationContext(), "showCongratulationsAmount", "+" + numberAlert.substring(0, numberAlert.length()) + " Credits");
            Intent contentIntent = new Intent(getApplicationContext(), MainActivity.class);
            Bundle mBundle = new Bundle();
            // The whole alert rides to MainActivity as the "NotificationMessage" extra.
            // FLAG_UPDATE_CURRENT makes sure the latest alert is the one delivered.
            mBundle.putString(
                    "NotificationMessage", alert);
            contentIntent.putExtras(mBundle);


            // The two branches differ only in the small icon: Android 5.0 and later get
            // ic_launcherlollipopmm, and older versions get ic_launcher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mNotificationManager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);

                // The request code is NOTIFICATION_ID. A matching PendingIntent that already
                // exists is reused, with its extras updated to this alert.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), NOTIFICATION_ID,
                        contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcherlollipopmm)
                                .setContentTitle("Make Money")
                                .setContentText("+" + numberAlert.substring(0, numberAlert.length()) + " " + getString(R.string.CREDITS))
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setAutoCancel(true);


                mBuilder.setContentIntent(pendingIntent);
                // Using id 1 replaces any earlier notification from this service. setAutoCancel
                // removes it once the user taps it.
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

                GcmBroadcastReceiver.completeWakefulIntent(intent);
            } else {
                mNotificationManager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent pendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), NOTIFICATION_ID,
                        contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle("Make Money")
                                .setContentText("+" + numberAlert.substring(0, numberAlert.length()) + " " + getString(R.string.CREDITS))
                                 .setDefaults(Notification.DEFAULT_SOUND)
                                .setAutoCancel(true);


                mBuilder.setContentIntent(pendingIntent);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

                GcmBroadcastReceiver.completeWakefulIntent(intent);
            }
        } else {

            // Plain alerts open MainActivity with no extras, using request code 0 and no flags.
            // BigTextStyle shows the whole alert when the notification is expanded, since the
            // one-line content text may be cut short.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mNotificationManager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent contentIntent = PendingIntent.getActivity(
                        this, 0, new Intent(this, MainActivity.class), 0);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcherlollipopmm)
                                .setContentTitle("Make Money")
                                .setContentText(alert)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(alert))
                                .setAutoCancel(true);


                mBuilder.setContentIntent(contentIntent);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

                GcmBroadcastReceiver.completeWakefulIntent(intent);
            } else {
                mNotificationManager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent contentIntent = PendingIntent.getActivity(
                        this, 0, new Intent(this, MainActivity.class), 0);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle("Make Money")
                                .setContentText(alert)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(alert))
                                .setAutoCancel(true);


                mBuilder.setContentIntent(contentIntent);
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

                GcmBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
