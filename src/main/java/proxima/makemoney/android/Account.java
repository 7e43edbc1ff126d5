/*
 * Combines profile values stored through Cache with device details from Build, the package manager
 * and display metrics. get() builds a new snapshot on each call, and save() writes back only the
 * customer id, name, email and balance. The balance is kept as a string in USC units, and the
 * helpers parse it and divide by 100 to give a dollar figure. The three-argument constructor
 * builds a login-style account with fixed defaults instead of reading storage.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class Account {

    /**
     * Package-private, so other classes in this package can read and assign these fields directly.
     */
    String username, password, domain, audioCodecs;
    boolean autoRegister, aec, ans, vad, cng, agc;
    /**
     * Values loaded in get() are empty strings when their key is absent, because
     * Cache.getStoredString falls back to "".
     */
    String customerid, name, email, brand, manufacturer, model, osVersion, uscBalance, type, appVersion, uniqueId, uscRechargeAmount, pushId, autoEmail, autoName, carrier, deviceLanguage, advertisingid;
    int screenWidth, screenHeight;
    boolean isFirstVisit, autoRecharge;

    /**
     * Private, so instances come only from get() or from the three-argument constructor.
     */
    private Account() {}

    public static Account get(Context mainContext) {

        // Nothing is cached between calls, so every call reads preferences and device data again.
        Account account = new Account();

        account.customerid = Cache.getStoredString(mainContext, "CUSTOMER_ID");
        account.name = Cache.getStoredString(mainContext, "NAME");
        account.email = Cache.getStoredString(mainContext, "EMAIL_ADDRESS");
        account.uscBalance = Cache.getStoredString(mainContext, "USC_BALANCE");
        account.type = Cache.getStoredString(mainContext, "DEPLOYMENT_TYPE");
        account.brand = Build.BRAND;
        account.manufacturer = Build.MANUFACTURER;
        account.model = Build.MODEL;
        account.osVersion = Build.VERSION.RELEASE;
        // If the package cannot be found, the version falls back to "0".
        try {
            PackageInfo pInfo = mainContext.getPackageManager().getPackageInfo(mainContext.getPackageName(), 0);
            account.appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            account.appVersion = "0";
        }
        // Pixel sizes come from the display metrics of the current resources, so they follow the
        // current orientation.
        account.screenHeight = mainContext.getResources().getDisplayMetrics().heightPixels;
        account.screenWidth = mainContext.getResources().getDisplayMetrics().widthPixels;
        account.pushId = Cache.getStoredString(mainContext, "PUSH_ID");
        account.uniqueId = Cache.getStoredString(mainContext, "UNIQUE_ID");
        account.autoEmail = Cache.getStoredString(mainContext, "AUTO_EMAIL");
        account.autoName = Cache.getStoredString(mainContext, "AUTO_NAME");
        account.carrier = Cache.getStoredString(mainContext, "CARRIER");
        account.deviceLanguage = Cache.getStoredString(mainContext, "DEVICELANGUAGE");
        account.advertisingid = Cache.getStoredString(mainContext, "ADVERTISINGID");
        return account;
    }

    /**
     * Only these four keys are written. Every other key that get() reads is left as it is in
     * storage.
     */
    public void save(Context mainContext) {
        Cache.storeString(mainContext, "CUSTOMER_ID", this.customerid);
        Cache.storeString(mainContext, "NAME", this.name);
        Cache.storeString(mainContext, "EMAIL_ADDRESS", this.email);
        Cache.storeString(mainContext, "USC_BALANCE", this.uscBalance);
    }

    /**
     * Returns false when there is no active network. Returns true only when the active network
     * reports that it is connected.
     */
    public static boolean isNetworkAvailable(final Context mainContext) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) mainContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Plain concatenation, so an unset part appears as "null".
     */
    public String toDisplayableString() {
        return (this.username + "@" + this.domain);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public String getAudioCodecs() {
        return audioCodecs;
    }

    public String getCustomerId() {
        return customerid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * This is a substring test, so it matches any codec name that occurs inside the stored codec
     * string.
     */
    public boolean isActiveCodec(String codec) {
        return this.audioCodecs.contains(codec);
    }

    public boolean isAutoRegister() {
        return autoRegister;
    }

    /**
     * Truncates toward zero: "150.75" gives 150. An empty string gives 0.
     */
    public int getCredits() {
        if (!uscBalance.equalsIgnoreCase("")) {
            return (int) Double.parseDouble(this.uscBalance);
        } else {
            return 0;
        }
    }

    /**
     * Expects a numeric string. An empty balance makes Double.valueOf throw NumberFormatException.
     */
    public double getUscBalance() {
        return Double.valueOf(uscBalance);
    }

    /**
     * Divides the USC amount by 100: "250" gives "2.5". An empty balance gives "0".
     */
    public String getUsdBalance() {
        if ("".equals(uscBalance)) {
            return "0";
        } else {
            return String.valueOf(Double.parseDouble(this.uscBalance) / 100);
        }
    }

    /**
     * Same conversion with a leading dollar sign: "1999" gives "$19.99". String.valueOf keeps no
     * trailing zero, so "250" gives "$2.5".
     */
    public String getDisplayableUsdBalance() {
        if ("".equals(uscBalance)) {
            return "$0";
        } else {
            double amount = Double.parseDouble(this.uscBalance) / 100;
            return "$" + String.valueOf(amount);
        }
    }

    public double getUscRechargeAmount() {
        return Double.valueOf(uscRechargeAmount);
    }

    public void setAutoRegister(boolean autoregister) {
        autoRegister = autoregister;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setUsername(String user) {
        username = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAudioCodecs(String audioCodecs) {
        this.audioCodecs = audioCodecs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdvertisingId() {
        return advertisingid;
    }

    public boolean isFirstVisit() {
        return isFirstVisit;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public Account setFirstVisit(boolean isFirst) {
        this.isFirstVisit = isFirst;
        return this;
    }

    public boolean isAutoRecharge() {
        return autoRecharge;
    }

    /**
     * Compares the id with the empty string that Cache returns for a missing key, so an id that
     * was never stored counts as unregistered.
     */
    public boolean isRegistered() {
        System.out.println("Account.CUSTOMER_ID = " + this.customerid);
        return !"".equals(this.customerid);
    }

    /**
     * The threshold is in the stored USC units: 25 USC, which getUsdBalance would show as 0.25.
     */
    public boolean hasEnoughCallCredit() {
        return (Double.valueOf(uscBalance) >= 25.0);
    }

    /**
     * Sets the default codec "g729", clears every audio flag, and sets the customer id to "-1",
     * empty name and email, a balance of "0" and first visit to true.
     */
    public Account(String domain, String username, String password) {
        this.domain = domain;
        this.username = username;
        this.password = password;

        audioCodecs = "g729";

        autoRegister = false;
        aec = ans = vad = cng = agc = false;

        customerid = "-1";
        name = "";
        email = "";
        uscBalance = "0";

        isFirstVisit = true;
    }
}
