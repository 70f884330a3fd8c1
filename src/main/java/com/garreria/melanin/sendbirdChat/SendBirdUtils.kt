/*
 * Keeps the Sendbird chat and call session for the app and bundles the helpers built around it.
 * Shared state sits in this object: the SharedPreferences given to setPrefs, which
 * connectSendBird, disconnectSendBird, AuthenticateResultHandler and the missed-call path all read
 * with !!. So setPrefs must run before any of them. connectSendBird connects chat, updates the
 * user's profile, registers the chat push token, then authenticates calls, and the calls push
 * token is registered in AuthenticateResultHandler once that answers. disconnectSendBird undoes
 * this in reverse order through nested callbacks. The remaining functions turn call results,
 * durations and timestamps into display text, build the call notification, and broadcast call
 * logs, treating any 10-digit timestamp as seconds.
 */
package com.garreria.melanin.sendbirdChat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.base.MyBaseApp
import com.garreria.melanin.sendbirdChat.call.CallActivity
import com.garreria.melanin.sendbirdChat.call.CallService
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DateUtils
import com.garreria.melanin.utils.NotificationHelper
import com.garreria.melanin.utils.logError
import com.sendbird.android.UserMessage
import com.sendbird.android.Plugin
import com.sendbird.android.SendBird
import com.sendbird.android.BaseMessage
import com.sendbird.android.SendBirdPushHelper
import com.sendbird.calls.AuthenticateParams
import com.sendbird.calls.DirectCall
import com.sendbird.calls.DirectCallEndResult
import com.sendbird.calls.DirectCallLog
import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.User
import com.sendbird.calls.handler.AuthenticateHandler
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.handler.DirectCallListener
import com.sendbird.calls.handler.SendBirdCallListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random

