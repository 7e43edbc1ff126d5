/*
 * Shows a home screen of offers fetched from a server, together with a daily check-in button and
 * its countdown. onActivityCreated wires the views, restarts the countdown if a check-in is still
 * pending, and requests the offer feed unless the fragment already holds offer lists. The XML
 * reply is split into parallel lists indexed by offer position, and fillNews copies them into up
 * to sixteen fixed layout slots. Slots from the twelfth on are filled but kept hidden until the
 * first tap on the "more offers" view calls showMore; a second tap switches to the offers tab.
 * makeChechIn records check-ins in Cache and restarts the countdown through startTimer.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Several paths cast getActivity() to MainActivity: checkReferral, moveToOffersTab, the check-in
 * dialogs and syncBalance. Hosting the fragment in any other activity makes those paths throw
 * ClassCastException.
 */
public class NewFirstPage extends Fragment {
    /**
     * Built in onActivityCreated and used by makeChechIn and sendClick, so both calls need
     * onActivityCreated to have run first.
     */
    Server srv;
    ProgressBar progressBar;
    ImageView doublepromo;
    /**
     * Shows either the "+20 Free" label or the hh:mm:ss countdown written by the timer's onTick.
     */
    TextView freetime;
    /**
     * The twelfth to sixteenth offer rows and the separators above them. fillNews assigns each
     * pair only when that offer exists, and showMore makes them visible.
     */
    LinearLayout thirteen, separatorThirteen, twelve, separatorTwelve, fifteen, separatorFifteen, sixteen, separatorSixteen, fourteen, separatorFourteen, reviewTask;
    /**
     * Parallel lists: entry i of each list belongs to the same offer. fillNews reads index i of
     * every list once titles has more than i entries, so each list needs at least as many entries
     * as titles. The lists live on the fragment instance, so a rebuilt view can be redrawn from
     * them without a new request.
     */
    ArrayList<String> titles, actions, payouts, photourls, offerids, links, types, adnetworks, promos;
    ListView list;
    /**
     * Two-digit hours, minutes and seconds. For example, 3,723,000 ms remaining is shown as
     * "01:02:03".
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * The single running countdown. startTimer cancels it before it creates a new one, so two
     * timers never write to freetime at once.
     */
    CountDownTimer cTimer = null;
    /**
     * A flag is set when titles has more than that many entries, meaning that offer index was
     * filled; for example, elevenHas means index 11 (the twelfth offer) exists. showMore reads the
     * flags from elevenHas to fifteenHas to decide which hidden rows it may reveal.
     */
    boolean oneHas = false, twoHas = false, threeHas = false, fourHas = false, fiveHas = false, sixHas = false,
            sevenHas = false, eightHas = false, nineHas = false, tenHas = false, elevenHas = false, twelveHas = false,
            thirteenHas = false, fourteenHas = false, fifteenHas = false;
    /**
     * Created on the first showProgressDialog call and reused after that. updateProgressDialog and
     * dismissProgressDialog do nothing before it exists.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the most recent check-in dialog. The button listeners dismiss whatever dialog this
     * field holds at the time of the click.
     */
    Dialog dialog;
    /**
     * Selects what the "more offers" view does: false reveals the hidden rows, true moves to the
     * offers tab.
     */
    boolean hasPressedNext = false;
    ShareDialog shareDialog;
    /**
     * Receives activity results forwarded from onActivityResult, which lets the SDK's share flow
     * deliver its outcome.
     */
    CallbackManager callbackManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The SDK is initialized with the application context before the CallbackManager is
        // created on the next line.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_new_first_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset on every view creation, so a rebuilt screen starts with the extra rows hidden and
        // the first tap reveals them again.
        hasPressedNext = false;
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        doublepromo = (ImageView) getActivity().findViewById(R.id.doublepromo);
        freetime = (TextView) getActivity().findViewById(R.id.timefree);
        // Default label. If startTimer runs next, its first tick replaces the label with the
        // countdown.
        freetime.setText("+20 Free");
        // FIRSTCHECKIN stays true from a successful check-in until the countdown finishes, so
        // reopening the screen resumes the countdown from the stored check-in time.
        if(Cache.getStoredBoolean(getActivity(), "FIRSTCHECKIN"))
            startTimer();

