/*
 * Receives SendBird push events through SendBirdPushHandler but only logs them: a new token is
 * logged with its value, and an incoming message logs only its sender.
 */
package com.garreria.melanin.sendbirdChat

import android.content.Context
import android.util.Log

import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.SendBirdPushHandler

class SendBirdMessagingService : SendBirdPushHandler() {

    override fun onNewToken(token: String) {
        Log.i("SendBird", "onNewToken($token)")
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        Log.d("SendBird", "From: ${remoteMessage.from}")
    }
}
