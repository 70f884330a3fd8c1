// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging 22.0.0 is
// served, but it needs a configured FirebaseApp, whose token and delivery go to Google's servers,
// which this host cannot and may not reach). Here the service does the receiving half alone: a
// message intent (action com.google.firebase.MESSAGING_EVENT or com.google.android.c2dm.intent.RECEIVE,
// extras as FCM delivers them) started on the service becomes a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (("com.google.firebase.MESSAGING_EVENT".equals(action) || "com.google.android.c2dm.intent.RECEIVE".equals(action))
                && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
