/*
 * Tests the payouts tab: four tiers that open PayPage only when the balance covers them, and a
 * segmented control that switches between tiers and payout history. History shows a no-payouts
 * view until a PayPal request is made, and then shows a list row for that request.
 */
package proxima.makemoney.android;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayoutsTest extends AppTest {

    private MainActivity openPayouts(int credits) throws Exception {
        MainActivity main = openMain(credits);
        tab(main, R.id.tabPayouts);
        return main;
    }

    /**
     * Clicks the segmented control's child at index: 0 shows the tiers and 1 shows the history.
     */
    private static void segment(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.segmented)).getChildAt(index).performClick();
    }

    @Test
    public void eachTierNeedsItsCreditsBeforeItOpensThePayPage() throws Exception {
        // 19999 credits cover the 5 and 10 tiers, priced 5000 and 10000, but not the 20 tier,
        // which costs one credit more than the balance.
        MainActivity main = openPayouts(19999);
        nextStarted();
        int[] tiers = {R.id.pay5, R.id.pay10, R.id.pay20, R.id.pay50};
        String[] amounts = {"5", "10"};
        for (int i = 0; i < 2; i++) {
            main.findViewById(tiers[i]).performClick();
            Intent pay = shadowOf(app).getNextStartedActivity();
            assertEquals(PayPage.class.getName(), pay.getComponent().getClassName());
            assertEquals(amounts[i], pay.getStringExtra("amount"));
            // The credit price is the dollar amount with three zeros added, so 5 becomes 5000.
            assertEquals(amounts[i] + "000", pay.getStringExtra("credits"));
        }
        for (int i = 2; i < 4; i++) {
            // Dialogs are reset so that each tier's No payout dialog is its own.
            ShadowDialog.reset();
            main.findViewById(tiers[i]).performClick();
            assertNull(nextStarted());
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains("No payout"));
        }
    }

    @Test
    public void historyShowsNoPayoutsThenThePayoutMade() throws Exception {
        MainActivity main = openPayouts(6000);
        ViewGroup segments = (ViewGroup) main.findViewById(R.id.segmented);
        assertEquals(2, segments.getChildCount());
        assertTrue(segments.getChildAt(0).isSelected());
        segment(main, 1);
        waitFor(() -> main.findViewById(R.id.nopayouts).getVisibility() == View.VISIBLE);
        assertTrue(segments.getChildAt(1).isSelected());
        // While history shows no payouts, the tier list is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.paylist).getVisibility());

        // A 5000-credit PayPal request goes straight to the server, then history is selected again
        // to reload it.
        call(h -> new Server(app).paypalReq(Account.get(app), "5000", "jane@mail.example", "", "", "", 0, 0, h));
        segment(main, 1);
        ListView list = (ListView) main.findViewById(R.id.list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.nopayouts).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("5$ PayPal payout", ((android.widget.TextView) row.findViewById(R.id.amount)).getText().toString());
        // The row names the 5$ payout, and its status text ends with Pending.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.pending)).getText().toString().endsWith(" - Pending"));

        // Back on segment 0, the tier list returns and the payouts view is hidden.
        segment(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.paylist).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.payouts).getVisibility());
    }
}