object SendBirdUtils {

/**
 * Read and written only through getUserId and setUserId. connectSendBird declares a local userId
 * from prefs that hides this field inside that function.
 */
private var userId: String = "0"
private var authKey: String = ""
private var pushToken: String = ""
/**
 * This stays null until setPrefs runs. Several functions here use prefs!!, so they throw before
 * then.
 */
private var prefs: SharedPreferences? = null

fun setPrefs(customPrefs: SharedPreferences) {
    prefs = customPrefs
}

fun getUserId() = userId

fun setUserId(id: String) {
    userId = id
}

fun setAuthKey(key: String) {
    authKey = key
}

fun setPushToken(token: String) {
    pushToken = token
}

/**
 * Ignores its argument; its type matches the optional (Boolean) -> Unit handler of
 * connectSendBird, so it can be passed as ::noOp where no reaction is wanted.
 */
fun noOp(result: Boolean) {}

/**
 * Does nothing when user or imageView is null. An empty or null profileUrl shows the icon_avatar
 * background; otherwise loadRoundedImage loads it, which also returns without loading when context
 * is null.
 */
fun loadAvatar(context: Context?, user: User?, imageView: ImageView?) {

    if (user != null && imageView != null) {
        if (TextUtils.isEmpty(user.profileUrl)) {
            imageView.setBackgroundResource(R.drawable.icon_avatar)
        } else {
            loadRoundedImage(
                context,
                user.profileUrl,
                imageView
            )
        }
    }
}

/**
 * Registers one app-wide incoming-call listener under a fresh random id and sets the four call
 * sounds. Calling it again replaces, rather than adds to, the earlier listener because of the
 * removeAllListeners call first.
 */
fun registerCallListeners(context: Context) {

    SendBirdCall.removeAllListeners()
    val listenerId = UUID.randomUUID().toString()

    SendBirdCall.addListener(listenerId, object : SendBirdCallListener() {
        override fun onRinging(call: DirectCall) {

            val callId = call.callId
            // Read once when the call rings; the onEnded log below prints this captured value, not
            // the count at the time the call ends.
            val count = SendBirdCall.ongoingCallCount

            Log.i(
                "SendBirdUtils",
                "[BaseApplication] onRinging() => callId: $callId, getOngoingCallCount(): $count"
            )

            // With two or more calls counted as ongoing, the ringing call is ended at once, and it
            // never gets the listener below or reaches CallService.
            if (count >= 2) {
                call.end()
                return
            }

            // The per-call listener must be set before CallService.onRinging so that an end that
            // happens while ringing still reaches onEnded.
            call.setListener(object : DirectCallListener() {
                override fun onEnded(call: DirectCall) {
                    // Notify the callee about a missed call when push is enabled
                    if (call.myRole == DirectCallUserRole.CALLEE
                        && (call.endResult == DirectCallEndResult.CANCELED || call.endResult == DirectCallEndResult.NO_ANSWER)
                        && prefs!!.getInt("is_accept_push", 0) == 1
                    ) {

                        // The missed-call notice goes only to the callee, only for CANCELED or
                        // NO_ANSWER, and only when is_accept_push is 1. The prefs!! above needs
                        // setPrefs to have run.
                        NotificationHelper.showNotification(
                            context,
                            call.caller!!.nickname!!,
                            String.format(
                                if (call.isVideoCall) context.getString(R.string.calls_notification_missed_video_calling_content) else context.getString(R.string.calls_notification_missed_voice_calling_content),
                                call.caller!!.nickname!!
                            ),
                            call.caller!!.userId,
                            "PUSH_SEND_BIRD_MISSED_CALL",
                            "",
                            "",
                            call.caller!!.nickname!!,
                            call.caller!!.profileUrl!!,
                            Random.nextInt().toString()
                        )
                    }
                    // Runs for every ending, missed or not, after the optional notification.
                    Log.i(
                        "SendBirdUtils",
                        "[BaseApplication] onEnded() => callId: ${call.callId}, getOngoingCallCount(): $count"
                    )
                    // A call without a call log sends no broadcast, but the service is still
                    // stopped for every ended call whatever the end result.
                    call.callLog?.let { sendCallLogBroadcast(context, it) }
                    CallService.stopService(context)
                }

                override fun onConnected(call: DirectCall) {

                }
            })
            // Hands each accepted ringing call, with its listener already attached, to
            // CallService.
            CallService.onRinging(context, call)
        }
    })

    // Sounds are added on every registerCallListeners call, after the listener, and map each call
    // phase to a raw resource.
    SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.DIALING, R.raw.basic_tones);
    SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RINGING, R.raw.basic_ring);
    SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RECONNECTING, R.raw.reconnecting)
    SendBirdCall.Options.addDirectCallSound(SendBirdCall.SoundType.RECONNECTED, R.raw.reconnected)
}

/**
 * Counts decimal digits as 1 + floor(log10(|number|)), with 0 handled apart because log10(0) is
 * negative infinity. Example: 1700000000 gives log10 ≈ 9.23, so 1 + 9 = 10; 1700000000000 gives
 * 13; -42 gives 2.
 */
fun countDigits(number: Long): Int {

    return if (number == 0L) 1 else 1 + Math.log10(abs(number.toDouble())).toInt()
}

/**
 * Unregisters every chat push token for the current user, then every calls push token, and calls
 * onUnregistered once the calls side answers. A chat error is only logged and the calls step still
 * runs; any calls error is ignored, so the callback runs in both cases.
 */
fun unregisterPushToken(token: String, onUnregistered: () -> Unit = {}) {

    SendBird.unregisterPushTokenAllForCurrentUser(object : SendBird.UnregisterPushTokenHandler {
        override fun onUnregistered(e: com.sendbird.android.SendBirdException?) {
            if (e != null) {
                Log.e("SendBirdUtils", "registerTokenToSendBird " + e.message)
            }
            SendBirdCall.unregisterAllPushTokens(object : CompletionHandler {
                override fun onResult(ex: SendBirdException?) {
                    onUnregistered()
                }
            })
        }
    })
}

