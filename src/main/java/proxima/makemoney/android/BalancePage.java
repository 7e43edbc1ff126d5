/*
 * Screen that lists the account's balance history. onCreate inflates the layout, makes the back
 * view finish the activity and asks Server for the history of the stored account. On success the
 * XML reply is checked for a non-empty DESCRIPTION, and if present the TIME, AMOUNT and TYPE lists
 * are placed into a new BalanceAdapter. Progress and failure callbacks do nothing, so the list
 * then stays empty.
 */
package proxima.makemoney.android;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class BalancePage extends ActionBarActivity {
    ListView list;
    Server srv;
    BalanceAdapter balanceAdapter;
    ArrayList<String> times, amounts, types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_page);
        srv = new Server(this);
        list = (ListView)findViewById(R.id.list);
        LinearLayout back = (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after list has been looked up, because the success callback sets the adapter on it.
        getBalance();
    }
    public void getBalance(){
        // Account.get reads the stored customer values, giving the request the current saved
        // identity.
        srv.getBalanceHistory(Account.get(this), new Server.ServerResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    System.out.println("response:" + response);
                    try {
                        // A non-empty DESCRIPTION is taken to mean rows exist. Otherwise no
                        // adapter is set and the list stays blank.
                        if (!XML.parseElement("DESCRIPTION", response).equalsIgnoreCase("")) {
                            System.out.println("has payouts:");
                            System.out.println("ibgXML:" + XML.parseElements("TIME", response));
                            System.out.println("ibgXML:" + XML.parseElements("AMOUNT", response));
                            System.out.println("ibgXML:" + XML.parseElements("TYPE", response));
                            // The three lists are parsed separately and paired by index in
                            // BalanceAdapter, so every entry's TIME, AMOUNT and TYPE must occur in
                            // matching order.
                            times = XML.parseElements("TIME", response);
                            amounts = XML.parseElements("AMOUNT", response);
                            types = XML.parseElements("TYPE", response);
                            balanceAdapter = new BalanceAdapter(BalancePage.this, R.layout.balancerow, times, amounts, types);
                            list.setAdapter(balanceAdapter);
                        }else{
                            System.out.println("no payouts:");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onFail() {

            }
        });
    }
}
