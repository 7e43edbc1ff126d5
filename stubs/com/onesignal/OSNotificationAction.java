/*
 * Plain stand-in for OneSignal's notification action: a plain open.
 */
package com.onesignal;

public class OSNotificationAction {
    public ActionType type = ActionType.Opened;

    public enum ActionType {
        Opened
    }
}