/**
 * Registers the token for chat push and only logs the outcome; no caller learns whether it worked.
 * A PENDING status gets one extra log line and no retry here.
 */
fun registerChatPushToken(token: String) {

    SendBird.registerPushTokenForCurrentUser(token, object : SendBird.RegisterPushTokenWithStatusHandler {
        override fun onRegistered(status: SendBird.PushTokenRegistrationStatus?, e: com.sendbird.android.SendBirdException?) {
            if (e != null) {
                Log.e("SendBirdUtils", "registerTokenToSendBird " + e.message)
            } else {
                Log.e("SendBirdUtils", "registerTokenToSendBird $status")
                if (status == SendBird.PushTokenRegistrationStatus.PENDING) {
                    Log.e("SendBirdUtils", "registerTokenToSendBird PENDING")
                }
            }
        }
    })
}

/**
 * Returns without a call when prefs is unset or CommonUtils.getUserData gives null. The profile
 * image is the vImage of the first entry of the user's image list, or an empty string when the
 * list is null or empty.
 */
fun updateCurrentUser() {

    val userData = prefs?.let { CommonUtils.getUserData(it) }
    if (userData != null) {

        val name = userData.vName
        var image: String? = ""
        if (userData.vImage != null) {
            if (!userData.vImage!!.isEmpty()) {
                image = userData.vImage!![0].vImage
            }
        }
        SendBird.updateCurrentUserInfo(name, image, object : SendBird.UserInfoUpdateHandler {
            override fun onUpdated(e: com.sendbird.android.SendBirdException?) {
                // Logged whether or not e is set, so this line does not prove the update worked.
                Log.e("SendBird", "Current User Data updated")
            }
        })
    }
}

/**
 * Connects only when prefs is set and is_login is true; otherwise it returns at once and handler
 * is never called. A failed connect also leaves handler uncalled, so callers only ever see true.
 */
fun connectSendBird(context: Context, handler: ((Boolean) -> Unit)? = null) {

    // prefs != null is checked first, so the !! after the safe call only meets a non-null result
    // here.
    if (prefs != null && prefs?.getBoolean("is_login", false)!!) {

        // An absent USER_ID gives the string "0". The same key and auth_key feed the calls
        // authentication below.
        val userId = prefs?.getInt("USER_ID", 0).toString()
        val authToken = prefs?.getString("auth_key", "")
        SendBird.connect(
            userId, authToken
        ) { user, e ->

            if (e == null) {

                updateCurrentUser()
                SendBird.setChannelInvitationPreference(true) { }
                // A new SendBirdMessagingService is passed on every successful connect, so
                // repeated connects hand over one more handler each time.
                SendBirdManager.addConnectionHandler(SendBirdMessagingService())

                SendBirdManager.setPushEnabled(true) { exception ->
                    Log.e("SendBird", "enable push")
                }

                // Needs prefs still set when the connect callback runs. A missing pref_fcm_token
                // gives an empty string, which is still sent for registration.
                val savedToken = prefs?.getString("pref_fcm_token", "")!!
                registerChatPushToken(savedToken)

                // Calls authentication uses the same USER_ID and auth_key as the chat connect
                // above.
                val params = AuthenticateParams(prefs?.getInt("USER_ID", 0).toString())
                    .setAccessToken(prefs?.getString("auth_key", ""))

                // call kit connection
                SendBirdCall.authenticate(
                    params, AuthenticateResultHandler()
                )
                // Set right after starting calls authentication, without waiting for it; calls
                // authentication and its push-token step finish later in
                // AuthenticateResultHandler.
                MyBaseApp.initialized = true
                handler?.invoke(true)
                // Receivers listening for the SEND_BIRD_PUSH action learn that the chat connection
                // is up; the extra carries the same string as the action.
                context.sendBroadcast(
                    Intent("SEND_BIRD_PUSH").putExtra(
                        "SEND_BIRD_PUSH", "SEND_BIRD_PUSH"
                    )
                )

            }
        }
    }
}

