/*
 * Lets the user share a referral code. onCreate builds a sentence from the invite text and the
 * stored REFERAL_CODE, both coloured orange. The button opens an action sheet with three choices:
 * WhatsApp, SMS, or a Facebook share dialog. The WhatsApp and SMS messages are built the same way,
 * from string resources, the code and a download address.
 */
package proxima.makemoney.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class InviteNewFriends extends AppCompatActivity implements ActionSheet.ActionSheetListener {
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new_friends);

        callbackManager = CallbackManager.Factory.create();
        // The dialog is bound to this activity, so it shows over it.
        shareDialog = new ShareDialog(InviteNewFriends.this);

        TextView codeText = (TextView) findViewById(R.id.codeText);


        Spannable word = new SpannableString(getString(R.string.INVITEFIRST));
        // The span runs from 0 to the string's length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later from taking the colour.
        word.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb300")), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeText.setText(word);
        codeText.append(" ");

        // The code gets its own span, so both the first phrase and the code are orange while the
        // tail appended below keeps the view's default colour.
        Spannable wordTwo = new SpannableString(Cache.getStoredString(InviteNewFriends.this, "REFERAL_CODE"));
        wordTwo.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb300")), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeText.append(wordTwo);


        codeText.append(" " + getString(R.string.NEWINVITETAIL));
        Button button = (Button) findViewById(R.id.button1);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();
            }
        });

        LinearLayout backImg = (LinearLayout) findViewById(R.id.back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }




    public void showActionSheet() {
        // The titles are passed in order, and onOtherButtonClick maps their indexes: 0 is
        // WhatsApp, 1 is SMS, 2 is Facebook.
        ActionSheet.createBuilder(getApplicationContext(), getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.Cancel))
                .setOtherButtonTitles("WhatsApp", "SMS", "Facebook")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Any other index is ignored.
        if (index == 0) {
            launchWhatsApp();
        } else if (index == 1) {
            launchSMS();
        } else if (index == 2) {
            launchFacebook();
        }


    }

    private void launchWhatsApp() {


        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.INVITEWHATS) + " " + Cache.getStoredString(InviteNewFriends.this, "REFERAL_CODE") + " " + getString(R.string.INVITEWHATSSEC) + " " + "www.earnapp.example/app");
            whatsappIntent.setType("text/plain");
            // Setting the package limits the share to that one app. If it is not installed,
            // startActivity throws and the catch swallows it, so the tap does nothing.
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        } catch (Exception ex) {

        }
    }

    private void launchSMS() {

        // The smsto URI carries no number, so the recipient is left for the user to choose.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        sendIntent.putExtra("sms_body", getString(R.string.INVITEWHATS) + " " + Cache.getStoredString(InviteNewFriends.this, "REFERAL_CODE") + " " + getString(R.string.INVITEWHATSSEC) + " " + "www.earnapp.example/app");
        sendIntent.putExtra("compose_mode", true);
        // As on the WhatsApp path, a device with no SMS handler makes the tap do nothing.
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {

        }

    }


    private void launchFacebook() {


        // If the share dialog cannot show link content, the tap does nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(getString(R.string.FACETITLE))
                    .setContentDescription(
                            getString(R.string.FACEDESCRIPTION))
                    .setImageUrl(Uri.parse("http://i.imgur.com/gAWqi99.png?1"))
                    .setContentUrl(Uri.parse("http://www.earnapp.example/down.php"))
                    .build();

            shareDialog.show(linkContent);

        }
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

}
