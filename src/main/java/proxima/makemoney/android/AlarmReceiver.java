/*
 * On each alarm broadcast, reads the "alarm_message" extra and posts a notification that shows
 * that text. Tapping the notification opens MainActivity with the message in its "text" extra. The
 * two branches differ only in the small icon, which is chosen by API level. Any exception, such as
 * one caused by missing extras, is printed and no notification is posted.
 */
package proxima.makemoney.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
        // getExtras() is null when the intent carries no extras. The resulting exception is caught
        // below.
        String toast = intent.getExtras().getString("alarm_message");

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("title", "");
        mainIntent.putExtra("text", toast);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens MainActivity with the latest message.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Lollipop and later get a different small icon drawable. Every other builder setting is
        // the same as in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        // Set required fields, including the small icon, the
                        // notification title, and text.
                        .setSmallIcon(R.drawable.ic_launcherlollipopmm)
                        .setTicker(toast)
                        .setContentTitle("Make Money")
                        .setContentText(toast)
                        .setContentIntent(pIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)

                        .setStyle(new NotificationCompat.BigTextStyle().bigText(toast))

                        // Automatically dismiss the notification when it is touched.
                        .setAutoCancel(true);

                NotificationManager notificationmanager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 0 makes each alarm replace the previous notification instead of
                // stacking a new one.
                notificationmanager.notify(0, builder.build());
            System.out.println("toast:"+toast);
        } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        // Set required fields, including the small icon, the
                        // notification title, and text.
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(toast)
                        .setContentTitle("Make Money")
                        .setContentText(toast)
                        .setContentIntent(pIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)

                        .setStyle(new NotificationCompat.BigTextStyle().bigText(toast))

                        // Automatically dismiss the notification when it is touched.
                        .setAutoCancel(true);

                NotificationManager notificationmanager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationmanager.notify(0, builder.build());
                System.out.println("toast:"+toast);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
