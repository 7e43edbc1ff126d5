/*
 * Lets only registered users in. It then wires the four tab buttons to fragments and keeps the
 * balance header in step with the backend. Tab changes go through showTab, which marks the chosen
 * button and swaps fragments by detach and attach. onResume reads one-shot flags stored in Cache
 * and acts on them. The public methods either open a web page in the browser or make a Server call
 * whose success refreshes the balance. Server answers arrive on the main thread, so callbacks
 * touch views directly.
 */
package proxima.makemoney.android;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Main screen: the credit balance on top and four tabs (home, offers, payouts, invite), one
 * fragment's view shown at a time, since their layouts share view ids.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Every tab button id. showTab walks this list to mark only the chosen one selected.
     */
    private static final int[] TABS = {R.id.tabHome, R.id.tabOffers, R.id.tabPayouts, R.id.tabInvite};
    Server srv;
    TextView balance;
    Dialog dialog;
    /**
     * The four fragments are created once per activity instance and reused on every tab switch.
     */
    NewFirstPage firstPage = new NewFirstPage();
    OffersFragment offersFragment = new OffersFragment();
    PayoutsFragment payoutsFragment = new PayoutsFragment();
    InviteFragment inviteFragment = new InviteFragment();
    /**
     * The fragment now attached in the container, or null before the first showTab.
     */
    Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user who has not signed up yet starts at the welcome pages.
        Account account = Account.get(this);
        if (!account.isRegistered()) {
            startActivity(new Intent(this, Welcome.class));
            // finish takes this screen off the stack so back from Welcome does not return here.
            // The return skips view setup for a layout that was never set.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        srv = new Server(this);
        balance = (TextView) findViewById(R.id.balance);
        // Shows the cached balance at once; syncBalance below replaces it when the backend
        // answers.
        showBalance();
        addTab(R.id.tabHome, firstPage);
        addTab(R.id.tabOffers, offersFragment);
        addTab(R.id.tabPayouts, payoutsFragment);
        addTab(R.id.tabInvite, inviteFragment);
        // This first call finds shown null, so it uses replace.
        showTab(R.id.tabHome, firstPage);
        syncBalance();
        // The push id is taken at the welcome pages; registering again covers a failed attempt.
        if (account.pushId.equals("")) {
            DeviceService.register(this);
        }
    }

    /**
     * Acts on the flags that other parts of the app leave for the main screen, clearing each.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before it is acted on, so a later resume does not repeat the
        // action.
        if (Cache.getStoredBoolean(this, "UPDATE_BALANCE")) {
            Cache.storeBoolean(this, "UPDATE_BALANCE", false);
            syncBalance();
        }
        if (Cache.getStoredBoolean(this, "showCongratulations")) {
            Cache.storeBoolean(this, "showCongratulations", false);
            showCongratulations(Cache.getStoredString(this, "showCongratulationsAmount"));
        }
        if (Cache.getStoredBoolean(this, "showLaunchFyber")) {
            Cache.storeBoolean(this, "showLaunchFyber", false);
            launchFyber();
        }
        // Unlike the other flags, this one is cleared only after the backend answers. A failed
        // send is therefore tried again on the next resume.
        if (Cache.getStoredBoolean(this, "REFRESHTOKEN")) {
            srv.sendFirebaseToken(Account.get(this), new Answer() {
                @Override
                public void onSuccess(String response) {
                    Cache.storeBoolean(MainActivity.this, "REFRESHTOKEN", false);
                }
            });
        }
    }

    private void addTab(final int tabId, final Fragment fragment) {
        findViewById(tabId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tabId, fragment);
            }
        });
    }

    /**
     * Selection is updated even when the tab is already shown; the early return then skips the
     * transaction.
     */
    private void showTab(int tabId, Fragment fragment) {
        for (int id : TABS) {
            findViewById(id).setSelected(id == tabId);
        }
        if (fragment == shown) {
            return;
        }
        // A tab left is detached, not removed, so that its answers and timers still find the
        // activity; the first tab shown replaces any that the activity restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown == null) {
            transaction.replace(R.id.container, fragment);
        } else if (fragment.getId() == 0) {
            transaction.detach(shown).add(R.id.container, fragment);
        } else {
            transaction.detach(shown).attach(fragment);
        }
        // commit runs later, not now. makeChechIn calls executePendingTransactions for that reason
        // before it uses the home fragment.
        transaction.commit();
        shown = fragment;
    }

    private void showBalance() {
        // Example: 250 credits and a CREDITS string of "credits" show "250 credits".
        balance.setText(Account.get(this).getCredits() + " " + getString(R.string.CREDITS));
    }

    private void showCongratulations(String amount) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_congratulations);
        // Replaces the default dialog background with a transparent one, so only the layout draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.congratulationsText)).setText(amount);
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the video offerwall.
                dialog.dismiss();
                launchVideo();
            }
        });
        Button notnowbutton = (Button) dialog.findViewById(R.id.notnowbutton);
        notnowbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void moveToOffersTab() {
        showTab(R.id.tabOffers, offersFragment);
    }

    /**
     * Fetches the balance, caches it and shows it in the header.
     */
    public void syncBalance() {
        // Stores the reply's name/value pairs in the cache, which is where Account reads the
        // balance for showBalance. A null response leaves the header as it was.
        srv.getBalance(Account.get(this), new Answer() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Cache.storeNameValues(MainActivity.this, XML.parseXMLNameValues(response));
                    showBalance();
                }
            }
        });
    }

    /**
     * Asks the backend to pay the bonus of the friend who invited this user; once paid, the
     * check is not made again.
     */
    public void checkReferral() {
        srv.checkReferral(Account.get(this), new Answer() {
            @Override
            public void onSuccess(String response) {
                // Only a DESCRIPTION of GOOD, in any letter case, marks the referral done and
                // refreshes the balance. Any other answer changes nothing.
                if (response != null && "GOOD".equalsIgnoreCase(XML.valueOf("DESCRIPTION", response))) {
                    Cache.storeString(MainActivity.this, "REFERRED", "DONE");
                    syncBalance();
                }
            }
        });
    }

    /**
     * Reminds the user with a notification when the next daily check-in is due.
     */
    public void setCheckInAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("alarm_message", getString(R.string.alarm_message));
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time. A new
        // call therefore replaces the pending alarm rather than adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires once, one day from now, and wakes the device; it does not repeat.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public void makeChechIn() {
        showTab(R.id.tabHome, firstPage);
        // Runs the tab change now so firstPage is attached before its method is called.
        getSupportFragmentManager().executePendingTransactions();
        firstPage.makeChechIn();
    }

    public void launchVideo() {
        openOfferwall("video");
    }

    public void launchSSA() {
        openOfferwall("ssa");
    }

    public void launchFyber() {
        openOfferwall("fyber");
    }

    public void launchEvlara() {
        openOfferwall("evlara");
    }

    public void launchNativeX() {
        openOfferwall("nativex");
    }

    /**
     * Opens the ad network's web offerwall for this user in the browser.
     */
    private void openOfferwall(String network) {
        // OFFERWALL_URL is formatted with the network name and the customer id as its two
        // arguments.
        Uri uri = Uri.parse(getString(R.string.OFFERWALL_URL, network, Account.get(this).getCustomerId()));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void launchFacebook() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/makemoney.example")));
    }

    public void sendToInvite() {
        startActivity(new Intent(this, InviteNewFriends.class));
    }

    public void makeReview() {
        // Any success answer, whatever its content, triggers a balance sync.
        srv.makeReview(Account.get(this), new Answer() {
            @Override
            public void onSuccess(String response) {
                syncBalance();
            }
        });
    }

    public void openEmailTask() {
        srv.makeEmailTask(Account.get(this), new Answer() {
            @Override
            public void onSuccess(String response) {
                if (response != null && "GOOD".equalsIgnoreCase(XML.valueOf("DESCRIPTION", response))) {
                    // The flag is set only on a GOOD answer. Other answers leave it and the
                    // balance untouched.
                    Cache.storeBoolean(MainActivity.this, "EMAILTASK", true);
                    syncBalance();
                }
            }
        });
    }

    /**
     * A server answer of which only the success matters here.
     */
    private abstract static class Answer implements Server.ServerResponseHandler {
        /**
         * Progress and failure are ignored, so a failed call leaves the screen as it was.
         */
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFail() {
        }
    }
}
