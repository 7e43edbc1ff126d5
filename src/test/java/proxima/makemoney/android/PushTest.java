/*
 * Robolectric tests of the push paths. A GCM intent passes from GcmBroadcastReceiver to
 * GcmIntentService, which either posts a notification under GcmIntentService.NOTIFICATION_ID or
 * stores flags in Cache. OneSignal notification opens, the Firebase token service and
 * DeviceService registration are checked as well. The helpers build the intent, read back the
 * posted notification, and run the receiver and then the service on the test thread, because
 * Robolectric records started services instead of running them.
 */
package proxima.makemoney.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private static Intent push(String alert) {
        // The message text rides in the data.ALERT extra; the tests find it again as the
        // notification's content text.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data.ALERT", alert);
    }

    private Notification posted() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when nothing was posted under that id, which the in-app tests assert.
        return shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    /** Hands a push message to the service as GcmBroadcastReceiver does. */
    private void handle(String alert) {
        new GcmBroadcastReceiver().onReceive(app, push(alert));
        // The receiver's startService is only recorded, so the same intent, carrying the
        // receiver's wake-lock id, is handed to the service by hand.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
    }

    @Test
    public void theReceiverStartsTheServiceUnderAWakeLockThatTheServiceReleases() {
        new GcmBroadcastReceiver().onReceive(app, push("Hello"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The most recent wake lock is the one the receiver took before starting the service.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        // The lock is held before handling and not after, so the service must complete the wakeful
        // intent it was given.
        assertFalse(wakeLock.isHeld());
        assertEquals("Hello", shadowOf(posted()).getContentText().toString());
    }

    @Test
    public void creditMessagesPostTheCreditsAndLeaveTheCongratulations() {
        handle("Make Money: +250 Credits");
        // Trace: "Make Money: +250 Credits" is posted as "+250 credits", lower-cased from the plus
        // sign on, while the stored amount keeps its original case for the congratulations.
        assertEquals("+250 credits", shadowOf(posted()).getContentText().toString());
        assertTrue(Cache.getStoredBoolean(app, "showCongratulations"));
        assertEquals("+250 Credits", Cache.getStoredString(app, "showCongratulationsAmount"));
    }

    @Test
    public void inAppMessagesOnlySetFlags() {
        handle("inapp42");
        assertNull(posted());
        // No notification is posted, yet the wake lock is still released.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // a message without an alert, such as a deleted-messages notice
        handle(null);
        assertNull(posted());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The null message did not clear the flags set by "inapp42", whose digits are stored as
        // the in-app number.
        assertTrue(Cache.getStoredBoolean(app, "showInapp"));
        assertEquals("42", Cache.getStoredString(app, "inappnumber"));
        // without digits a "Make Money: +" message is posted whole
        handle("Make Money: +more soon");
        assertEquals("Make Money: +more soon", shadowOf(posted()).getContentText().toString());
        // Without digits, the congratulations flag stays unset.
        assertFalse(Cache.getStoredBoolean(app, "showCongratulations"));
    }

    @Test
    public void anOpenedNotificationOpensTheTrackingLinkOrTheMainScreen() throws Exception {
        // Stored first because the tracking link carries it as aff_sub.
        Cache.storeString(app, "CUSTOMER_ID", "1234");
        // An adaction field opens a VIEW link whose offer_id is its value, 77 here.
        OneSignal.handleNotificationOpened(new JSONObject().put("adaction", "77"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().contains("offer_id=77&") && link.getDataString().contains("aff_sub=1234&"));

        // A payload without adaction opens MainActivity and sets showLaunchFyber instead.
        OneSignal.handleNotificationOpened(new JSONObject().put("other", "1"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Cache.getStoredBoolean(app, "showLaunchFyber"));
        // Cleared so that the next assertion shows a null payload sets the flag again, like a
        // payload without adaction.
        Cache.storeBoolean(app, "showLaunchFyber", false);
        OneSignal.handleNotificationOpened(null);
        assertTrue(Cache.getStoredBoolean(app, "showLaunchFyber"));
    }

    @Test
    public void aRefreshedFirebaseTokenIsCachedForTheMainScreenToUpload() {
        // startCommand runs the service's start handling on the test thread.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The cached token must match what FirebaseInstanceId reports, and REFRESHTOKEN marks it
        // as new.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Cache.getStoredString(app, "FIREBASETOKEN"));
        assertTrue(Cache.getStoredBoolean(app, "REFRESHTOKEN"));
    }

    @Test
    public void deviceRegistrationStoresThePushIdAndAFailureIsPassedOn() throws Exception {
        DeviceService.register(app);
        // Registration finishes in the background, so both results are polled for.
        waitFor(() -> !Cache.getStoredString(app, "PUSH_ID").isEmpty());
        waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(Constants.GCM_REGISTRATION_SUCCESS, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Registration also leaves a receiver in place for a GCM registration failure.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Constants.GCM_REGISTRATION_FAIL)));

        // Cleared so that index 0 is the broadcast of the next step.
        shadowOf(app).clearBroadcastIntents();
        // A fresh DeviceService turns a GCM failure into a device registration failure broadcast.
        new DeviceService().onReceive(app, new Intent(Constants.GCM_REGISTRATION_FAIL));
        assertEquals(Constants.DEVICE_REGISTRATION_FAIL, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
