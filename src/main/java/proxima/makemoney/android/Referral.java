/*
 * On a tap, disables the register button and posts the trimmed code with the account through
 * Server.register. It re-enables the button when the answer or the failure arrives on the main
 * thread. A reply with a customer id is cached, and the main screen then replaces the task. Any
 * other reply shows its DESCRIPTION in a dialog.
 */
package proxima.makemoney.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Sign-up: registers the user with the backend, with a friend's invite code or none, and opens
 * the main screen. A refused code is explained and the user stays here.
 */
public class Referral extends AppCompatActivity {
    Server srv;
    EditText code;
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        srv = new Server(this);
        code = (EditText) findViewById(R.id.code);
        register = (Button) findViewById(R.id.buttonRegister);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot post a second sign-up while the first is
                // pending.
                register.setEnabled(false);
                // An empty field sends an empty code, which is the sign-up without a friend.
                srv.register(Account.get(Referral.this), code.getText().toString().trim(), new Server.ServerResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        register.setEnabled(true);
                        if (response == null) {
                            return;
                        }
                        // An accepted sign-up carries the new customer id.
                        if (XML.valueOf(Dictionary.CUSTOMER_ID, response) != null) {
                            // Stored before MainActivity starts, since its onCreate sends users it
                            // does not see as registered back to Welcome.
                            Cache.storeNameValues(Referral.this, XML.parseXMLNameValues(response));
                            Intent i = new Intent(Referral.this, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this screen and the ones before it,
                            // so back does not return to sign-up.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else {
                            new AlertDialog.Builder(Referral.this)
                                    .setMessage(XML.valueOf("DESCRIPTION", response))
                                    .setNegativeButton("OK", null)
                                    .show();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFail() {
                        // A failed request only re-enables the button; nothing is shown to the
                        // user.
                        register.setEnabled(true);
                    }
                });
            }
        });
    }
}
