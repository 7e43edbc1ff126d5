/*
 * Stores each refreshed Firebase token under FIREBASETOKEN and sets REFRESHTOKEN to true.
 * onTokenRefresh makes no network call itself.
 */
package proxima.makemoney.android;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";
    Server srv;

    @Override
    public void onTokenRefresh() {
        // getToken may return null while a token is still being generated; the value is stored
        // exactly as returned.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Cache.storeString(this.getApplicationContext(),"FIREBASETOKEN",refreshedToken);

        Cache.storeBoolean(this.getApplicationContext(),"REFRESHTOKEN",true);
    }

    /**
     * Calls sendFirebaseToken with the current account; the success and failure handlers are
     * empty.
     */
    private void sendRegistrationToServer(String token) {
        srv=new Server(this);
        srv.sendFirebaseToken(Account.get(getApplicationContext()), new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int p) {

            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFail() {

            }
        });
    }
}
