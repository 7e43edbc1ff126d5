/*
 * Plain stand-in for the Facebook SDK (sign-in and sharing), a service that is not rebuilt here:
 * the profile request answers an empty profile on the main thread, as no Facebook account is here.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        // the empty profile has none of the requested fields
    }

    /**
     * Always answers an empty object, without the SDK's network request.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new JSONObject(), new GraphResponse());
            }
        });
    }
}
