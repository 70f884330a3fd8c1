/*
 * Receives the SMS-retrieved broadcast and tells the listener set through setListener either that
 * retrieval timed out or which one-time code the message held, parsed from its text.
 */
package com.garreria.melanin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "SmsBroadcastReceiver"
    /**
     * Null until setListener runs; each callback uses a safe call, so a broadcast that arrives
     * with no listener set is dropped.
     */
    private var listener: SmsCodeListener? = null

    fun setListener(listener: SmsCodeListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent) {
        Log.d(TAG, "onReceive: ")
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
            val extras = intent.extras
            val status = extras!!["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status?
            when (status!!.statusCode) {
                // Timeout
                15 -> {
                    Log.d(TAG, "onReceive: failure")
                    listener?.onTimeout()
                }
                // Success
                0 -> {
                    val message = extras["com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"] as String?
                    Log.d(TAG, "onReceive: failure $message")
                    listener?.run {
                        // Strips the fixed prefix sentence and keeps the text before the first "
                        // and", so the prefix followed by "4821 and ..." gives "4821".
                        val code = message?.replace("Welcome to Melanin Matchmaker : One-time Pin code (OTP) is ", "")
                            ?.split(" and")?.get(0)
                        onCodeReceived(code)
                    }
                }
            }
        }
    }
}