/**
 * Registers the saved FCM token with calls whether authentication succeeded or failed, since user
 * and e are not read. The !! throws if prefs was cleared or never set.
 */
private class AuthenticateResultHandler : AuthenticateHandler {
    override fun onResult(user: User?, e: SendBirdException?) {
        // register push token
        val savedToken = prefs?.getString("pref_fcm_token", "")!!
        registerPushToken(savedToken)
    }
}

/**
 * Only logs, with the same message on success and on error.
 */
fun registerPushToken(token: String) {
    SendBirdCall.registerPushToken(token, false, object : CompletionHandler {
        override fun onResult(ex: SendBirdException?) {
            Log.e("SendBirdUtils", "call registerTokenToSendBird")
        }
    })
}

fun disconnectSendBird() {

    // This needs setPrefs to have run, because prefs!! throws while prefs is null.
    val savedToken = prefs?.getString("pref_fcm_token", "")!!

    // Tokens are removed before disconnecting: the disconnect starts once both unregisters have
    // answered. Call deauthentication waits for the disconnect callback.
    SendBirdManager.removeChannelHandler(object : SendBirdPushHelper.OnPushRequestCompleteHandler {
        override fun onError(e: com.sendbird.android.SendBirdException?) {
            Log.e("SendBird", "Unregistered onError")
        }

        override fun onComplete(isSuccessful: Boolean, query: String?) {
            Log.e("SendBird", "Unregistered onComplete")
        }
    })
    // Everything after this line runs inside the callback, so disconnect and deauthenticate happen
    // only after both token unregisters have answered.
    unregisterPushToken(savedToken) {
        SendBird.disconnect(object : SendBird.DisconnectHandler {
            override fun onDisconnected() {
                // Cleared only once chat has disconnected, mirroring connectSendBird, which sets
                // it true after a successful connect; the deauthenticate result is ignored.
                MyBaseApp.initialized = false
                SendBirdCall.deauthenticate(object : CompletionHandler {
                    override fun onResult(ex: SendBirdException?) {
                    }
                })
            }
        })
    }
}

/**
 * Builds a call summary line from the call plugin's end_result and is_video_call details. A
 * missing is_video_call throws at the !!, and toBoolean is true only for "true" in any case. Group
 * chats name each result ("Cancelled", "No answer"); direct chats show canceled, no_answer, none
 * and unknown results as "Missed". Example: direct, canceled, video gives "Missed " + the video
 * string + " call".
 */
fun getCallStatus( context: Context, call: Plugin, isGroup: Boolean ): String {
    val callResult = call.detail["end_result"] as String?
    val isVideoCall = call.detail["is_video_call"]!!.toBoolean()

    return if(isGroup) {
        when (callResult) {

            "declined" -> "Declined ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "canceled" -> "Cancelled ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "completed" -> "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call ended"
            "connection_lost" -> "Connection lost ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "dial_failed" -> "Failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "accept_failed" -> "Accept failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "timed_out" -> "Timed out ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "no_answer" -> "No answer ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "other_device_accepted" -> "Other device accepted ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "none" -> "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            else -> "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
        }
    } else {
        // Direct-chat branch; it differs from the group branch only for canceled, no_answer, none
        // and unknown results.
        when (callResult) {

            "declined" -> "Declined ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "canceled" -> "Missed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "completed" -> "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call ended"
            "connection_lost" -> "Connection lost ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "dial_failed" -> "Failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "accept_failed" -> "Accept failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "timed_out" -> "Timed out ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "no_answer" -> "Missed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "other_device_accepted" -> "Other device accepted ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "none" -> "Missed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            else -> "Missed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
        }
    }
}

/**
 * Same mapping as getCallStatus with "at hh:mm a" from formatTime(time) added. A completed call
 * instead shows the duration detail through formatMillisToHms and throws when duration is missing.
 * Unknown results give an empty string here, and the group no_answer text carries no time.
 */
