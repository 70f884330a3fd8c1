/*
 * Turns an incoming push into a posted local notification whose tap opens a screen chosen by the
 * push type. showNotification maps the type to an Intent carrying the extras that screen reads,
 * wraps it in a PendingIntent, builds the notification, creates the channel on Android O and
 * later, then posts it. Chat and missed-call types get a fresh random id so each stays separate,
 * while every other type is keyed by the numeric userId.
 */
package com.garreria.melanin.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.garreria.melanin.R
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import kotlin.random.Random

object NotificationHelper {

    //region Local Variables
    private const val CHANNEL_ID = " com.garreria.melanin.notification"
    //endregion

    fun showNotification(context: Context, title: String, message: String, userId: String, type: String,vSlug:String,channelUrl: String = "", userName: String = "", userProfile: String = "", messageId: String = "") {

        DebugLogger.logError("==>","Push type $type")
        // Unknown or empty types fall to the else branch and open HomeActivity.
        val intent = when (type) {
            "match-profile" -> {
                DebugLogger.logError("==>","Push type $type")
                Intent(context, HomeActivity::class.java).apply {
                    putExtra("is_from", "3")
                }
            }

            "user-like" -> {
                DebugLogger.logError("==>","Push type $type UserProfileActivity")
                Intent(context, UserProfileActivity::class.java).apply {
                    // toInt throws NumberFormatException when userId is not a decimal integer, so
                    // this type needs a numeric id.
                    putExtra("JABBER_USER_ID", userId.toInt())
                    putExtra("v_slug", vSlug)
                    putExtra("is_from_push","is_from_push")
                }
            }

            "PUSH_SEND_BIRD_MISSED_CALL","PUSH_SEND_BIRD" -> {
                Intent(context, SendBirdChatActivity::class.java).apply {
                    putExtra("OPEN_CHANNEL_URL", channelUrl)
                    putExtra("IS_NEW_USER", false)
                    putExtra("USER_ID", userId)
                    putExtra("USER_NAME", userName)
                    putExtra("USER_PROFILE", userProfile)
                    putExtra("SLUG", vSlug)
                    putExtra("IS_FROM_CHAT", true)
                    putExtra("MESSAGE_ID", messageId)
                    putExtra("SLUG", vSlug)
                    // NEW_TASK is needed when context is not an Activity; CLEAR_TOP finishes
                    // activities above an existing SendBirdChatActivity instead of stacking
                    // another.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }

            else -> {
                Intent(context, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }
        }

        // One random value serves as both the request code and the notification id for chat pushes
        val randomId = Random.nextInt()
        // Chat types pair the random request code with FLAG_ONE_SHOT, giving each notification its
        // own single-use PendingIntent; all other types share request code 0 with
        // FLAG_UPDATE_CURRENT, so tapping an older one delivers the newest extras.
        var pedIntent = PendingIntent.getActivity(context, if (type == "PUSH_SEND_BIRD" || type == "PUSH_SEND_BIRD_MISSED_CALL") randomId else 0, intent, if (type == "PUSH_SEND_BIRD" || type == "PUSH_SEND_BIRD_MISSED_CALL") PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(title)
            setContentText(message)
            setAutoCancel(true)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            // Below Android O this priority decides how intrusive the notification is; from O on
            // the channel importance set below takes over.
            priority = if (type == "PUSH_SEND_BIRD_MISSED_CALL") NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_LOW
            setContentIntent(pedIntent)
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches reuse CHANNEL_ID, and Android keeps an existing channel's importance,
            // so whichever importance first created the channel stays in effect.
            val notificationChannel = if (type == "PUSH_SEND_BIRD_MISSED_CALL") {
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            } else {
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            }
            notificationChannel.apply {
                enableLights(true)
                enableVibration(true)
                lightColor = Color.GREEN
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 500, 200, 500)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // For non-chat types the id comes from userId, so a newer push for the same user replaces
        // the older notification; toInt throws if userId is not numeric.
        notificationManager.notify(if (type == "PUSH_SEND_BIRD" || type == "PUSH_SEND_BIRD_MISSED_CALL") randomId else userId.toInt(), notificationBuilder.build())
    }
}
