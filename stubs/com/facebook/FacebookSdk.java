/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * kept so that the app's sdkInitialize calls run.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Does nothing, unlike the SDK, which sets itself up here.
     */
    public static void sdkInitialize(Context context) {
    }
}