fun getCallStatusWithTime(context: Context, call: Plugin, isGroup: Boolean, time: Long): String {
    val callResult = call.detail["end_result"] as String?
    val isVideoCall = call.detail["is_video_call"]!!.toBoolean()
    return if(isGroup) {
        when (callResult) {

            "declined" ->  "Declined ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "canceled" -> "Cancelled ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "completed" -> "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call ended ${formatMillisToHms(context, call.detail["duration"]!!.toLong())}"
            "connection_lost" ->  "Connection lost ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "dial_failed" -> "Failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "accept_failed" -> "Accept failed ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "timed_out" ->  "Timed out ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "no_answer" ->  "No answer ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call"
            "other_device_accepted" ->  "Other device accepted ${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            "none" ->  "${if(isVideoCall) context.getString(R.string.video) else context.getString(R.string.voice)} call at ${formatTime(time)}"
            else -> ""
        }
    } else {
        // Direct-chat branch, again turning canceled, no_answer and none into "Missed".
        when (callResult) {

            "declined" ->  "Declined ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "canceled" -> "Missed ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "completed" -> "${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call ended ${formatMillisToHms(context, call.detail["duration"]!!.toLong())}"
            "connection_lost" ->  "Connection lost ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "dial_failed" -> "Failed ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "accept_failed" -> "Accept failed ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "timed_out" ->  "Timed out ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "no_answer" ->  "Missed ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "other_device_accepted" ->  "Other device accepted ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            "none" ->  "Missed ${context.getString(if(isVideoCall) R.string.video else R.string.voice)} call at ${formatTime(time)}"
            else -> ""
        }
    }

}

fun toDate(unixTimeStamp: Long): Date? {
    return try {
        // A 10-digit value is taken as seconds, anything else as milliseconds
        if (countDigits(unixTimeStamp) == 10)
            // Example: 1700000000 becomes 1700000000000 ms; a 13-digit value is used unchanged.
            Date(unixTimeStamp * 1000)
        else
            Date(unixTimeStamp)
    } catch (e: Exception) {
        e.stackTrace.toString().logError()
        null
    }
}

/**
 * A timestamp of zero or below returns the current time, because the Calendar keeps its default
 * value. A 10-digit value goes through toDate as seconds, anything else is set as milliseconds.
 */
fun getDateFromTimestamp(timestamp: Long): Date {
    val calendar = Calendar.getInstance()
    if (timestamp > 0) {
        if (countDigits(timestamp) == 10)
            calendar.time = toDate(timestamp)
        else
            calendar.timeInMillis = timestamp
    }
    return calendar.time
}

/**
 * A null result and NONE both give an empty string; every other enum value maps to its own string
 * resource. The when lists all values, so a new enum value would stop this from compiling.
 */
fun getEndResultText(context: Context, endResult: DirectCallEndResult?): String {
    return if (endResult != null) {
        when (endResult) {

            DirectCallEndResult.NONE -> ""
            DirectCallEndResult.NO_ANSWER -> context.getString(R.string.calls_end_result_no_answer)
            DirectCallEndResult.CANCELED -> context.getString(R.string.calls_end_result_canceled)
            DirectCallEndResult.DECLINED -> context.getString(R.string.calls_end_result_declined)
            DirectCallEndResult.COMPLETED -> context.getString(R.string.calls_end_result_completed)
            DirectCallEndResult.CONNECTION_LOST -> context.getString(R.string.calls_end_result_connection_lost)
            DirectCallEndResult.DIAL_FAILED -> context.getString(R.string.calls_end_result_dial_failed)
            DirectCallEndResult.TIMED_OUT -> context.getString(R.string.calls_end_result_timed_out)
            DirectCallEndResult.ACCEPT_FAILED -> context.getString(R.string.calls_end_result_accept_failed)
            DirectCallEndResult.OTHER_DEVICE_ACCEPTED -> context.getString(R.string.calls_end_result_other_device_accepted)
            DirectCallEndResult.UNKNOWN -> context.getString(R.string.calls_end_result_unknown)
        }
    } else ""
}

