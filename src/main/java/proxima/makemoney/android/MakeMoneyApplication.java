/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * starts OneSignal push handling with a handler for opened notifications.
 */
package proxima.makemoney.android;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

public class MakeMoneyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();
    }

    public static Context getContext() {
        return context;
    }
}
