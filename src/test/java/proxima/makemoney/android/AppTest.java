package proxima.makemoney.android;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Cache.storeString(app, "SERVER_URL", backend.getUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as the backend's answers arrive. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the answers to calls already made arrive. */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes one Server call and answers its response, or "FAIL". */
    String call(Consumer<Server.ServerResponseHandler> call) throws Exception {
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
        return Cache.getStoredString(app, "CUSTOMER_ID");
    }
}
