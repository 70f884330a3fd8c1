/*
 * Stand-in for the Sendbird Chat SDK (com.sendbird.android), which is not served: the app's push
 * handler, registered through SendBirdPushHelper.
 */
package com.sendbird.android;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public abstract class SendBirdPushHandler {
    public abstract void onNewToken(String token);

    public abstract void onMessageReceived(Context context, RemoteMessage remoteMessage);
}
