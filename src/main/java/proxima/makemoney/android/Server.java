/*
 * Each public call names a backend endpoint and builds its own XML fields. post appends them to
 * the account XML and starts a new thread for each request. send writes the body as UTF-8
 * text/xml, treats any status but 200 as an IOException, and reads the whole reply as UTF-8. post
 * passes it to onSuccess, or calls onFail on an IOException, through a Handler on the main looper.
 * onProgress is never called here. The base URL is the cached SERVER_URL when one is set, else the
 * resource value.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the backend: each call posts the account's fields and its own values as XML name/value
 * elements to the base URL plus the call's name, off the main thread, and answers the handler on
 * the main thread.
 */
public class Server {

    /**
     * Callbacks are run on the main thread through mainHandler.
     */
    public interface ServerResponseHandler {
        void onProgress(int progress);

        void onSuccess(String response);

        void onFail();
    }

    /**
     * Used for both the connect and the read, in milliseconds, so each stage fails after 15
     * seconds without progress.
     */
    private static final int TIMEOUT = 15000;
    private final Context context;
    /**
     * Bound to the main looper, so handlers run on the UI thread whichever thread created the
     * Server.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Server(Context context) {
        this.context = context;
    }

    public void register(Account account, String friendCode, ServerResponseHandler handler) {
        // The friend code goes after the account fields, under the name REFERAL_CODE_OTHER.
        post("register", account, XML.generateXMLNameValue(Dictionary.REFERAL_CODE_OTHER, friendCode), handler);
    }

    public void getBalance(Account account, ServerResponseHandler handler) {
        post("getBalance", account, "", handler);
    }

    public void getNewsAndroid(Account account, ServerResponseHandler handler) {
        post("getNewsAndroid", account, "", handler);
    }

    public void makeCheckIn(Account account, ServerResponseHandler handler) {
        post("makeCheckIn", account, "", handler);
    }

    public void sendPopularClick(Account account, String offerid, String title, String adnetwork, String payout, ServerResponseHandler handler) {
        post("sendPopularClick", account, XML.generateXMLNameValue("OFFERID", offerid)
                + XML.generateXMLNameValue("TITLE", title)
                + XML.generateXMLNameValue("ADNETWORK", adnetwork)
                + XML.generateXMLNameValue("PAYOUT", payout), handler);
    }

    public void getAwesomeOfferwall(Account account, ServerResponseHandler handler) {
        post("getAwesomeOfferwall", account, "", handler);
    }

    public void getNewOfferwall(Account account, ServerResponseHandler handler) {
        post("getNewOfferwall", account, "", handler);
    }

    public void getPopularAndroid(Account account, ServerResponseHandler handler) {
        post("getPopularAndroid", account, "", handler);
    }

    public void getPayouts(Account account, ServerResponseHandler handler) {
        post("getPayouts", account, "", handler);
    }

    public void getBalanceHistory(Account account, ServerResponseHandler handler) {
        post("getBalanceHistory", account, "", handler);
    }

    public void paypalReq(Account account, String credits, String email, String faceId, String faceName, String faceEmail,
                          int counterVpn, int counterNoVpn, ServerResponseHandler handler) {
        post("paypalReq", account, XML.generateXMLNameValue(Dictionary.USC_AMOUNT, credits)
                + XML.generateXMLNameValue(Dictionary.DESTINATION, email)
                + XML.generateXMLNameValue(Dictionary.FACEID, faceId)
                + XML.generateXMLNameValue(Dictionary.FACENAME, faceName)
                + XML.generateXMLNameValue(Dictionary.FACEEMAIL, faceEmail)
                + XML.generateXMLNameValue("COUNTERVPN", counterVpn)
                + XML.generateXMLNameValue("COUNTERNOVPN", counterNoVpn), handler);
    }

    public void checkReferral(Account account, ServerResponseHandler handler) {
        post("checkReferral", account, "", handler);
    }

    public void makeReview(Account account, ServerResponseHandler handler) {
        post("makeReview", account, "", handler);
    }

    public void makeEmailTask(Account account, ServerResponseHandler handler) {
        post("makeEmailTask", account, "", handler);
    }

    public void sendFirebaseToken(Account account, ServerResponseHandler handler) {
        // The token is read from the cache when the call is made, so the latest stored
        // FIREBASETOKEN is sent.
        post("sendFirebaseToken", account, XML.generateXMLNameValue(Dictionary.PUSH_CODE,
                Cache.getStoredString(context, "FIREBASETOKEN")), handler);
    }

    /**
     * Answers the address that the backend sees this device at, as plain text.
     */
    public void pingIP(ServerResponseHandler handler) {
        // With a null account and no values of its own, the request body is empty.
        post("pingIP", null, "", handler);
    }

