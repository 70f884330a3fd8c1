/*
 * Receives Firebase push messages and turns them into local notifications, and it also stores and
 * forwards new push tokens. onMessageReceived lets SendBirdCall claim call-related data first. For
 * any other push it checks the stored login and push-consent flags. Pushes that pass are split by
 * whether they have a sendbird key: those are parsed as JSON in handleSendbirdMessage, and all
 * others are built from flat data fields. onNewToken saves the token in the same custom
 * preferences and then hands it to SendBirdUtils.
 */
package com.garreria.melanin.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.NotificationHelper
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.PreferenceHelper.setPreference
import com.sendbird.calls.SendBirdCall
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var tag: String = MyFirebaseMessagingService::class.java.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(tag, "onMessageReceived: $remoteMessage")
        val pref = PreferenceHelper.getCustomPrefs(this)

        // When the data map is empty, nothing is handled or shown.
        if (remoteMessage.data.isNotEmpty()) {
            Log.e(
                "onMessageReceived",
                "==>onMessageReceived() " + remoteMessage.data

            )

            // This returns true when the calls SDK recognised and consumed the data. Those
            // messages must not also produce a regular notification.
            if (SendBirdCall.handleFirebaseMessageData(remoteMessage.data)) {
                // sendbird call messages from receiver.
                Log.d(tag, "onMessageReceived: handleFirebaseMessageData")
            } else {

                // Both flags default to off when unset. Before login, or without a push-accept
                // value of exactly 1, the push is dropped silently.
                if (pref.getBoolean("is_login", false) && pref.getInt(
                        "is_accept_push",
                        0
                    ) == 1
                ) {
                    if (remoteMessage.data.containsKey("sendbird")) {
                        handleSendbirdMessage(remoteMessage);
                    } else {

                        DebugLogger.logError(
                            "==>",
                            "Push come " + remoteMessage.data
                        )
                        // Missing fields fall back to defaults so the non-null assertions below
                        // cannot fail: title and body become empty, id becomes "0", and type and
                        // vSlug below become empty.
                        val title: String? = remoteMessage.data["title"] ?: ""
                        val body: String? = remoteMessage.data["body"] ?: ""
                        val type =
                            if (remoteMessage.data.containsKey("type")) remoteMessage.data["type"].toString() else ""
                        val id: String? = remoteMessage.data["id"] ?: "0"
                        val vSlug =
                            if (remoteMessage.data.containsKey("vSlug")) remoteMessage.data["vSlug"].toString() else ""
                        NotificationHelper.showNotification(
                            this,
                            title!!,
                            body!!,
                            id!!,
                            type!!,
                            vSlug!!
                        )
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        DebugLogger.logDebug(
            tag,
            "FirebaseMessagingService: Token received"
        )

        val preferenceHelper = PreferenceHelper.getCustomPrefs(
            this@MyFirebaseMessagingService
        )
        // The token is stored before registration, so it is already saved even if a SendBirdUtils
        // call throws.
        PreferenceHelper.setPreference(preferenceHelper, "pref_fcm_token", token)

        // The same token is passed to both SendBirdUtils registrations.
        SendBirdUtils.registerPushToken(token)
        SendBirdUtils.registerChatPushToken(token)

    }


    /**
     * Expects the sendbird value to be a JSON object with channel and sender objects. A missing
     * key, a non-object value or a missing string field throws from org.json or from the casts,
     * and no notification is shown.
     */
    private fun handleSendbirdMessage(remoteMessage: RemoteMessage) {

        val getData: String? = remoteMessage.data["sendbird"]

        val jsonObject = JSONObject(getData!!)

        val channel: JSONObject = jsonObject.get("channel") as JSONObject
        val sender: JSONObject = jsonObject.get("sender") as JSONObject
        val senderId = sender.getString("id")

        // Messages whose sender id equals the current SendBird user id get no notification.
        if (senderId != SendBirdUtils.getUserId()) {
            val messageId = jsonObject.getString("message_id")

            // Records the message-to-sender pair before the notification is posted.
            SendBirdUtils.addPair(messageId, senderId)

            val senderName = sender.getString("name")
            val message = jsonObject.getString("message")
            val channelUrl = channel.getString("channel_url")

            val profileUrl = sender.getString("profile_url")

            // The sender id goes into the id slot with an empty vSlug. The channel URL, sender
            // name, profile URL and message id go into the extra chat arguments.
            NotificationHelper.showNotification(
                this,
                senderName,
                message,
                senderId,
                "PUSH_SEND_BIRD",
                "",
                channelUrl,
                senderName,
                profileUrl,
                messageId
            )
        }
    }
}
