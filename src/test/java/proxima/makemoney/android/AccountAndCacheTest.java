/*
 * Checks how Account derives credits and how Cache stores typed values, against the application
 * context and per-test backend set up by AppTest.
 */
package proxima.makemoney.android;

import org.junit.Test;

import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountAndCacheTest extends AppTest {

    private Account withBalance(String balance) {
        Cache.storeString(app, "USC_BALANCE", balance);
        return Account.get(app);
    }

    @Test
    public void creditsTreatAnEmptyBalanceAsZeroAndTruncate() {
        // An empty stored balance reads as 0 credits, and 250.7 truncates to 250. A balance alone
        // does not make the account registered.
        assertEquals(0, withBalance("").getCredits());
        assertEquals(250, withBalance("250.7").getCredits());
        assertFalse(Account.get(app).isRegistered());
    }

    @Test
    public void cacheStoresBooleansAsFlagsAndNameValuesInOneBatch() {
        assertFalse(Cache.getStoredBoolean(app, "EMAILTASK"));
        Cache.storeBoolean(app, "EMAILTASK", true);
        assertTrue(Cache.getStoredBoolean(app, "EMAILTASK"));
        // Writing a string under the same key replaces the flag, so the boolean read now gives
        // false.
        Cache.storeString(app, "EMAILTASK", "yes");
        assertFalse(Cache.getStoredBoolean(app, "EMAILTASK"));
        // A long that was never stored reads as 0.
        assertEquals(0L, Cache.getStoredLong(app, "LASTCHECKIN"));

        Hashtable<String, String> values = new Hashtable<String, String>();
        values.put("CUSTOMER_ID", "7");
        values.put("REFERAL_CODE", "MM7");
        // Both pairs are written by one call and each reads back under its own key.
        Cache.storeNameValues(app, values);
        assertEquals("7", Cache.getStoredString(app, "CUSTOMER_ID"));
        assertEquals("MM7", Cache.getStoredString(app, "REFERAL_CODE"));
    }
}
