/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * a share hands the link to the system's share intent.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private Activity activity;
    private Fragment fragment;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always true, unlike the SDK, which checks the dialog can open.
     */
    public static boolean canShow(Class<ShareLinkContent> contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        share.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        Activity from = activity != null ? activity : fragment.getActivity();
        from.startActivity(Intent.createChooser(share, null));
    }
}
