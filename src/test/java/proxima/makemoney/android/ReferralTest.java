/*
 * Tests of the Referral sign-up screen against AppTest's in-process backend. signUpWith types a
 * code, taps register, waits for the request to finish and returns the activity started next, or
 * null when none was started.
 */
package proxima.makemoney.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralTest extends AppTest {

    private Intent signUpWith(String code) throws Exception {
        Referral referral = Robolectric.buildActivity(Referral.class).setup().get();
        ((EditText) referral.findViewById(R.id.code)).setText(code);
        referral.findViewById(R.id.buttonRegister).performClick();
        // The tests treat the register button as enabled again only once the backend has answered,
        // so this waits for that answer.
        waitFor(() -> referral.findViewById(R.id.buttonRegister).isEnabled());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signUpWithoutCodeStoresTheAccountAndOpensTheMainScreen() throws Exception {
        Intent main = signUpWith("");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(Account.get(app).isRegistered());
        // An empty code still registers; the referral code is "MM" plus the customer id, as the
        // backend issues it.
        assertEquals("MM" + Cache.getStoredString(app, "CUSTOMER_ID"), Cache.getStoredString(app, "REFERAL_CODE"));
        assertEquals("0", Cache.getStoredString(app, "USC_BALANCE"));
        assertEquals("", Cache.getStoredString(app, "REFERRED"));
    }

    @Test
    public void signUpWithAFriendsCodeMarksTheUserReferred() throws Exception {
        String friend = "MM" + signUp("");
        // The friend is registered first, and resetting preferences makes the next sign-up look
        // like a new device. SERVER_URL is stored again so that requests still reach the backend.
        Cache.resetPreferences(app);
        Cache.storeString(app, "SERVER_URL", backend.getUrl());
        // Lower-cased, so the code is matched without regard to case.
        signUpWith(friend.toLowerCase());
        assertEquals("YES", Cache.getStoredString(app, "REFERRED"));
        assertTrue(Account.get(app).isRegistered());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheBackendsMessage() throws Exception {
        // A refused code starts no activity and stores no customer id; the dialog shows the
        // backend's DESCRIPTION text.
        assertNull(signUpWith("NOSUCHCODE"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This invite code does not exist.", shadowOf(dialog).getMessage().toString());
        assertEquals("", Cache.getStoredString(app, "CUSTOMER_ID"));
    }
}