        // A balance of 400 or more credits, together with a stored REFERRED value of "YES" in any
        // letter case, makes the host activity run its referral check.
        if(Account.get(getActivity()).getCredits()> 399 && Cache.getStoredString(getActivity(), "REFERRED").equalsIgnoreCase("YES"))
            ((MainActivity)getActivity()).checkReferral();

        LinearLayout moreoffersbuttonview = (LinearLayout) getActivity().findViewById(R.id.moreoffersbuttonview);
        moreoffersbuttonview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Two-step button. The first tap reveals offers 12 to 16 through showMore, and
                // every later tap opens the offers tab.
                if(hasPressedNext)
                {
                    ((MainActivity) getActivity()).moveToOffersTab();
                }
                else
                {
                    hasPressedNext = true;
                    showMore();
                }
            }
        });
        // Each tap sends a new check-in request. The server's DESCRIPTION reply decides which
        // dialog appears.
        final LinearLayout checkinview = (LinearLayout) getActivity().findViewById(R.id.checkinview);
        checkinview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                makeChechIn();
            }
        });

        // A new Server instance is created for every view creation.
        srv = new Server(getActivity());
        // The feed is fetched when GETNEWS is set or when no lists are held yet. The flag is
        // cleared before the request, so a later view rebuild reuses the held lists unless
        // something sets GETNEWS again.
        if(Cache.getStoredBoolean(getActivity(), "GETNEWS") || titles == null) {
            progressBar.setVisibility(View.VISIBLE);
            Cache.storeBoolean(getActivity(), "GETNEWS", false);
            srv.getNewsAndroid(Account.get(getActivity()), new Server.ServerResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    // The progress bar is hidden only when a non-null reply arrives.
                    if (response != null) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            String description = XML.parseElement("DESCRIPTION", response);
                            // An empty DESCRIPTION counts as an empty feed. The lists keep their
                            // previous contents and nothing is redrawn.
                            if (!description.equalsIgnoreCase("")) {
                                // Each call collects every value of one tag in order. fillNews
                                // reads the lists by position, so the i-th TITLE pairs with the
                                // i-th LINK, PAYOUT, TYPE and so on.
                                titles = XML.parseElements("TITLE", response);

                                offerids = XML.parseElements("OFFERID", response);
                                links = XML.parseElements("LINK", response);
                                photourls = XML.parseElements("PHOTOURL", response);
                                actions = XML.parseElements("ACTION", response);
                                payouts = XML.parseElements("PAYOUT", response);
                                adnetworks = XML.parseElements("ADNETWORK", response);
                                promos = XML.parseElements("PROMO", response);
                                types = XML.parseElements("TYPE", response);
                                if (titles.size() > 0) {
                                    fillNews();
                                }
                                // The "double" promo image depends only on the first offer's PROMO
                                // value and is never hidden again here once shown.
                                if (promos.size() > 0) {
                                    if (promos.get(0).equalsIgnoreCase("YES")) {
                                        doublepromo.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, including one thrown from inside fillNews, is
                            // printed. Views already filled before the exception stay as they are.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
        else
        {
            // Cached path: the view is redrawn from lists fetched during an earlier view creation,
            // with no network call.
            if(titles !=null)
            {
                fillNews();
            }
        }


    }
    /**
     * Computes how much of the 24-hour wait since LASTCHECKIN remains and counts it down in
     * freetime. For example, a check-in 6 hours ago gives 86,400,000 − 21,600,000 = 64,800,000 ms,
     * so the label starts at "18:00:00". If no check-in time is stored yet, the current time is
     * stored and the full day is used.
     */
    public void startTimer()
    {
        long maxInterval = 24 * 60 * 60 * 1000;
        // MAXINTERVAL first receives the full day and is then overwritten with the remaining time,
        // so any other reader of MAXINTERVAL sees the remaining time.
        Cache.storeLong(getActivity(), "MAXINTERVAL", maxInterval);
        cancelTimer();
        long currentTimeMillis = System.currentTimeMillis();
        // time left until the next check-in; a full day if none was stored yet
        long firstInterval = maxInterval;
        // A stored value of 0 means no check-in time has been recorded yet.
        if(Cache.getStoredLong(getActivity(), "LASTCHECKIN")==0){
            Cache.storeLong(getActivity(), "LASTCHECKIN", currentTimeMillis);
        }
        else
        {
            // The remaining time drops to zero or below once a full day has passed, and it exceeds
            // a day if LASTCHECKIN lies in the future.
            firstInterval = maxInterval - (currentTimeMillis - Cache.getStoredLong(getActivity(), "LASTCHECKIN"));
        }
        Cache.storeLong(getActivity(), "MAXINTERVAL", firstInterval);
        // The timer starts only for a remaining time between 1 ms and one day inclusive. Otherwise
        // no timer runs and freetime keeps its current text.
        if(firstInterval<maxInterval+1 && firstInterval>0) {
            // Ticks once per second, and each tick rewrites the label.
            cTimer = new CountDownTimer(firstInterval, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Hours are the total whole hours; minutes and seconds are what remains after
                    // removing whole hours and whole minutes. For example, 64,800,000 ms gives 18,
                    // 1080 − 1080 = 0 and 64800 − 64800 = 0, shown as "18:00:00".
                    freetime.setText(String.format(FORMAT,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    // Clearing the flag means the next onActivityCreated does not restart a
                    // countdown, and the label goes back to the free-credit text.
                    Cache.storeBoolean(getActivity(), "FIRSTCHECKIN", false);
                    freetime.setText("+20 Free");
                }
            };
            cTimer.start();
        }
    }
    /**
     * Does nothing when no timer has been created yet.
     */
    public void cancelTimer()
    {
        if(cTimer!=null)
            cTimer.cancel();
    }
    /**
     * Sends a check-in request and shows one of three dialogs chosen by the reply's DESCRIPTION
     * text. All name/value pairs in the reply are stored in Cache first, whichever dialog follows.
     */
    public void makeChechIn()
    {
        srv.makeCheckIn(Account.get(getActivity()), new Server.ServerResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Cache.storeNameValues(getActivity(), XML.parseXMLNameValues(response));
                    try {
                        String description = XML.parseElement("DESCRIPTION", response);
                        // The success reply is matched against this exact sentence, ignoring
                        // letter case. Any other wording falls through to the branches below.
                        if(description.equalsIgnoreCase("You have earned 2 credits")) {

                            Cache.storeBoolean(getActivity(), "FIRSTCHECKIN", true);
                            long currentTimeMillis = System.currentTimeMillis();
                            // LASTCHECKIN must be stored before startTimer. startTimer measures
                            // from this value, so the new countdown starts at almost a full day;
                            // called first, it would count from the previous check-in.
                            Cache.storeLong(getActivity(), "LASTCHECKIN", currentTimeMillis);
                            startTimer();
                            ((MainActivity)getActivity()).setCheckInAlarm();
                            ((MainActivity) getActivity()).syncBalance();
                            // requestWindowFeature has to run before setContentView, because
                            // Android rejects window feature requests once content has been added.
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_rewardsmorevideos);
                            // The transparent window background leaves only the dialog layout's
                            // own drawing visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
                            // OK closes the dialog and then asks the host activity to start a
                            // video.
                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ((MainActivity) getActivity()).launchVideo();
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
                        else
                        {
                            // A "Limited" reply gets a dialog with a single dismiss button.
                            // Neither the timer nor the stored check-in time changes.
                            if(description.equalsIgnoreCase("Limited"))
                            {
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_limited);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                Button ok = (Button) dialog.findViewById(R.id.okbutton);
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                            else
                            {
                                // Any other reply text gets the congratulations dialog with the
                                // same video/not-now choice. Here too the countdown and
                                // LASTCHECKIN stay unchanged.
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_congratulations);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
                                okbutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        ((MainActivity)getActivity()).launchVideo();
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
                        }
                    }catch(Exception e)
                    {
                        // Exceptions during parsing or dialog building are printed. The values
                        // already written by storeNameValues are kept.
                        e.printStackTrace();
                    }
                }
            }

                @Override
                public void onFail() {
                }

                @Override
                public void onProgress(int progress) {
                }
            });
    }
    /**
     * Creates a non-cancelable spinner dialog on the first call and reuses it afterwards. The
     * spinner style and transparent background are applied again on every show.
     */
    private void showProgressDialog(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
    }
    /**
     * Has no effect before showProgressDialog has created the dialog.
     */
    private void updateProgressDialog(String msg){
        if(progressDialog != null){
            progressDialog.setMessage(msg);
        }
    }
    /**
     * Has no effect before the dialog exists.
     */
    private void dismissProgressDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
    /**
     * Fills one fixed layout slot per offer index, from 0 up to 15, for as many offers as titles
     * holds. Indices 0 to 10 are made visible here. Indices 11 to 15 are only bound and stored in
     * fields, and showMore reveals them later.
     */
    private void fillNews()
    {
        if(titles.size() > 0){
            TextView toptitle = (TextView) getActivity().findViewById(R.id.topTitle);
            toptitle.setText(titles.get(0));
            TextView topdesc = (TextView) getActivity().findViewById(R.id.topDesc);
            topdesc.setText(actions.get(0));
            TextView toppoints = (TextView) getActivity().findViewById(R.id.topPoints);
            toppoints.setText(payouts.get(0));
            TextView tophalf = (TextView) getActivity().findViewById(R.id.topHalf);
            // The half value is the payout parsed as a double, halved and truncated. For example,
            // "25" becomes 12.5 and shows as 12, and "7.9" shows as 3. A payout that is not a
            // number throws NumberFormatException, and the remaining slots are not filled.
            tophalf.setText(String.valueOf((int)(Double.parseDouble(payouts.get(0))/2)));

            // For types other than APP (in any letter case), the "free" block is made invisible
            // and the type text is shown in its place.
            if(!types.get(0).equalsIgnoreCase("APP"))
            {
                LinearLayout freetop = (LinearLayout) getActivity().findViewById(R.id.freeTop);
                freetop.setVisibility(View.INVISIBLE);
                TextView typetop = (TextView) getActivity().findViewById(R.id.topType);
                typetop.setText(types.get(0));
            }
            ImageView topimageview = (ImageView) getActivity().findViewById(R.id.topImage);
            String url = photourls.get(0);
            // Only spaces are percent-encoded before the download; other characters pass through
            // unchanged.
            url = url.replace(" ", "%20");
            // Each image gets its own task, so images appear in whatever order their downloads
            // finish.
            new DownloadImageTask(topimageview)
                    .execute(url);

            final LinearLayout topview = (LinearLayout) getActivity().findViewById(R.id.topView);
            topview.setVisibility(View.VISIBLE);
            // The listener reads links and the other lists when the tap happens. If a later fetch
            // has replaced the lists, the tap uses the new entries at this index.
            topview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(0));
                    // The click is reported to the server before the link opens; the report's
                    // outcome does not affect the navigation.
                    sendClick(offerids.get(0), titles.get(0), adnetworks.get(0), payouts.get(0));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // A second offer also makes the "popular" header visible; with a single offer, only the
        // top slot is shown.
        if(titles.size() > 1){
            oneHas = true;
            TextView pop = (TextView) getActivity().findViewById(R.id.popular);
            pop.setVisibility(View.VISIBLE);
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleTwo);
            ttl.setText(titles.get(1));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descTwo);
            dsc.setText(actions.get(1));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsTwo);
            pts.setText(payouts.get(1));
            TextView half = (TextView) getActivity().findViewById(R.id.halfTwo);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(1))/2)));

            if(!types.get(1).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeTwo);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeTwo);
                type.setText(types.get(1));
            }


            LinearLayout half2 = (LinearLayout) getActivity().findViewById(R.id.halfTwoView);
            // A PROMO of "YES" shows the half-value badge for this offer; otherwise the badge
            // keeps its layout visibility.
            if(promos.get(1).equalsIgnoreCase("YES"))
                half2.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageTwo);
            String url = photourls.get(1);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);

            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.offerTwo);
            // The row is made visible only after its text fields are filled.
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(1));
                    sendClick(offerids.get(1), titles.get(1), adnetworks.get(1), payouts.get(1));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Third offer (index 2), using the same steps as index 1: texts, half payout, type, promo
        // badge, image and tap handler.
        if(titles.size() > 2){
            twoHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleThree);
            ttl.setText(titles.get(2));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descThree);
            dsc.setText(actions.get(2));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsThree);
            pts.setText(payouts.get(2));
            TextView half = (TextView) getActivity().findViewById(R.id.halfThree);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(2))/2)));

            if(!types.get(2).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeThree);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeThree);
                type.setText(types.get(2));
            }


            LinearLayout half3 = (LinearLayout) getActivity().findViewById(R.id.halfThreeView);
            if(promos.get(2).equalsIgnoreCase("YES"))
                half3.setVisibility(View.VISIBLE);

            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageThree);
            String url = photourls.get(2);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            // The row view and its ids differ from slot to slot, so each slot names its own views.
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.offerThree);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(2));
                    sendClick(offerids.get(2), titles.get(2), adnetworks.get(2), payouts.get(2));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Fourth offer (index 3). The steps are the same; only the view ids change.
        if(titles.size() > 3){
            threeHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleFour);
            ttl.setText(titles.get(3));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descFour);
            dsc.setText(actions.get(3));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsFour);
            pts.setText(payouts.get(3));
            TextView half = (TextView) getActivity().findViewById(R.id.halfFour);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(3))/2)));

            if(!types.get(3).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeFour);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeFour);
                type.setText(types.get(3));
            }


            LinearLayout half4 = (LinearLayout) getActivity().findViewById(R.id.halfFourView);
            if(promos.get(3).equalsIgnoreCase("YES"))
                half4.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageFour);
            String url = photourls.get(3);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.fourView);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(3));
                    sendClick(offerids.get(3), titles.get(3), adnetworks.get(3), payouts.get(3));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Fifth offer (index 4), filled the same way and made visible right away.
        if(titles.size() > 4){
            fourHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleFive);
            ttl.setText(titles.get(4));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descFive);
            dsc.setText(actions.get(4));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsFive);
            pts.setText(payouts.get(4));
            TextView half = (TextView) getActivity().findViewById(R.id.halfFive);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(4))/2)));

            if(!types.get(4).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeFive);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeFive);
                type.setText(types.get(4));
            }


            LinearLayout half5 = (LinearLayout) getActivity().findViewById(R.id.halfFiveView);
            if(promos.get(4).equalsIgnoreCase("YES"))
                half5.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageFive);
            String url = photourls.get(4);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.fiveView);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(4));
                    sendClick(offerids.get(4), titles.get(4), adnetworks.get(4), payouts.get(4));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Sixth offer (index 5).
        if(titles.size() > 5){
            fiveHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleSix);
            ttl.setText(titles.get(5));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descSix);
            dsc.setText(actions.get(5));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsSix);
            pts.setText(payouts.get(5));
            TextView half = (TextView) getActivity().findViewById(R.id.halfSix);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(5))/2)));

            if(!types.get(5).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeSix);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeSix);
                type.setText(types.get(5));
            }


            LinearLayout half6 = (LinearLayout) getActivity().findViewById(R.id.halfSixView);
            if(promos.get(5).equalsIgnoreCase("YES"))
                half6.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageSix);
            String url = photourls.get(5);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewSix);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(5));
                    sendClick(offerids.get(5), titles.get(5), adnetworks.get(5), payouts.get(5));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Seventh offer (index 6).
        if(titles.size() > 6){
            sixHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleSeven);
            ttl.setText(titles.get(6));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descSeven);
            dsc.setText(actions.get(6));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsSeven);
            pts.setText(payouts.get(6));
            TextView half = (TextView) getActivity().findViewById(R.id.halfseven);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(6))/2)));

            if(!types.get(6).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeSeven);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeSeven);
                type.setText(types.get(6));
            }


            LinearLayout half7 = (LinearLayout) getActivity().findViewById(R.id.halfsevenView);
            if(promos.get(6).equalsIgnoreCase("YES"))
                half7.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageSeven);
            String url = photourls.get(6);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewSeven);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(6));
                    sendClick(offerids.get(6), titles.get(6), adnetworks.get(6), payouts.get(6));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Eighth offer (index 7).
        if(titles.size() > 7){
            sevenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleEight);
            ttl.setText(titles.get(7));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descEight);
            dsc.setText(actions.get(7));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsEight);
            pts.setText(payouts.get(7));
            TextView half = (TextView) getActivity().findViewById(R.id.halfEight);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(7))/2)));

            if(!types.get(7).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeEight);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeEight);
                type.setText(types.get(7));
            }


            LinearLayout half8 = (LinearLayout) getActivity().findViewById(R.id.halfEightView);
            if(promos.get(7).equalsIgnoreCase("YES"))
                half8.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageEight);
            String url = photourls.get(7);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewEight);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(7));
                    sendClick(offerids.get(7), titles.get(7), adnetworks.get(7), payouts.get(7));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Ninth offer (index 8).
        if(titles.size() > 8){
            eightHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleNine);
            ttl.setText(titles.get(8));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descNine);
            dsc.setText(actions.get(8));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsNine);
            pts.setText(payouts.get(8));
            TextView half = (TextView) getActivity().findViewById(R.id.halfNine);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(8))/2)));

            if(!types.get(8).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeNine);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeNine);
                type.setText(types.get(8));
            }


            LinearLayout half9 = (LinearLayout) getActivity().findViewById(R.id.halfNineView);
            if(promos.get(8).equalsIgnoreCase("YES"))
                half9.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageNine);
            String url = photourls.get(8);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewNine);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(8));
                    sendClick(offerids.get(8), titles.get(8), adnetworks.get(8), payouts.get(8));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Tenth offer (index 9).
        if(titles.size() > 9){
            nineHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleTen);
            ttl.setText(titles.get(9));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descTen);
            dsc.setText(actions.get(9));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsTen);
            pts.setText(payouts.get(9));
            TextView half = (TextView) getActivity().findViewById(R.id.halfTen);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(9))/2)));

            if(!types.get(9).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeTen);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeTen);
                type.setText(types.get(9));
            }


            LinearLayout half10 = (LinearLayout) getActivity().findViewById(R.id.halfTenView);
            if(promos.get(9).equalsIgnoreCase("YES"))
                half10.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageTen);
            String url = photourls.get(9);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewTen);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(9));
                    sendClick(offerids.get(9), titles.get(9), adnetworks.get(9), payouts.get(9));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // Eleventh offer (index 10), the last slot made visible directly by fillNews.
        if(titles.size() > 10){
            tenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleEleven);
            ttl.setText(titles.get(10));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descEleven);
            dsc.setText(actions.get(10));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsEleven);
            pts.setText(payouts.get(10));
            TextView half = (TextView) getActivity().findViewById(R.id.halfEleven);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(10))/2)));

            if(!types.get(10).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeEleven);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeEleven);
                type.setText(types.get(10));
            }


            LinearLayout half11 = (LinearLayout) getActivity().findViewById(R.id.halfElevenView);
            if(promos.get(10).equalsIgnoreCase("YES"))
                half11.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageEleven);
            String url = photourls.get(10);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            LinearLayout oneclick = (LinearLayout) getActivity().findViewById(R.id.viewEleven);
            oneclick.setVisibility(View.VISIBLE);
            oneclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Uri uri = Uri.parse(links.get(10));
                    sendClick(offerids.get(10), titles.get(10), adnetworks.get(10), payouts.get(10));

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    startActivity(intent);
                }
            });
        }
        // offers beyond the eleventh stay hidden until showMore() is called
        if(titles.size() > 11){
            elevenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleTwelve);
            ttl.setText(titles.get(11));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descTwelve);
            dsc.setText(actions.get(11));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsTwelve);
            pts.setText(payouts.get(11));
            TextView half = (TextView) getActivity().findViewById(R.id.halfTwelve);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(11))/2)));

            if(!types.get(11).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeTwelve);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeTwelve);
                type.setText(types.get(11));
            }


            LinearLayout half12 = (LinearLayout) getActivity().findViewById(R.id.halfTwelveView);
            if(promos.get(11).equalsIgnoreCase("YES"))
                half12.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageTwelve);
            String url = photourls.get(11);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            // The row and its separator are kept in fields for showMore. Their visibility is not
            // changed here, so they keep whatever the layout gives them until showMore runs.
            separatorTwelve = (LinearLayout) getActivity().findViewById(R.id.separatorTwelve);
            twelve = (LinearLayout) getActivity().findViewById(R.id.viewTwelve);
            twelve.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(links.get(11));
                    sendClick(offerids.get(11), titles.get(11), adnetworks.get(11), payouts.get(11));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
        // Thirteenth offer (index 12). Like index 11, it is filled and stored but not shown here.
        if(titles.size() > 12){
            twelveHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleThirteen);
            ttl.setText(titles.get(12));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descThirteen);
            dsc.setText(actions.get(12));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsThirteen);
            pts.setText(payouts.get(12));
            TextView half = (TextView) getActivity().findViewById(R.id.halfThirteen);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(12))/2)));

            if(!types.get(12).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeThirteen);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeThirteen);
                type.setText(types.get(12));
            }


            LinearLayout half13 = (LinearLayout) getActivity().findViewById(R.id.halfThirteenView);
            if(promos.get(12).equalsIgnoreCase("YES"))
                half13.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageThirteen);
            String url = photourls.get(12);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            // Assigned in the same branch that sets twelveHas, so showMore finds these fields set
            // whenever that flag is true.
            separatorThirteen = (LinearLayout) getActivity().findViewById(R.id.separatorThirteen);
            thirteen = (LinearLayout) getActivity().findViewById(R.id.viewThirteen);
            thirteen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(links.get(12));
                    sendClick(offerids.get(12), titles.get(12), adnetworks.get(12), payouts.get(12));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
        // Fourteenth offer (index 13), kept hidden for showMore.
        if(titles.size() > 13){
            thirteenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleFourteen);
            ttl.setText(titles.get(13));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descFourteen);
            dsc.setText(actions.get(13));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsFourteen);
            pts.setText(payouts.get(13));
            TextView half = (TextView) getActivity().findViewById(R.id.halfFourteen);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(13))/2)));

            if(!types.get(13).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeFourteen);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeFourteen);
                type.setText(types.get(13));
            }


            LinearLayout half14 = (LinearLayout) getActivity().findViewById(R.id.halfFourteenView);
            if(promos.get(13).equalsIgnoreCase("YES"))
                half14.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageFourteen);
            String url = photourls.get(13);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            separatorFourteen = (LinearLayout) getActivity().findViewById(R.id.separatorFourteen);
            fourteen = (LinearLayout) getActivity().findViewById(R.id.viewFourteen);
            fourteen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(links.get(13));
                    sendClick(offerids.get(13), titles.get(13), adnetworks.get(13), payouts.get(13));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
        // Fifteenth offer (index 14), kept hidden for showMore.
        if(titles.size() > 14){
            fourteenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleFifteen);
            ttl.setText(titles.get(14));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descFifteen);
            dsc.setText(actions.get(14));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsFifteen);
            pts.setText(payouts.get(14));
            TextView half = (TextView) getActivity().findViewById(R.id.halfFifteen);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(14))/2)));

            if(!types.get(14).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeFifteen);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeFifteen);
                type.setText(types.get(14));
            }


            LinearLayout half15 = (LinearLayout) getActivity().findViewById(R.id.halfFifteenView);
            if(promos.get(14).equalsIgnoreCase("YES"))
                half15.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageFifteen);
            String url = photourls.get(14);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            separatorFifteen = (LinearLayout) getActivity().findViewById(R.id.separatorFifteen);
            fifteen = (LinearLayout) getActivity().findViewById(R.id.viewFifteen);
            fifteen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(links.get(14));
                    sendClick(offerids.get(14), titles.get(14), adnetworks.get(14), payouts.get(14));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
        // Sixteenth offer (index 15), the last slot the layout provides. Entries beyond index 15
        // are never shown.
        if(titles.size() > 15){
            fifteenHas = true;
            TextView ttl = (TextView) getActivity().findViewById(R.id.titleSixteen);
            ttl.setText(titles.get(15));
            TextView dsc = (TextView) getActivity().findViewById(R.id.descSixteen);
            dsc.setText(actions.get(15));
            TextView pts = (TextView) getActivity().findViewById(R.id.pointsSixteen);
            pts.setText(payouts.get(15));
            TextView half = (TextView) getActivity().findViewById(R.id.halfSixteen);
            half.setText(String.valueOf((int)(Double.parseDouble(payouts.get(15))/2)));

            if(!types.get(15).equalsIgnoreCase("APP"))
            {
                LinearLayout free = (LinearLayout) getActivity().findViewById(R.id.freeSixteen);
                free.setVisibility(View.INVISIBLE);
                TextView type = (TextView) getActivity().findViewById(R.id.typeSixteen);
                type.setText(types.get(15));
            }


            LinearLayout half16 = (LinearLayout) getActivity().findViewById(R.id.halfSixteenView);
            if(promos.get(15).equalsIgnoreCase("YES"))
                half16.setVisibility(View.VISIBLE);
            ImageView imageview = (ImageView) getActivity().findViewById(R.id.imageSixteen);
            String url = photourls.get(15);
            url = url.replace(" ", "%20");
            new DownloadImageTask(imageview)
                    .execute(url);
            separatorSixteen = (LinearLayout) getActivity().findViewById(R.id.separatorSixteen);
            sixteen = (LinearLayout) getActivity().findViewById(R.id.viewSixteen);
            sixteen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(links.get(15));
                    sendClick(offerids.get(15), titles.get(15), adnetworks.get(15), payouts.get(15));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Reveals each hidden row, with its separator, whose flag fillNews set. With 13 offers, for
     * example, only rows twelve and thirteen appear. Each flag is set together with its row
     * fields, so no field read here is null when its flag is true.
     */
    private void showMore()
    {
        if(elevenHas)
        {
            separatorTwelve.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
        }
        if(twelveHas)
        {
            separatorThirteen.setVisibility(View.VISIBLE);
            thirteen.setVisibility(View.VISIBLE);
        }
        if(thirteenHas)
        {
            separatorFourteen.setVisibility(View.VISIBLE);
            fourteen.setVisibility(View.VISIBLE);
        }
        if(fourteenHas)
        {
            separatorFifteen.setVisibility(View.VISIBLE);
            fifteen.setVisibility(View.VISIBLE);
        }
        if(fifteenHas)
        {
            separatorSixteen.setVisibility(View.VISIBLE);
            sixteen.setVisibility(View.VISIBLE);
        }
    }

    private void launchFacebook()
    {
    }

    /**
     * The result is forwarded to the CallbackManager so that results from an SDK dialog started by
     * this fragment reach their callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens an offer's link; a link that no app can open leaves the tap without effect.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            // The offer listeners call startActivity without a qualifier, so it resolves to this
            // override and every offer tap passes through this catch.
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled after the superclass teardown.
        super.onDestroy();
        // A countdown left running would finish with no activity to store its flag in.
        cancelTimer();
    }
    /**
     * Reports an offer tap to the server with the offer's id, title, ad network and payout. All
     * three callbacks are empty, so the reply has no effect on this screen.
     */
    public void sendClick(final String offerid, final String name, final String adnetwork, final String payout) {
        srv.sendPopularClick(Account.get(getActivity()), offerid, name, adnetwork, payout, new Server.ServerResponseHandler() {
            @Override
            public void onSuccess(String http_response) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFail() {
            }
        });
    }
    /**
     * Loads one image per task. The download and decode run in doInBackground, and onPostExecute
     * sets the result on the ImageView given to the constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null for data it cannot decode; that null, like the null
                // left by an exception, is passed on to onPostExecute.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread, where the view may be changed. A null bitmap clears the
         * ImageView.
         */
        protected void onPostExecute(Bitmap result) {

            bmImage.setImageBitmap(result);
        }
    }
}
