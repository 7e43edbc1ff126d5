/*
 * Fetches a list of offers from the server, parses the XML reply into parallel string lists, and
 * shows them in a ListView through NewOfferwallAdapter. A tap on row i reports that offer's id,
 * title, network and payout back to the server, then opens its link. A null reply, an empty
 * DESCRIPTION element or a failed request all leave the list empty, and the back view simply
 * finishes the activity.
 */
package proxima.makemoney.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class NewOfferwall extends ActionBarActivity {
    /**
     * These lists are index-aligned: row i reads element i from each of them. They stay null until
     * a successful reply assigns them.
     */
    ArrayList<String> titles;
    ArrayList<String> links;
    ArrayList<String> photourls;
    ArrayList<String> actions;
    ArrayList<String> payouts;
    ArrayList<String> offerids;
    ArrayList<String> networks;
    ListView list;

    Server srv;
    NewOfferwallAdapter newOfferwallAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_offerwall);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.list);
        // Kept as a field so the row click handler can reuse the same Server instance to report
        // clicks.
        srv = new Server(this);
        srv.getNewOfferwall(Account.get(this), new Server.ServerResponseHandler() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    System.out.println("response:" + response);
                    try {
                        // A non-empty DESCRIPTION is the only gate on building the list. Any
                        // exception thrown while parsing is caught below, printed, and leaves the
                        // list without an adapter.
                        if (!XML.parseElement("DESCRIPTION", response).equalsIgnoreCase("")) {

                            System.out.println("has payouts:");

                            System.out.println("ibgXML:" + XML.parseElements("TITLE", response));
                            titles = XML.parseElements("TITLE", response);
                            offerids = XML.parseElements("OFFERID", response);
                            links = XML.parseElements("LINK", response);
                            photourls = XML.parseElements("PHOTOURL", response);
                            actions = XML.parseElements("ACTION", response);
                            payouts = XML.parseElements("PAYOUT", response);
                            networks = XML.parseElements("ADNETWORK", response);
                            // networks is not given to the adapter; it is read only when a row is
                            // clicked.
                            newOfferwallAdapter = new NewOfferwallAdapter(NewOfferwall.this, R.layout.newofferwallrow, titles, offerids, links, photourls, actions, payouts);
                            list.setAdapter(newOfferwallAdapter);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The click report runs without waiting, and its result is
                                    // ignored. The link opens straight away whether the report
                                    // succeeds or not.
                                    srv.sendPopularClick(Account.get(NewOfferwall.this), offerids.get(i), titles.get(i), networks.get(i), payouts.get(i), new Server.ServerResponseHandler() {
                                        @Override
                                        public void onProgress(int progress) {

                                        }

                                        @Override
                                        public void onSuccess(String response) {

                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                    // A row with an empty or invalid link, which no app opens,
                                    // leaves the tap without effect.
                                    Uri myUri = Uri.parse(links.get(i));
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
                                    try {
                                        startActivity(myIntent);
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            });


                        } else {
                            System.out.println("no payouts:");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request leaves the screen showing an empty list.
            @Override
            public void onFail() {

            }
        });
    }


}
