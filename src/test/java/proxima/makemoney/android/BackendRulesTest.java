/*
 * Checks backend rules through the app's Server calls: a referral bonus that depends on the
 * friend's credits, and the server address that pingIP uses. Results are read from the XML answers
 * that the Server methods return.
 */
package proxima.makemoney.android;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend's rules that the screens rest on, through the app's Server calls.
 */
public class BackendRulesTest extends AppTest {

    /**
     * Pulls the DESCRIPTION element out of a server answer, here the referral check's reply.
     */
    private String description(String answer) {
        return XML.valueOf("DESCRIPTION", answer);
    }

    @Test
    public void theReferralBonusIsPaidOnceWhenTheFriendHas400Credits() throws Exception {
        String referrerId = signUp("");
        String referrerCode = Cache.getStoredString(app, "REFERAL_CODE");
        String friendId = signUp(referrerCode);
        // At 399 credits the friend is one short of 400, so the first check only marks REFERRED as
        // YES.
        MainActivity main = openMainAs(friendId, 399);
        main.checkReferral();
        settle();
        assertEquals("YES", Cache.getStoredString(app, "REFERRED"));

        // One more credit brings the friend to 400. The next check sets DONE, and a further check
        // answers No bonus, so the bonus is paid once.
        backend.credit(friendId, 1, "Offer");
        main.checkReferral();
        waitFor(() -> Cache.getStoredString(app, "REFERRED").equals("DONE"));
        assertEquals("No bonus", description(call(h -> new Server(app).checkReferral(Account.get(app), h))));
        // The referrer's balance is read by switching CUSTOMER_ID to the referrer, and it is
        // expected to read 500.
        Cache.storeString(app, "CUSTOMER_ID", referrerId);
        assertEquals("500", XML.valueOf("USC_BALANCE", call(h -> new Server(app).getBalance(Account.get(app), h))));
    }

    @Test
    public void theServerSettingPointsTheAppAtItsBackendAndAnUnreachableOneFails() throws Exception {
        assertTrue(call(h -> new Server(app).pingIP(h)).startsWith("127.0.0.1"));
        backend.stop();
        assertEquals("FAIL", call(h -> new Server(app).pingIP(h)));
        // An empty SERVER_URL must also end in FAIL, the same as a stopped backend.
        Cache.storeString(app, "SERVER_URL", "");
        assertEquals("FAIL", call(h -> new Server(app).pingIP(h)));
    }
}
