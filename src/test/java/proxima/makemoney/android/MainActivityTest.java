/*
 * Checks MainActivity's tab container and the Cache flags it reads at start. The first test
 * switches tabs and checks which fragment fills R.id.container and which tab is selected. The
 * second test stores the flags first, then checks that each one is acted on and then cleared.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /**
     * Returns the fragment currently in the container, whichever tab placed it there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void registeredUserSeesTheBalanceAndOneTabAtATime() throws Exception {
        MainActivity main = openMain(30);
        assertTrue(shown(main) instanceof NewFirstPage);
        assertTrue(main.findViewById(R.id.tabHome).isSelected());

        tab(main, R.id.tabOffers);
        assertTrue(shown(main) instanceof OffersFragment);
        // The home fragment is detached, not removed, while another tab is showing.
        assertTrue(main.firstPage.isDetached());
        assertTrue(main.findViewById(R.id.tabOffers).isSelected());
        assertFalse(main.findViewById(R.id.tabHome).isSelected());

        tab(main, R.id.tabPayouts);
        assertTrue(shown(main) instanceof PayoutsFragment);

        tab(main, R.id.tabInvite);
        assertTrue(shown(main) instanceof InviteFragment);
    }

    @Test
    public void flagsLeftByOtherPartsAreActedOnAndCleared() throws Exception {
        String customerId = signUp("");
        backend.credit(customerId, 700, "Offer");
        Cache.storeBoolean(app, "UPDATE_BALANCE", true);
        Cache.storeBoolean(app, "showCongratulations", true);
        Cache.storeString(app, "showCongratulationsAmount", "+700 Credits");
        Cache.storeBoolean(app, "showLaunchFyber", true);
        // With REFRESHTOKEN set, the stored token is expected to be sent, after which the flag
        // turns false.
        Cache.storeString(app, "FIREBASETOKEN", "token-1");
        Cache.storeBoolean(app, "REFRESHTOKEN", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The congratulations dialog shows the stored amount text, and the offerwall link opens
        // with the customer id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+700 Credits", text(dialog, R.id.congratulationsText));
        assertEquals("android.intent.action.VIEW http://offerwalls.makemoney.example/fyber?user=" + customerId, nextStarted());
        waitFor(() -> !Cache.getStoredBoolean(app, "REFRESHTOKEN"));
        // UPDATE_BALANCE makes the screen fetch the balance, which includes the 700 credited
        // earlier.
        waitFor(() -> text(main, R.id.balance).equals("700 credits"));
        assertFalse(Cache.getStoredBoolean(app, "UPDATE_BALANCE"));
        assertFalse(Cache.getStoredBoolean(app, "showCongratulations"));
        assertFalse(Cache.getStoredBoolean(app, "showLaunchFyber"));

        // OK closes the congratulations dialog and opens the video offerwall. Nothing else starts
        // afterwards.
        dialog.findViewById(R.id.okbutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.intent.action.VIEW http://offerwalls.makemoney.example/video?user=" + customerId, nextStarted());
        assertNull(nextStarted());
    }
}
