package proxima.makemoney.android;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend's rules that the jobs show, through the app's Server calls.
 */
public class BackendRulesTest extends AppTest {

    private String description(String answer) {
        return XML.valueOf("DESCRIPTION", answer);
    }

    @Test
    public void checkInPaysOnceADay() throws Exception {
        signUp("");
        Server server = new Server(app);
        assertEquals("You have earned 2 credits", description(call(h -> server.makeCheckIn(Account.get(app), h))));
        assertEquals("Limited", description(call(h -> server.makeCheckIn(Account.get(app), h))));
        assertEquals("2", XML.valueOf("USC_BALANCE", call(h -> server.getBalance(Account.get(app), h))));
    }

    @Test
    public void aPayoutNeedsTheCreditsAndIsRecordedAsPending() throws Exception {
        String customerId = signUp("");
        Server server = new Server(app);
        backend.credit(customerId, 4999, "Offer");
        assertEquals("Not enough credits", description(call(h -> server.paypalReq(Account.get(app), "5000", "jane@mail.example", "", "", "", 0, 0, h))));
        assertEquals("", description(call(h -> server.getPayouts(Account.get(app), h))));
        backend.credit(customerId, 1, "Offer");
        assertEquals("GOOD", description(call(h -> server.paypalReq(Account.get(app), "5000", "jane@mail.example", "", "", "", 0, 0, h))));
        String payouts = call(h -> server.getPayouts(Account.get(app), h));
        assertEquals("5000.0", XML.valueOf("AMOUNT", payouts));
        assertEquals("0", XML.valueOf("STATUS", payouts));
        assertEquals("0", XML.valueOf("USC_BALANCE", call(h -> server.getBalance(Account.get(app), h))));
    }

    @Test
    public void theFeaturedOfferMovesOnAfterEachClickUntilNoneIsLeft() throws Exception {
        signUp("");
        Server server = new Server(app);
        for (int offer = 101; offer <= 116; offer++) {
            String featured = call(h -> server.getPopularAndroid(Account.get(app), h));
            assertEquals(String.valueOf(offer), XML.valueOf("CARRUSELOFFERID", featured));
            String id = String.valueOf(offer);
            call(h -> server.sendPopularClick(Account.get(app), id, "", "", "", h));
        }
        assertEquals("", description(call(h -> server.getPopularAndroid(Account.get(app), h))));
    }

    @Test
    public void theReferralBonusIsPaidOnceWhenTheFriendHas400Credits() throws Exception {
        String referrerId = signUp("");
        String referrerCode = Cache.getStoredString(app, "REFERAL_CODE");
        String friendId = signUp(referrerCode);
        MainActivity main = openMainAs(friendId, 399);
        main.checkReferral();
        settle();
        assertEquals("YES", Cache.getStoredString(app, "REFERRED"));

        backend.credit(friendId, 1, "Offer");
        main.checkReferral();
        waitFor(() -> Cache.getStoredString(app, "REFERRED").equals("DONE"));
        assertEquals("No bonus", description(call(h -> new Server(app).checkReferral(Account.get(app), h))));
        Cache.storeString(app, "CUSTOMER_ID", referrerId);
        assertEquals("500", XML.valueOf("USC_BALANCE", call(h -> new Server(app).getBalance(Account.get(app), h))));
    }

    @Test
    public void tasksPayOnceEach() throws Exception {
        signUp("");
        Server server = new Server(app);
        assertEquals("GOOD", description(call(h -> server.makeReview(Account.get(app), h))));
        assertEquals("Already done", description(call(h -> server.makeReview(Account.get(app), h))));
        assertEquals("GOOD", description(call(h -> server.makeEmailTask(Account.get(app), h))));
        assertEquals("Already done", description(call(h -> server.makeEmailTask(Account.get(app), h))));
    }

    @Test
    public void theServerSettingPointsTheAppAtItsBackendAndAnUnreachableOneFails() throws Exception {
        assertTrue(call(h -> new Server(app).pingIP(h)).startsWith("127.0.0.1"));
        backend.stop();
        assertEquals("FAIL", call(h -> new Server(app).pingIP(h)));
        Cache.storeString(app, "SERVER_URL", "");
        assertEquals("FAIL", call(h -> new Server(app).pingIP(h)));
    }
}
