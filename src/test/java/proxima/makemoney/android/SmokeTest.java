package proxima.makemoney.android;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SmokeTest extends AppTest {
    @Test
    public void welcome() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
        Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
        settle();
    }

    @Test
    public void main() throws Exception {
        signUp("");
        backend.credit(Cache.getStoredString(app, "CUSTOMER_ID"), 30, "Offer");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((TextView) m.findViewById(R.id.balance)).getText().toString().startsWith("30"));
        waitFor(() -> ((TextView) m.findViewById(R.id.topTitle)).getText().length() > 0);
    }
}
