/*
 * Decides where a tapped OneSignal notification takes the user. If its extra data carries an
 * adaction value, a tracking URL is built from that value and the stored CUSTOMER_ID, then opened
 * in a viewer. Otherwise, and also when there is no extra data, the showLaunchFyber flag is stored
 * and MainActivity is brought up.
 */
package proxima.makemoney.android;

import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


    @Override
    public void notificationOpened(OSNotificationOpenResult result) {


        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        String customKey;

        if (data != null) {
            // optString with a null fallback returns null when the key is absent, which selects
            // the MainActivity branch.
            customKey = data.optString("adaction", null);
            if (customKey != null) {


                Uri uri = Uri.parse("http://tracking.adactioninteractive.com/aff_c?offer_id="+customKey+"&aff_id=YOUR_AFF_ID&aff_sub="+Cache.getStoredString(MakeMoneyApplication.getContext(),"CUSTOMER_ID")+"&aff_sub2=offers.example&aff_sub3=MAKEMONEY&aff_sub4=android");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the start comes from the application context, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MakeMoneyApplication.getContext().startActivity(intent);

                } else {

                // The flag is written before the start, so it is already stored when MainActivity
                // opens.
                Cache.storeBoolean(MakeMoneyApplication.getContext(), "showLaunchFyber", true);

                Intent i = new Intent(MakeMoneyApplication.getContext(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MakeMoneyApplication.getContext().startActivity(i);
            }
        }
        else
        {

            Cache.storeBoolean(MakeMoneyApplication.getContext(), "showLaunchFyber", true);

            Intent i = new Intent(MakeMoneyApplication.getContext(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            MakeMoneyApplication.getContext().startActivity(i);

        }

    }
}
