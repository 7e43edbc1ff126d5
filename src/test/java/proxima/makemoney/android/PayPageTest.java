/*
 * Tests the payout order screen, which is opened with amount and credits extras. An order passes
 * an email check, then a sign-in dialog, then the server's answer. A success leads to a share
 * dialog, and too few credits lead to a no-payout dialog. The terms screen is reached from the ToS
 * text.
 */
package proxima.makemoney.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayPageTest extends AppTest {

    /**
     * Builds PayPage with the tier's dollar amount and credit price, both as string extras.
     */
    private PayPage open(String amount, String credits) {
        Intent intent = new Intent(app, PayPage.class).putExtra("amount", amount).putExtra("credits", credits);
        return Robolectric.buildActivity(PayPage.class, intent).setup().get();
    }

    /** Types the email, orders, and signs in with Facebook in the dialog that follows. */
    private static void order(PayPage page, String email) {
        ((EditText) page.findViewById(R.id.email)).setText(email);
        page.findViewById(R.id.buttonValidate).performClick();
    }

    @Test
    public void aPayoutWithEnoughCreditsIsOrderedThenShared() throws Exception {
        String customerId = signUp("");
        // 5200 credits minus the 5000-credit order leaves 200, which the balance answer must then
        // contain.
        backend.credit(customerId, 5200, "Offer");
        PayPage page = open("5", "5000");
        assertEquals("5$ PayPal", text(page, R.id.title));
        assertEquals("5000 credits", text(page, R.id.creditsNeeded));

        order(page, "jane@mail.example");
        // connect is the sign-in button in the dialog shown after ordering.
        ShadowDialog.getLatestDialog().findViewById(R.id.connect).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("on its way"));
        // UPDATE_BALANCE is raised so that the balance is fetched again later.
        assertTrue(Cache.getStoredBoolean(app, "UPDATE_BALANCE"));
        assertTrue(call(h -> new Server(app).getBalance(Account.get(app), h)).contains(">200<"));

        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Sharing goes through a chooser that wraps the payout link, and the page then finishes.
        share.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.payout-app.example/app", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeSignIn() {
        PayPage page = open("10", "10000");
        // jane@mail has no domain ending, so it is refused with an alert and the order button
        // stays enabled.
        order(page, "jane@mail");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a valid PayPal email.", shadowOf(alert).getMessage().toString());
        assertTrue(page.findViewById(R.id.buttonValidate).isEnabled());
    }

    @Test
    public void tooFewCreditsShowsTheNoPayoutDialogAndCloses() throws Exception {
        // Without added credits the account cannot cover 5000, so the answer brings the No payout
        // dialog, and OK closes the page.
        signUp("");
        PayPage page = open("5", "5000");
        order(page, "jane@mail.example");
        ShadowDialog.getLatestDialog().findViewById(R.id.connect).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("No payout"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTermsOpenFromTheToSTextAndGoBack() {
        PayPage page = open("20", "20000");
        page.findViewById(R.id.tostext).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(Terms.class.getName(), terms.getComponent().getClassName());
        // The started intent is used to build the Terms screen, and its back button finishes that
        // screen.
        Terms screen = Robolectric.buildActivity(Terms.class, terms).setup().get();
        assertTrue(texts(screen).contains("Terms of service"));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