/**
 * A null user gives an empty string. Otherwise the nickname is used, falling back to userId when
 * the nickname is null or empty.
 */
fun getDisplayName(user: User?): String? {
    var displayName: String? = ""
    if (user != null) {
        displayName = user.nickname
        if (TextUtils.isEmpty(displayName)) {
            displayName = user.userId
        }
    }
    return displayName
}

fun buildCallNotification(
    mContext: Context, serviceData: CallService.ServiceData
): Notification {
    // Picks one of four texts by video or voice and missed or not, each formatted with the app
    // name.
    val contentText = if (serviceData.isVideoCall) {
        if (serviceData.isMissedCall) mContext.getString(
            R.string.calls_notification_missed_video_calling_content, mContext.getString(
                R.string.app_name
            )
        ) else mContext.getString(
            R.string.calls_notification_video_calling_content, mContext.getString(
                R.string.app_name
            )
        )
    } else {
        if (serviceData.isMissedCall) mContext.getString(
            R.string.calls_notification_missed_voice_calling_content, mContext.getString(
                R.string.app_name
            )
        ) else mContext.getString(
            R.string.calls_notification_voice_calling_content, mContext.getString(
                R.string.app_name
            )
        )
    }


    // Current millis truncated to Int, so it wraps and may be negative. It builds a unique channel
    // id and the request codes +1, +2 and +3, which keep the three PendingIntents from replacing
    // one another.
    val intAt: Int = System.currentTimeMillis().toInt()

    // A new channel id for every notification, so each one creates its own channel on Android O
    // and later.
    val channelId = mContext.packageName + intAt
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Heads-up notifications get IMPORTANCE_HIGH and the rest IMPORTANCE_LOW, matching the
        // builder priority set below for older versions.
        val importance: Int =
            if (serviceData.isHeadsUpNotification) {
                NotificationManager.IMPORTANCE_HIGH
            } else {
                NotificationManager.IMPORTANCE_LOW
            }

        val notificationChannel = NotificationChannel(
            channelId, mContext.getString(R.string.app_name), importance
        )
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.lightColor = Color.GREEN
        notificationChannel.vibrationPattern =
            longArrayOf(100, 200, 300, 400, 500, 400, 500, 200, 500)
        val mNManager = mContext.getSystemService<NotificationManager>(
            NotificationManager::class.java
        )
        if (mNManager != null) {
            mNManager.createNotificationChannel(notificationChannel)
        }
    }

    val answerIntent: Intent
    val answerPendingIntent: PendingIntent

    val declineIntent: Intent
    val declinePendingIntent: PendingIntent

    val contentIntent: Intent
    val contentPendingIntent: PendingIntent

    // A copy is changed so the decline and content intents still carry the original serviceData
    // and its call state.
    val acceptService = CallService.ServiceData()
    acceptService.copyFrom(serviceData)
    acceptService.callState = CallActivity.CallState.STATE_ACCEPTING

    answerIntent = CallService.getCallActivityIntent(mContext, acceptService, false, true)
    // FLAG_ONE_SHOT lets each of these PendingIntents fire once.
    answerPendingIntent = PendingIntent.getActivity(
        mContext, intAt + 1, answerIntent, PendingIntent.FLAG_ONE_SHOT
    )

    declineIntent = CallService.getCallActivityIntent(mContext, serviceData, true, false)
    declinePendingIntent = PendingIntent.getActivity(
        mContext, intAt + 2, declineIntent, PendingIntent.FLAG_ONE_SHOT
    )


    contentIntent = CallService.getCallActivityIntent(mContext, serviceData, false, false)
    contentPendingIntent = PendingIntent.getActivity(
        mContext, intAt + 3, contentIntent, PendingIntent.FLAG_ONE_SHOT
    )

    val notificationBuilder = NotificationCompat.Builder(mContext, channelId)
    Log.i("CallService", "isHeadsUpNotification " + serviceData.isHeadsUpNotification)
    notificationBuilder.setContentTitle( serviceData
        .remoteNicknameOrUserId)
        .setContentText(contentText).setCategory("Call_STATUS")
        .setSmallIcon(R.drawable.ic_app_icon).setLargeIcon(
            BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_app_icon)
        )
        .setPriority(if (serviceData.isHeadsUpNotification) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_LOW)

    // The full-screen intent reuses the content intent.
    if (serviceData.isHeadsUpNotification) {
        Log.i("CallService", "isHeadsUpNotification setFullScreenIntent")
        notificationBuilder.setFullScreenIntent(contentPendingIntent, true)
    }

    // Call actions are only added while a call is in progress
    val onGoingNotification = SendBirdCall.ongoingCallCount > 0
    if (onGoingNotification) {
        Log.i("CallService", "SendBirdCall.ongoingCallCount " + SendBirdCall.ongoingCallCount)

        // Before acceptance (doAccept), tapping opens the call screen and both Decline and Accept
        // actions are shown. Otherwise tapping sends the accepting intent and one End action
        // reuses the decline intent.
        if (serviceData.doAccept) {
            Log.i("CallService", "serviceData.doAccept " + serviceData.doAccept)
            notificationBuilder.setContentIntent(contentPendingIntent)

            notificationBuilder.addAction(
                NotificationCompat.Action(
                    0, mContext.getString(R.string.calls_notification_decline), declinePendingIntent
                )
            )
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    0, mContext.getString(R.string.calls_notification_accept), answerPendingIntent
                )
            )

        } else {
            notificationBuilder.setContentIntent(answerPendingIntent)

            notificationBuilder.addAction(
                NotificationCompat.Action(
                    0, mContext.getString(R.string.calls_notification_end), declinePendingIntent
                )
            )

        }
    }
    // With no ongoing call the notification has no content intent and no actions.
    return notificationBuilder.build()
}

