/*
 * Tests sharing the invite code from the invite tab and from the InviteNewFriends screen. Both
 * open the same action-sheet dialog tagged actionSheet. Its buttons are found and tapped by their
 * title, and each choice is checked through the intent it starts.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteTest extends AppTest {

    /** Taps the invite button and answers the action sheet's dialog. */
    private static Dialog openSheet(FragmentActivity screen) {
        // Pending transactions are run so that the dialog fragment can be found by its tag at
        // once.
        screen.findViewById(R.id.button1).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog();
    }

    /** Taps the sheet's button with that title. */
    private static void tap(Dialog sheet, String title) {
        // The buttons sit inside the first child of the dialog's content view.
        ViewGroup buttons = (ViewGroup) sheet.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every button whose title matches is clicked. A title that is not present clicks
            // nothing.
            if (((Button) buttons.getChildAt(i)).getText().equals(title)) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void theInviteTabSharesTheCodeBySmsOrWhatsApp() throws Exception {
        MainActivity main = openMain(0);
        String code = Cache.getStoredString(app, "REFERAL_CODE");
        tab(main, R.id.tabInvite);
        // The shown code comes from the REFERAL_CODE value stored in Cache.
        assertEquals("Your invite code: " + code, text(main, R.id.codeText));
        nextStarted();

        Dialog sheet = openSheet(main);
        // The expected string lists the four buttons in order, each one followed by a bar.
        assertEquals("WhatsApp|SMS|Facebook|Cancel|", texts(sheet));
        tap(sheet, "SMS");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The code must appear as its own word in the SMS body, with a space on each side.
        assertTrue(sms.getStringExtra("sms_body").contains(" " + code + " "));
        // Making a choice also closes the sheet.
        assertFalse(sheet.isShowing());

        tap(openSheet(main), "WhatsApp");
        Intent whatsApp = shadowOf(app).getNextStartedActivity();
        // WhatsApp is targeted by its package name, and the code is carried in EXTRA_TEXT.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void theInviteScreenSharesByFacebookAndCancelSharesNothing() throws Exception {
        signUp("");
        InviteNewFriends screen = Robolectric.buildActivity(InviteNewFriends.class).setup().get();
        // The screen's code text ends with the NEWINVITETAIL string.
        assertTrue(text(screen, R.id.codeText).endsWith(app.getString(R.string.NEWINVITETAIL)));

        tap(openSheet(screen), "Facebook");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Facebook sharing goes through a chooser. The shared link is the EXTRA_TEXT of the
        // wrapped intent.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.earnapp.example/down.php", shared.getStringExtra(Intent.EXTRA_TEXT));

        Dialog sheet = openSheet(screen);
        tap(sheet, "Cancel");
        assertFalse(sheet.isShowing());
        // Cancel starts nothing, and the back button finishes the screen.
        assertNull(nextStarted());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoSmsAppTheSmsChoiceDoesNothing() throws Exception {
        // With checkActivities on, no SMS app resolves, so the SMS choice on both screens must
        // start nothing and must not fail.
        shadowOf(app).checkActivities(true);
        MainActivity main = openMain(0);
        tab(main, R.id.tabInvite);
        tap(openSheet(main), "SMS");
        tap(openSheet(Robolectric.buildActivity(InviteNewFriends.class).setup().get()), "SMS");
        assertNull(nextStarted());
    }
}
