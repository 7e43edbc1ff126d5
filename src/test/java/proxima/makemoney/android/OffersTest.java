/*
 * Tests the offers tab: the featured offer, the tiles that open offerwalls, invite and Facebook,
 * and the review and email tasks. Each test opens the main screen and switches to this tab.
 * Started activities are read one at a time through nextStarted, after the ones from opening are
 * discarded.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OffersTest extends AppTest {

    /**
     * Opens the main screen with the given credits and switches it to the offers tab.
     */
    private MainActivity openOffers(int credits) throws Exception {
        MainActivity main = openMain(credits);
        tab(main, R.id.tabOffers);
        return main;
    }

    @Test
    public void theFeaturedOfferOpensReportsItsClickAndMovesOn() throws Exception {
        MainActivity main = openOffers(0);
        // The featured view stays hidden until the popular-offer answer arrives.
        waitFor(() -> main.findViewById(R.id.popularview).getVisibility() == View.VISIBLE);
        assertEquals("Word Garden", text(main, R.id.popularTitle));
        assertEquals("+250", text(main, R.id.popularPayout));
        nextStarted();

        main.findViewById(R.id.popularview).performClick();
        assertEquals("android.intent.action.VIEW http://offers.makemoney.example/101", nextStarted());
        // After the click, the next offer, City Builder, takes the featured slot and the view
        // stays shown.
        waitFor(() -> text(main, R.id.popularTitle).equals("City Builder"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.popularview).getVisibility());
    }

    @Test
    public void tilesOpenTheOfferwallsInviteAndFacebook() throws Exception {
        MainActivity main = openOffers(0);
        String user = "?user=" + Cache.getStoredString(app, "CUSTOMER_ID");
        nextStarted();
        // Tiles and network paths are matched by index, and each URL carries the customer id as
        // user.
        int[] tiles = {R.id.ssaview, R.id.fyberview, R.id.adxmiview, R.id.nativeview, R.id.videoView};
        String[] networks = {"ssa", "fyber", "evlara", "nativex", "video"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals("android.intent.action.VIEW http://offerwalls.makemoney.example/" + networks[i] + user, nextStarted());
        }
        main.findViewById(R.id.inviteView).performClick();
        // The invite tile starts InviteNewFriends, which is read here by its class name.
        assertEquals(InviteNewFriends.class.getName(), nextStarted());
        main.findViewById(R.id.facebookView).performClick();
        assertEquals("android.intent.action.VIEW http://www.facebook.com/makemoney.example", nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void theReviewTaskAsksFirstOnTheFirstDayAndPaysOnlyAfterIt() throws Exception {
        MainActivity main = openOffers(0);
        // On the first day the task shows ReviewTaskTextNew and asks through a dialog before
        // opening the store.
        assertEquals(app.getString(R.string.ReviewTaskTextNew), text(main, R.id.reviewTaskText));
        nextStarted();
        main.findViewById(R.id.reviewTask).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okbutton).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=proxima.makemoney.android", nextStarted());
        // OK opens the store page, hides the task and sets REVIEWTASK, but pays nothing: the
        // balance stays at 0.
        assertEquals(View.GONE, main.findViewById(R.id.reviewTask).getVisibility());
        assertTrue(Cache.getStoredBoolean(app, "REVIEWTASK"));
        settle();
        assertEquals("0 credits", text(main, R.id.balance));

        // a day after registering, the tap reviews at once and pays
        Cache.storeBoolean(app, "REVIEWTASK", false);
        // timeReg is in seconds, and 25 hours before now is past the first day.
        Cache.storeLong(app, "timeReg", System.currentTimeMillis() / 1000L - 25 * 3600);
        // Leaving the tab and coming back makes it read the changed values.
        tab(main, R.id.tabHome);
        tab(main, R.id.tabOffers);
        main.findViewById(R.id.reviewTask).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=proxima.makemoney.android", nextStarted());
        // Now the tap goes straight to the store and pays 50 credits.
        waitFor(() -> text(main, R.id.balance).equals("50 credits"));
    }

    @Test
    public void theEmailTaskPaysOnceAndIsThenHidden() throws Exception {
        MainActivity main = openOffers(0);
        // The email task pays 50 credits and sets EMAILTASK. Once the tab is reopened, the task is
        // hidden.
        main.findViewById(R.id.emailTask).performClick();
        waitFor(() -> text(main, R.id.balance).equals("50 credits"));
        assertTrue(Cache.getStoredBoolean(app, "EMAILTASK"));
        tab(main, R.id.tabHome);
        tab(main, R.id.tabOffers);
        assertEquals(View.GONE, main.findViewById(R.id.emailTask).getVisibility());
    }
}
