/*
 * Checks the home tab's offer rows and the clicks on them. The first test follows the more-offers
 * button through two presses: the first reveals the hidden rows and the second moves to the offers
 * tab. The second test checks that a tapped offer is opened with a VIEW intent, that the click is
 * reported, and that the offer leaves the featured slot.
 */
package proxima.makemoney.android;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void offersFillTheRowsAndMoreOffersRevealsTheRestThenMovesToTheOffersTab() throws Exception {
        MainActivity main = openMain(0);
        // Waits until the featured title is filled, which means the offers answer has been applied
        // to the rows.
        waitFor(() -> text(main, R.id.topTitle).length() > 0);
        assertEquals("Word Garden", text(main, R.id.topTitle));
        assertEquals("Install and reach level 5", text(main, R.id.topDesc));
        assertEquals("125", text(main, R.id.topHalf));
        assertEquals(View.VISIBLE, main.findViewById(R.id.doublepromo).getVisibility());
        // an APP offer keeps its free badge; other types show their type instead
        assertEquals(View.VISIBLE, main.findViewById(R.id.freeTwo).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.freeThree).getVisibility());
        assertEquals("SURVEY", text(main, R.id.typeThree));
        assertEquals(View.VISIBLE, main.findViewById(R.id.halfFiveView).getVisibility());
        // For these offers, the half view of row five is expected to show and that of row four to
        // be gone.
        assertEquals(View.GONE, main.findViewById(R.id.halfFourView).getVisibility());
        assertEquals("Travel Deals", text(main, R.id.titleEleven));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewEleven).getVisibility());
        assertEquals("Bubble Pop", text(main, R.id.titleSixteen));
        // Row twelve starts hidden, even though row sixteen already has its title set.
        assertEquals(View.GONE, main.findViewById(R.id.viewTwelve).getVisibility());

        // The first press shows the hidden rows and their separators.
        main.findViewById(R.id.moreoffersbuttonview).performClick();
        for (int id : new int[]{R.id.viewTwelve, R.id.separatorTwelve, R.id.viewSixteen, R.id.separatorSixteen}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        main.findViewById(R.id.moreoffersbuttonview).performClick();
        // Fragment transactions are queued, so they are run before checking that the offers
        // fragment is added.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.offersFragment.isAdded());
    }

    @Test
    public void tappingAnOfferReportsTheClickAndOpensItsLink() throws Exception {
        MainActivity main = openMain(0);
        waitFor(() -> text(main, R.id.topTitle).length() > 0);
        // Discards whatever started while the screen opened, so the next read belongs to the tap.
        nextStarted();
        main.findViewById(R.id.topView).performClick();
        assertEquals("android.intent.action.VIEW http://offers.makemoney.example/101", nextStarted());
        // the clicked offer is no longer the featured one
        waitFor(() -> call(h -> new Server(app).getPopularAndroid(Account.get(app), h)).contains("<CARRUSELOFFERID>102<"));
        // Offer 116 sits in row sixteen. One tap starts exactly one activity, so the read after it
        // returns null.
        main.findViewById(R.id.viewSixteen).performClick();
        assertEquals("android.intent.action.VIEW http://offers.makemoney.example/116", nextStarted());
        assertNull(nextStarted());
        // a link that no app opens
        shadowOf(app).checkActivities(true);
        // With checkActivities on, an intent that no activity resolves is not started, and the tap
        // must not fail.
        main.findViewById(R.id.topView).performClick();
        assertNull(nextStarted());
    }
}