/**
 * Zero gives an empty string. A 10-digit value is read as seconds through toDate, anything else as
 * milliseconds. The UTC Calendar only carries the instant; the shown clock time follows the
 * default time zone set on the formatter.
 */
fun formatTime(createdAt: Long): String {
    if (createdAt == 0L) return ""

    val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
    formatter.timeZone = TimeZone.getDefault()
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // This uses getDigitCount from the utils package, not countDigits in this file.
    if (com.garreria.melanin.utils.getDigitCount(createdAt) == 10)
        calendar.time = toDate(createdAt)
    else
        calendar.timeInMillis = createdAt
    return formatter.format(calendar.time)
}

/**
 * Zero gives an empty string; today and yesterday, as DateUtils judges them, give localized
 * labels, and other days a full date like "March 05, 2024". toDate lets second-based values format
 * correctly.
 */
fun formatDateLabel(context: Context, createdAt: Long): String {
    if (createdAt == 0L) return ""
    return if (DateUtils.isToday(createdAt)) {
        context.getString(R.string.txtToday)
    } else if (DateUtils.isYesterday(createdAt)) {
        context.getString(R.string.txtYesterday)
    } else {
        SimpleDateFormat(
            "MMMM dd, yyyy",
            Locale.getDefault()
        ).format(
            toDate(createdAt)
        )
    }
}

/**
 * Like formatDateLabel, but today shows the clock time and older days use the short month form
 * "MMM dd, yyyy".
 */
fun formatTimeOrDateLabel(context: Context, createdAt: Long): String {
    if (createdAt == 0L) return ""
    return if (DateUtils.isToday(createdAt)) {
        val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        formatter.format(getDateFromTimestamp(createdAt))
    } else if (DateUtils.isYesterday(createdAt)) {
        val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        context.getString(R.string.txtYesterday)
    } else {
        val formatter = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        formatter.format(toDate(createdAt))
    }
}

