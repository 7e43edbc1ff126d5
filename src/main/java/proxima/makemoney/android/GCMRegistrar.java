package proxima.makemoney.android;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages off the main thread, stores the push id and broadcasts
 * the outcome, which DeviceService receives.
 */
public class GCMRegistrar extends Thread {
    private final Context context;

    public GCMRegistrar(Context context) {
        // The application context is kept so that the thread holds no activity beyond its life.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        try {
            // register blocks on the network, hence the separate thread. An IOException stores no
            // push id and broadcasts the failure.
            String pushId = GoogleCloudMessaging.getInstance(context).register("YOUR_GCM_SENDER_ID");
            Cache.storeString(context, "PUSH_ID", pushId);
            context.sendBroadcast(new Intent(Constants.GCM_REGISTRATION_SUCCESS));
        } catch (IOException e) {
            e.printStackTrace();
            context.sendBroadcast(new Intent(Constants.GCM_REGISTRATION_FAIL));
        }
    }
}
