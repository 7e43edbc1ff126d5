/*
 * Covers the list screens: the credit history page, two offerwall screens, and the row adapters
 * behind them. Each screen fills its list asynchronously, so loadedList waits for an adapter. Rows
 * are then built straight from the adapter to read their fields. The last test holds the logo
 * downloads in a queue so they can be run out of order.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTest {

    private static String rowText(ListView list, int position, int id) {
        // Passing null as convertView builds a fresh row for the position instead of reusing one.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView loadedList(android.app.Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list);
        // A null adapter means the list's data has not arrived yet.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void balancePageListsEachCredit() throws Exception {
        String customerId = signUp("");
        backend.credit(customerId, 120, "Offer");
        // 120 credits from an offer come first, then a check-in worth 2, and the page lists them
        // in that order.
        call(h -> new Server(app).makeCheckIn(Account.get(app), h));
        ListView list = loadedList(Robolectric.buildActivity(BalancePage.class).setup().get());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Offer", rowText(list, 0, R.id.from));
        assertEquals("+120", rowText(list, 0, R.id.change));
        assertEquals("Check-in", rowText(list, 1, R.id.from));
        assertEquals("+2", rowText(list, 1, R.id.change));
    }

    @Test
    public void awesomeOfferwallConfirmsAnOfferBeforeOpeningIt() throws Exception {
        signUp("");
        AwesomeOfferwall wall = Robolectric.buildActivity(AwesomeOfferwall.class).setup().get();
        ListView list = loadedList(wall);
        // 16 rows are expected. Once loaded, the progress bar is gone and the frame is shown.
        assertEquals(16, list.getAdapter().getCount());
        assertEquals(View.GONE, wall.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.frameView).getVisibility());
        // Row 1 is City Builder. Its title sits in the amount field and its payout in payoutvalue.
        assertEquals("City Builder", rowText(list, 1, R.id.amount));
        assertEquals("400", rowText(list, 1, R.id.payoutvalue));

        // Tapping a row first opens a confirm dialog, and nothing starts until OK is pressed.
        list.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("City Builder", text(confirm, R.id.titleText));
        assertEquals("Install and play 3 days", text(confirm, R.id.congratulationsText));
        assertNull(nextStarted());
        // Reports a click on offer 101 straight to the server, so that after OK on offer 102 both
        // offers have been clicked.
        call(h -> new Server(app).sendPopularClick(Account.get(app), "101", "Word Garden", "Fyber", "250", h));
        confirm.findViewById(R.id.okbutton).performClick();
        assertEquals("android.intent.action.VIEW http://offers.makemoney.example/102", nextStarted());
        // with 101 and 102 clicked, the featured offer is 103
        waitFor(() -> call(h -> new Server(app).getPopularAndroid(Account.get(app), h)).contains("<CARRUSELOFFERID>103<"));
    }

    @Test
    public void newOfferwallReportsTheClickAndOpensTheOffer() throws Exception {
        signUp("");
        NewOfferwall wall = Robolectric.buildActivity(NewOfferwall.class).setup().get();
        ListView list = loadedList(wall);
        assertEquals("Quick Survey", rowText(list, 2, R.id.amount));
        assertEquals("+120", rowText(list, 2, R.id.payoutvalue));
        // Unlike the other wall, a tap opens the offer at once and reports the click, which moves
        // the featured offer on to 102.
        list.performItemClick(null, 0, 0);
        assertEquals("android.intent.action.VIEW http://offers.makemoney.example/101", nextStarted());
        waitFor(() -> call(h -> new Server(app).getPopularAndroid(Account.get(app), h)).contains("<CARRUSELOFFERID>102<"));
        // a link that no app opens
        shadowOf(app).checkActivities(true);
        // With checkActivities on, row 1's link resolves to no app, so nothing starts.
        list.performItemClick(null, 1, 1);
        assertNull(nextStarted());
    }

    @Test
    public void aRecycledRowShowsTheLogoOfItsOwnOfferOnly() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        // Background tasks are collected in downloads instead of running, so the test decides the
        // order they run in.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ArrayList<String> two = new ArrayList<>(Arrays.asList("A", "B"));
        ArrayList<String> logos = new ArrayList<>(Arrays.asList(backend.getUrl() + "images/101.png", backend.getUrl() + "images/none.png"));
        for (ArrayAdapter<String> adapter : Arrays.asList(
                new NewOfferwallAdapter(app, R.layout.newofferwallrow, two, two, two, logos, two, two),
                new AwesomeOfferwallAdapter(app, R.layout.offerwallrowawesome, two, two, two, logos, two, two, two, two))) {
            downloads.clear();
            // The row made for position 0 is passed back as convertView for position 1. The row is
            // reused for B, and a second download is queued.
            View row = adapter.getView(0, null, null);
            adapter.getView(1, row, null);
            // the first offer's logo arrives last
            downloads.get(1).run();
            downloads.get(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            // The row now shows B, so its image must have no bitmap even after A's late download
            // and the main looper have run.
            assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getBitmap());
        }
    }
}
