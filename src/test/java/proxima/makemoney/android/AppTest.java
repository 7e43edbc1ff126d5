package proxima.makemoney.android;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend replacement, started on 127.0.0.1 for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Backend backend;
    Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(0);
        app = RuntimeEnvironment.getApplication();
        // Every Server call of the app now goes to the test backend, since baseUrl prefers a
        // stored URL.
        Cache.storeString(app, "SERVER_URL", backend.getUrl());
        // the device plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the backend's answers arrive. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s. Each round sleeps 5 ms for the request threads, then runs what they
        // posted to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            // Server answers wait on the main looper, and in a test nothing runs it but this.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the answers to calls already made arrive. */
    static void settle() throws Exception {
        // 20 rounds of 10 ms give answers about 200 ms to arrive; it does not check that they did.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes one Server call and answers its response, or "FAIL". */
    String call(Consumer<Server.ServerResponseHandler> call) throws Exception {
        // A one-element array lets the anonymous handler write the answer. null means no answer
        // yet, and a failure becomes "FAIL" so the wait still ends.
        final String[] answer = {null};
        call.accept(new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onFail() {
                answer[0] = "FAIL";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Signs a user up, as Referral does, and answers the new customer id. */
    String signUp(String friendCode) throws Exception {
        Cache.storeNameValues(app, XML.parseXMLNameValues(
                call(h -> new Server(app).register(Account.get(app), friendCode, h))));
        // Reads the customer id from the cache that the answer was just stored in.
        return Cache.getStoredString(app, "CUSTOMER_ID");
    }

    /** Signs a user up, gives them credits from an offer and opens the main screen once it shows them. */
    MainActivity openMain(int credits) throws Exception {
        return openMainAs(signUp(""), credits);
    }

    MainActivity openMainAs(String customerId, int credits) throws Exception {
        if (credits > 0) {
            // With 0 credits the backend is left alone and the account keeps its sign-up balance.
            backend.credit(customerId, credits, "Offer");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the balance text, e.g. "100 credits" for 100, so the backend's balance has
        // arrived and not just the cached one.
        waitFor(() -> text(main, R.id.balance).equals(credits + " credits"));
        return main;
    }

    /** Taps one of the main screen's tabs, as a user does. */
    static void tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        // performClick only queues the transaction; running it now puts the new tab's views in
        // place for the next check.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** All the texts that a dialog shows. */
    static String texts(android.app.Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** All the texts that a screen shows. */
    static String texts(android.app.Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(android.view.View view, StringBuilder texts) {
        if (view instanceof TextView) {
            // '|' ends each text, so two labels A and B give "A|B|".
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The next activity started, by class name, or null. */
    String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // An activity started with no component, such as a browser view, gives its action, a space
        // and its data URI.
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
    }
}
