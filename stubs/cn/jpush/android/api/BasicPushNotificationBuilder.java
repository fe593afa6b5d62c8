/*
 * Plain stand-in for the JPush client's cn.jpush.android.api.BasicPushNotificationBuilder: only the
 * style fields MyReceiver sets. Nothing shows push notifications here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