    private String baseUrl() {
        String url = Cache.getStoredString(context, "SERVER_URL");
        // A stored SERVER_URL overrides the resource default, and the tests use this to reach a
        // local backend. The call name is appended as is, so a base ending in a slash gives one
        // path segment per call.
        return url.equals("") ? context.getString(R.string.SERVER_URL) : url;
    }

    private static String accountXML(Account account) {
        if (account == null) {
            return "";
        }
        // Every field is sent on every call with an account, in this fixed order, before the
        // call's own values.
        return XML.generateXMLNameValue(Dictionary.CUSTOMER_ID, account.customerid)
                + XML.generateXMLNameValue(Dictionary.NAME, account.name)
                + XML.generateXMLNameValue(Dictionary.EMAIL_ADDRESS, account.email)
                + XML.generateXMLNameValue(Dictionary.USC_BALANCE, account.uscBalance)
                + XML.generateXMLNameValue(Dictionary.DEPLOYMENT_TYPE, account.type)
                + XML.generateXMLNameValue(Dictionary.BRAND, account.brand)
                + XML.generateXMLNameValue(Dictionary.MANUFACTURER, account.manufacturer)
                + XML.generateXMLNameValue(Dictionary.MODEL, account.model)
                + XML.generateXMLNameValue(Dictionary.OS_VERSION, account.osVersion)
                + XML.generateXMLNameValue(Dictionary.APP_VERSION, account.appVersion)
                + XML.generateXMLNameValue(Dictionary.SCREEN_WIDTH, account.screenWidth)
                + XML.generateXMLNameValue(Dictionary.SCREEN_HEIGHT, account.screenHeight)
                + XML.generateXMLNameValue(Dictionary.PUSH_ID, account.pushId)
                + XML.generateXMLNameValue(Dictionary.UNIQUE_ID, account.uniqueId)
                + XML.generateXMLNameValue(Dictionary.AUTO_EMAIL, account.autoEmail)
                + XML.generateXMLNameValue(Dictionary.AUTO_NAME, account.autoName)
                + XML.generateXMLNameValue(Dictionary.CARRIER, account.carrier)
                + XML.generateXMLNameValue(Dictionary.DEVICELANGUAGE, account.deviceLanguage)
                + XML.generateXMLNameValue(Dictionary.ADVERTISINGID, account.advertisingid);
    }

    private void post(String call, Account account, String values, final ServerResponseHandler handler) {
        // URL and body are built on the calling thread, so cache and account reads happen before
        // the request thread starts.
        final String url = baseUrl() + call;
        final String body = accountXML(account) + values;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = send(url, body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(response);
                        }
                    });
                } catch (IOException e) {
                    // The failure is printed to standard output and then reported through onFail
                    // on the main thread.
                    System.out.println("Server " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFail();
                        }
                    });
                }
            }
        }).start();
    }

    private static String send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 fails the call, other 2xx codes included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1, so the reply length is bounded only
            // by memory.
            for (int read; (read = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, read);
            }
            in.close();
            return response.toString("UTF-8");
        } finally {
            // Runs whether the request returned or threw.
            connection.disconnect();
        }
    }
}
