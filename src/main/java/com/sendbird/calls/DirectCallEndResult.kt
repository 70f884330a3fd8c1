/*
 * Lists the reasons a direct call can end. Gson maps most constants to snake_case JSON names, and
 * toString returns the constant name in lowercase, such as "no_answer" for NO_ANSWER.
 */
package com.sendbird.calls

import com.google.gson.annotations.SerializedName

import java.util.Locale

enum class DirectCallEndResult {
    @SerializedName("none")
    NONE,
    @SerializedName("no_answer")
    NO_ANSWER,
    @SerializedName("canceled")
    CANCELED,
    @SerializedName("declined")
    DECLINED,
    @SerializedName("completed")
    COMPLETED,
    @SerializedName("timed_out")
    TIMED_OUT,
    @SerializedName("connection_lost")
    CONNECTION_LOST,
    @SerializedName("unknown")
    UNKNOWN,
    /**
     * These three have no serialized name, so Gson reads and writes them by constant name.
     */
    DIAL_FAILED,
    ACCEPT_FAILED,
    OTHER_DEVICE_ACCEPTED;

    override fun toString(): String {
        return super.toString().lowercase(Locale.getDefault())
    }
}
