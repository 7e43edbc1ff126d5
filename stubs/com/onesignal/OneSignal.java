/*
 * Plain stand-in for OneSignal, a push service that is not rebuilt here: it keeps the handler
 * that the app registers, and handleNotificationOpened plays the service's part when the user
 * opens one of its notifications.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler notificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void handleNotificationOpened(JSONObject additionalData) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Only stores the handler; OneSignal's init also registers the device.
         */
        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
