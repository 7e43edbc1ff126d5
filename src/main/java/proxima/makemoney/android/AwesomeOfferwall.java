/*
 * Shows a list of offers fetched from the server and, when one is tapped, a dialog that reports
 * the click and opens the offer's link. onSuccess parses one list per XML tag and hands all eight
 * to AwesomeOfferwallAdapter. The click listener reads the same lists by row position and passes
 * that offer's fields to sendToInner, whose OK button calls sendClick and then launches the link.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

public class AwesomeOfferwall extends AppCompatActivity {
    FrameLayout doubleView;
    /**
     * These parallel lists are filled in onSuccess, and both the adapter and the click listener
     * pair them by index, so entry i of each is taken as the same offer.
     */
    ArrayList<String> titles;
    ArrayList<String> offerids;
    ArrayList<String> links;
    ArrayList<String> photourls;
    ArrayList<String> actions;
    ArrayList<String> payouts;
    ArrayList<String> promos;
    ArrayList<String> adnetworks;
    AwesomeOfferwallAdapter awesomeOfferwallAdapter;
    ListView list;
    ProgressBar progressBar;
    Server srv;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awesome_offerwall);
        LinearLayout back=(LinearLayout) findViewById(R.id.back);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

         doubleView=(FrameLayout) findViewById(R.id.frameView);

         list=(ListView) findViewById(R.id.list);


        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays visible until a response or a failure arrives; a null message leaves
        // it spinning.
        progressBar.setVisibility(View.VISIBLE);

        srv=new Server(this);
        srv.getAwesomeOfferwall(Account.get(this), new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int p) {

            }

            @Override
            public void onSuccess(String msg) {
                // With a null message nothing else runs, so the list stays empty.
                if (msg != null) {

                    progressBar.setVisibility(View.GONE);

                    try {

                        // An empty DESCRIPTION is treated as "no offers": the spinner is already
                        // hidden, but no lists are parsed and no adapter is set.
                        String desc = XML.parseElement("DESCRIPTION", msg);
                        if (!desc.equalsIgnoreCase(""))
                        {


                            titles = XML.parseElements("TITLE", msg);
                            offerids = XML.parseElements("OFFERID", msg);
                            links = XML.parseElements("LINK", msg);
                            photourls = XML.parseElements("PHOTOURL", msg);
                            actions = XML.parseElements("ACTION", msg);
                            payouts = XML.parseElements("PAYOUT", msg);
                            adnetworks = XML.parseElements("ADNETWORK", msg);
                            promos = XML.parseElements("PROMO", msg);

                            // Only the first PROMO entry decides whether doubleView is shown, and
                            // the compare ignores case, so promos ["yes", "NO"] shows it.
                            if(promos.size()>0)
                            {
                                if(promos.get(0).equalsIgnoreCase("YES"))
                                {
                                    doubleView.setVisibility(View.VISIBLE);
                                }
                            }

                            awesomeOfferwallAdapter = new AwesomeOfferwallAdapter(AwesomeOfferwall.this, R.layout.offerwallrowawesome, titles,
                                    offerids, links, photourls, actions, payouts, adnetworks, promos);

                            list.setAdapter(awesomeOfferwallAdapter);

                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                    // A tap at position titles.size(), one past the last offer,
                                    // does nothing; any other position looks up that offer's
                                    // fields in every list.
                                    if (position == titles.size()) {
                                    } else {

                                        final Uri uri = Uri.parse(links.get(position));
                                        sendToInner(uri,titles.get(position),photourls.get(position),actions.get(position),offerids.get(position),adnetworks.get(position),payouts.get(position));
                                    }
                                }
                            });


                        }

                    } catch (Exception e) {
                        // Any exception while parsing or binding is printed and swallowed, leaving
                        // whatever part of the screen was already set.
                        e.printStackTrace();

                    }



                }

            }


            @Override
            public void onFail() {
                // On failure only the spinner is hidden; no message is shown and the list stays
                // empty.
                progressBar.setVisibility(View.GONE);
            }
        });


    }



    /**
     * A fresh dialog is built on each call. The OK listener captures uri, offerid, title,
     * adnetwork and payout, while photo and action are used only to fill the dialog.
     */
    public  void sendToInner(final Uri uri, final String title, String photo, String action, final String offerid, final String adnetwork, final String payout) {

        dialog = new Dialog(AwesomeOfferwall.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inner);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The action goes in the view whose id is congratulationsText.
        TextView titleText=(TextView) dialog.findViewById(R.id.titleText);
        titleText.setText(title);
        TextView actionText=(TextView) dialog.findViewById(R.id.congratulationsText);
        actionText.setText(action);
        ImageView photoImage=(ImageView) dialog.findViewById(R.id.imageView2);
        // The dialog is shown at once, and the picture appears when the download finishes.
        new DownloadImageTask(photoImage).execute(photo);

        Button ok=(Button) dialog.findViewById(R.id.okbutton);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the link opens. The report's handlers are empty, so
                // a failed report does not stop the link.
                sendClick(offerid,title,adnetwork,payout);
                Intent inner = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no app can view the URI, the exception is swallowed. The dialog is not
                    // dismissed in either case.
                    startActivity(inner);
                } catch (ActivityNotFoundException e) {
                }

            }
        });

        dialog.show();
    }

    /**
     * Reads one image URL on a background thread and decodes it. onPostExecute sets the result on
     * the main thread; that result is null if the stream could not be opened or decoded.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }


    /**
     * Reports a tap on an offer to the server. Both reply and failure are ignored, so nothing on
     * screen depends on them.
     */
    public void sendClick(String offerid,String title,String adnetwork,String payout)
    {

        srv.sendPopularClick(Account.get(this), offerid, title, adnetwork, payout, new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int p) {

            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail() {

            }
        });

    }
}
