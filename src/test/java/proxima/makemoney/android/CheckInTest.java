/*
 * Exercises the daily check-in: its reward and dialog, the alarm set for the next day, the
 * notification the alarm receiver posts, and the countdown label on the home tab. Check-in state
 * lives in Cache under FIRSTCHECKIN and LASTCHECKIN. The tests set these directly to put the last
 * check-in at a chosen time before the screen reads them.
 */
package proxima.makemoney.android;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInTest extends AppTest {

    @Test
    public void firstCheckInOfTheDayRewardsAndSetsTheAlarmTheSecondIsLimited() throws Exception {
        MainActivity main = openMain(0);
        main.findViewById(R.id.checkinview).performClick();
        // the user moves to another tab before the answer arrives
        tab(main, R.id.tabOffers);
        // The reward must still reach the balance and the dialog even though the home tab was left
        // first. The check-in is worth 2 credits.
        waitFor(() -> text(main, R.id.balance).equals("2 credits"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(texts(reward).contains("You have earned 2 credits"));
        // Just after a check-in almost a whole day remains, so the countdown starts at 23:59.
        assertTrue(main.firstPage.freetime.getText().toString().startsWith("23:59:"));
        assertTrue(Cache.getStoredBoolean(app, "FIRSTCHECKIN"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must fire more than 23 hours ahead, that is 23 * 3600 * 1000 = 82,800,000 ms,
        // and its intent must target AlarmReceiver.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // the offers tab's check-in goes through the home tab
        main.findViewById(R.id.checkinview).performClick();
        // isAdded confirms the home page is attached again before the second check-in runs.
        assertTrue(main.firstPage.isAdded());
        // Waits for a dialog other than the reward one. A second check-in on the same day answers
        // Limited, and the balance stays at 2.
        waitFor(() -> ShadowDialog.getLatestDialog() != reward);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Limited"));
        assertEquals("2 credits", text(main, R.id.balance));
    }

    @Test
    public void theAlarmPostsItsMessage() {
        // The intent carries the alarm_message extra, and the receiver is called directly instead
        // of through the system alarm.
        Intent alarm = new Intent(app, AlarmReceiver.class).putExtra("alarm_message", app.getString(R.string.alarm_message));
        new AlarmReceiver().onReceive(app, alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is the one the receiver is expected to post.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertNotNull(notification);
        assertEquals("Your daily check-in is ready: +2 credits", shadowOf(notification).getContentText().toString());
        assertEquals("Make Money", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void theCountdownShowsTheTimeLeftOfTheDay() throws Exception {
        // a check-in more than a day ago leaves the free-credit label
        Cache.storeBoolean(app, "FIRSTCHECKIN", true);
        // 25 hours ago is past the 24-hour wait, so the label shows +20 Free instead of a
        // countdown.
        Cache.storeLong(app, "LASTCHECKIN", System.currentTimeMillis() - 25 * 3600 * 1000L);
        MainActivity main = openMain(0);
        assertEquals("+20 Free", text(main, R.id.timefree));

        // 10 hours ago leaves 14 hours, so the label reads 14:00:00, or 13:59:xx once a second has
        // ticked.
        Cache.storeLong(app, "LASTCHECKIN", System.currentTimeMillis() - 10 * 3600 * 1000L);
        main.firstPage.startTimer();
        settle();
        String left = text(main, R.id.timefree);
        assertTrue(left, left.startsWith("13:59:") || left.equals("14:00:00"));

        // a countdown that would end after the screen is gone stops with it
        Cache.storeLong(app, "LASTCHECKIN", System.currentTimeMillis() - 24 * 3600 * 1000L + 2000);
        // LASTCHECKIN is set 2 seconds short of 24 hours, so the countdown would end about 2
        // seconds later. The screen is destroyed first, and then 5 seconds of main-looper time are
        // run.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> text(screen.get(), R.id.balance).equals("0 credits"));
        settle();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // FIRSTCHECKIN must still be set after those 5 seconds have passed.
        assertTrue(Cache.getStoredBoolean(app, "FIRSTCHECKIN"));
    }
}
