/*
 * Shows the user's cached referral code in highlighted text, and offers a button that opens an
 * action sheet with three ways to share an invitation. The fragment acts as the sheet's listener:
 * the index of the tapped option picks a messaging app, SMS, or the Facebook share dialog. The two
 * text options send the same message, built from two localized strings around the referral code.
 * The ShareDialog is created in onCreateView, which runs before the button wired in
 * onActivityCreated can reach launchFacebook.
 */
package proxima.makemoney.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class InviteFragment extends Fragment implements ActionSheet.ActionSheetListener {
    ShareDialog shareDialog;
    CallbackManager callbackManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        return inflater.inflate(
                R.layout.invite, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, so this relies on the inflated invite layout
        // already being attached to the activity's view hierarchy.
        TextView codeText = (TextView) getActivity().findViewById(R.id.codeText);
        Spannable word = new SpannableString(getString(R.string.INVITEFIRST));
        // Both the lead-in text and the code get the same full-length color span, while the single
        // space appended between them stays in the default color.
        word.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb300")), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeText.setText(word);
        codeText.append(" ");
        // The literal key here has the same text as Dictionary.REFERAL_CODE.
        Spannable wordTwo = new SpannableString(Cache.getStoredString(getActivity(), "REFERAL_CODE"));
        wordTwo.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb300")), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeText.append(wordTwo);

        Button invite = (Button) getActivity().findViewById(R.id.button1);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActionSheet();
            }
        });
    }

    /**
     * The order of the titles fixes the indices that onOtherButtonClick receives: 0 for the first
     * app, 1 for SMS and 2 for Facebook.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle(getString(R.string.Cancel))
                .setOtherButtonTitles("WhatsApp", "SMS", "Facebook")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Dismissing or cancelling the sheet needs no action.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet,
                                   int index) {
        // Any index other than 0, 1 or 2 is ignored.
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
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message is the first localized string, a space, the referral code, a space, the
            // second localized string, then the app's address.
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.INVITEWHATS)
                            + " "
                            + Cache.getStoredString(getActivity(),
                            "REFERAL_CODE") + " "
                            + getString(R.string.INVITEWHATSSEC)
                            + " www.referral-site.example/app");
            sendIntent.setType("text/plain");
            // setPackage limits the send to one app. If that app is missing, startActivity throws,
            // and the empty catch turns the tap into a no-op.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
        }
    }

    private void launchSMS() {
        // "smsto:" with no number opens the composer without a recipient. The message goes in the
        // "sms_body" extra.
        String smsurl = "smsto:";
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse(smsurl));

        smsIntent.putExtra(
                "sms_body",
                getString(R.string.INVITEWHATS)
                        + " "
                        + Cache.getStoredString(getActivity(),
                        "REFERAL_CODE") + " "
                        + getString(R.string.INVITEWHATSSEC)
                        + " www.referral-site.example/app");
        smsIntent.putExtra("compose_mode", true);
        // As on the WhatsApp path, a device with no SMS app makes the tap do nothing.
        try {
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
    private void launchFacebook() {
        // If the dialog cannot show link content on this device, the option does nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(getString(R.string.FACETITLE))
                    .setContentDescription(
                            getString(R.string.FACEDESCRIPTION))
                    .setImageUrl(
                            Uri.parse("http://i.imgur.com/gAWqi99.png?1"))
                    .setContentUrl(Uri.parse("http://www.referral-site.example/app"))
                    .build();



        shareDialog.show(linkContent);

        }
    }
}