/**
 * Drops sub-second parts, then splits into hours, minutes and seconds. Example: 3725000 ms is 3725
 * s, giving 1 h with 125 s left, then 2 min 5 s, so "1:02:05"; 65000 gives "1:05" and 5000 gives
 * "0:05".
 */
fun formatCallDuration(ms: Long): String {
    var seconds = (ms / 1000).toInt()
    var hours = 0
    var minutes = 0

    if (seconds >= 3600) {
        hours = seconds / 3600
        seconds %= 3600
    }
    minutes = seconds / 60
    seconds %= 60

    return if (hours > 0) String.format(
        Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds
    ) else if (minutes > 0) String.format(
        Locale.getDefault(), "%d:%02d", minutes, seconds
    ) else String.format(Locale.getDefault(), "0:%02d", seconds)
}

fun findCallPlugin(message: BaseMessage?): Plugin? {
    // Messages that are not UserMessage, and null messages, give null.
    if (message !is UserMessage) return null
    val plugins = message.plugins
    if (plugins.isNullOrEmpty()) return null
    for (p in plugins) {
        // The first plugin with vendor "sendbird" and type "call" wins; later matches are ignored.
        if (p.vendor == "sendbird" && p.type == "call") {
            return p
        }
    }
    return null
}

/**
 * Returns without work when context or imageView is null or the URL is null or empty. Glide loads
 * a center-cropped bitmap without animation, and the target replaces it with a circular
 * RoundedBitmapDrawable.
 */
fun loadRoundedImage(context: Context?, imageUrl: String?, imageView: ImageView?) {
    if (context != null && !TextUtils.isEmpty(imageUrl) && imageView != null) {
        try {
            val requestOptions = RequestOptions().centerCrop().dontAnimate()
            val ogl = com.bumptech.glide.Glide.with(context).asBitmap().apply(requestOptions)
            ogl.load(imageUrl)
            ogl.into(object : com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                override fun setResource(bitmap: Bitmap?) {
                    val bitmapDrawale = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    bitmapDrawale.isCircular = true
                    imageView.setImageDrawable(bitmapDrawale)
                }
            })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

/**
 * Appends without checking, so repeated pairs are kept as duplicates.
 */
fun addPair(id: String, userId: String) {
    pairList.add(Pair(id, userId))
}

/**
 * In-memory list that lives as long as the process; getPairList hands out this same mutable list,
 * so callers' changes show up here.
 */
private val pairList = ArrayList<Pair<String, String>>()

fun getPairList() = pairList
/**
 * Hours fold into minutes. Example: 125000 ms gives 2 and 5; 3725000 ms gives 62 and 5. Both go
 * into the time_format_ms resource string.
 */
fun formatMillisToHms(context: Context, timeMs: Long): String {
    val minutes = ((timeMs / 1000) / 60).toInt()
    val seconds = (timeMs.toDouble() / 1000).toInt() - minutes * 60
    return String.format(context.getString(R.string.time_format_ms), minutes, seconds)
}

/**
 * Sends the call log as the call_log extra under the ADD_CALL_LOG action, so a receiver registered
 * for that action can add it to its list.
 */
fun sendCallLogBroadcast(context: Context, call: DirectCallLog) {
    Log.i("SendBirdUtils", "[BroadcastUtils] sendCallLogBroadcast()")
    val intent = Intent("com.sendbird.calls.quickstart.intent.action.ADD_CALL_LOG")
    intent.putExtra("call_log", call)
    context.sendBroadcast(intent)
}

/**
 * Returns silently when either argument is null, then sends the same broadcast as
 * sendCallLogBroadcast; only the log tag is different.
 */
fun sendCallLogBroadcastFromActivity(context: Context?, call: DirectCallLog?) {
    if (context == null || call == null) return
    Log.i("CallActivity", "[BroadcastUtils] sendCallLogBroadcast()")
    val intent = Intent("com.sendbird.calls.quickstart.intent.action.ADD_CALL_LOG")
    intent.putExtra("call_log", call)
    context.sendBroadcast(intent)
}

}
