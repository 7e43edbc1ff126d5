/*
 * Starts registration through GCMRegistrar and handles its result broadcasts. Success is only
 * logged. Failure is logged and broadcast again as Constants.DEVICE_REGISTRATION_FAIL.
 */
package proxima.makemoney.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceService extends BroadcastReceiver {

	public static void register(Context mainContext) {
		GCMRegistrar registrar = new GCMRegistrar(mainContext);
		registrar.start();
	}

	@Override
	public void onReceive(Context mainContext, Intent intent) {
		String action = intent.getAction();
		// Actions other than these two are ignored.
		if (action.contentEquals(Constants.GCM_REGISTRATION_SUCCESS)) {
            System.out.println("GMC:GCM_REGISTRATION_SUCCESS");
		} else if (action.contentEquals(Constants.GCM_REGISTRATION_FAIL)) {
            System.out.println("GMC:GCM_REGISTRATION_FAIL");
            mainContext.sendBroadcast(new Intent(Constants.DEVICE_REGISTRATION_FAIL));
		}
	}
}
