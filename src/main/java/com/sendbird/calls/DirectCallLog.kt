package com.sendbird.calls

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Represents records of past direct calls for the current user.
 *
 * @property callId ID of the call
 * @property callee User who was called in the call
 * @property caller User who called others in the call
 * @property startedAt Time when direct call was started.
 * @property endedAt Time when direct call was ended.
 * @property duration Duration of the direct call log.
 * @property endedBy User who ended the call.
 * @property endResult Represents why the call has ended.
 * @property myRole User role of the current user.
 * @property users Users who were in the call.
 * @property isVideoCall Returns `true` if this direct call is a video call, returns `false` otherwise.
 */
class DirectCallLog(
    @SerializedName("call_id")
    val callId: String? = null,
    @SerializedName("started_at")
    val startedAt: Long = 0,
    @SerializedName("ended_at")
    val endedAt: Long = 0,
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("user_role")
    val myRole: DirectCallUserRole? = null,
    @SerializedName("ended_by")
    val endedUserId: String? = null,
    @SerializedName("participants")
    val users: List<DirectCallUser> = emptyList(),
    @SerializedName("end_result")
    val endResult: DirectCallEndResult = DirectCallEndResult.NONE,
    @SerializedName("is_video_call")
    val isVideoCall: Boolean = false,
    @SerializedName("custom_items")
    val customItems: Map<String, String>? = null,
    val isFromServer: Boolean = true
) : Serializable {

    /**
     * Filled from "call_relay" during deserialization; the private setter stops callers outside
     * the class from changing it.
     */
    @SerializedName("call_relay")
    internal var relayProtocol: String? = null
        private set

    /**
     * Returns the first participant with the CALLEE role, or null when there is none, including
     * when users is empty.
     */
    val callee: DirectCallUser?
        get() {
            for (user in users) {
                if (user.role == DirectCallUserRole.CALLEE) {
                    return user
                }
            }
            return null
        }

    /**
     * Returns the first participant with the CALLER role, or null when there is none.
     */
    val caller: DirectCallUser?
        get() {
            for (user in users) {
                if (user.role == DirectCallUserRole.CALLER) {
                    return user
                }
            }
            return null
        }

    /**
     * Matches endedUserId against participant IDs and returns the first match, or null when no
     * participant has that ID.
     */
    val endedBy: DirectCallUser?
        get() {
            for (user in users) {
                if (user.userId == endedUserId) {
                    return user
                }
            }
            return null
        }
}
