/*
 * Tests of the first-run screens. MainActivity sends a new user to Welcome, where each pager page
 * checks one toggle and sets a background colour, and Start goes on to Referral; Tour shows the
 * same pages and closes on Start.
 */
package proxima.makemoney.android;

import android.accounts.AccountManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTest {

    @Test
    public void newUserGoesFromMainScreenToWelcomeAndOnToSignUp() throws Exception {
        // A Google account on the device lets Welcome fill AUTO_EMAIL and derive AUTO_NAME from
        // the address's local part, with its dot turned into a space.
        shadowOf(AccountManager.get(app)).addAccount(new android.accounts.Account("jane.doe@mail.example", "com.google"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Only created: for a user not yet registered, MainActivity finishes at once and forwards
        // to Welcome.
        assertTrue(main.isFinishing());
        assertEquals(Welcome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // Welcome obtains a push id in the background, so the test polls for it.
        waitFor(() -> !Cache.getStoredString(app, "PUSH_ID").isEmpty());
        assertEquals("1", Cache.getStoredString(app, "DEPLOYMENT_TYPE"));
        assertEquals("jane.doe@mail.example", Cache.getStoredString(app, "AUTO_EMAIL"));
        assertEquals("jane doe", Cache.getStoredString(app, "AUTO_NAME"));
        assertPage(welcome, 0, 0xffffb300);

        ((ViewPager) welcome.findViewById(R.id.pager)).setCurrentItem(2);
        assertPage(welcome, 2, 0xff35b8e8);

        clickStart(welcome);
        assertEquals(Referral.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tourShowsTheSamePagesAndStartClosesIt() {
        Tour tour = Robolectric.buildActivity(Tour.class).setup().get();
        assertPage(tour, 0, 0xffffb300);
        ((ViewPager) tour.findViewById(R.id.pager)).setCurrentItem(1);
        assertPage(tour, 1, 0xfff69583);
        // Unlike Welcome, the Start button in Tour just finishes the activity.
        clickStart(tour);
        assertTrue(tour.isFinishing());
    }

    /**
     * Exactly the toggle of the given page must be checked, and mainlay's background must be that
     * page's colour; for example, page 2 gives 0xff35b8e8.
     */
    private static void assertPage(android.app.Activity activity, int page, int colour) {
        int[] toggles = {R.id.oneNavToggle, R.id.twoNavToggle, R.id.threeNavToggle};
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(i == page, ((ToggleButton) activity.findViewById(toggles[i])).isChecked());
        }
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.mainlay).getBackground()).getColor());
    }

    /** Taps the layout's Start button, whose onClick names the activity's onStart(View). */
    private static void clickStart(android.app.Activity activity) {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainlay);
        // The Start button is found as mainlay's last child; the check below keeps a nav toggle
        // from being clicked by mistake.
        View start = layout.getChildAt(layout.getChildCount() - 1);
        assertFalse(start instanceof ToggleButton);
        // performClick returns true only if a click listener ran.
        assertTrue(start.performClick());
    }
}
