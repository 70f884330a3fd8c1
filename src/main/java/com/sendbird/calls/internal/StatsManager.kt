/*
 * Turns WebRTC stats reports for a call into server requests sent through CommandSender. Each
 * delivered report yields common, audio and optional video stats. The first report that has both
 * transport info and a callId sends a ConnectedRequest, and every report updates the latest
 * CallSummary. Once enough samples cover statsSendingInterval, the buffered samples are merged
 * into one StatsLogRequest. createNewSummary opens the summary that later setters update, and
 * flush folds all summaries into one CallSummaryRequest. The lists and counters are shared under
 * one instance lock.
 */
package com.sendbird.calls.internal

import android.content.Context

import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.CallSummaryRequest
import com.sendbird.calls.internal.command.ConnectedRequest
import com.sendbird.calls.internal.command.StatsLogRequest
import com.sendbird.calls.internal.model.AudioStat
import com.sendbird.calls.internal.model.CommonStat
import com.sendbird.calls.internal.model.VideoStat

import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport

/** @suppress */
internal class StatsManager(
    val context: Context,
    private val commandSender: CommandSender,
    private val statsMeasureInterval: Int,
    private val statsSendingInterval: Int
) : RTCStatsCollectorCallback {

    private val audioStats = mutableListOf<AudioStat>()
    private val videoStats = mutableListOf<VideoStat>()
    /**
     * Summary setters and stats touch only the last entry and do nothing while the list is empty.
     */
    private val callSummaries = mutableListOf<CallSummary>()

    var callId: String? = null
        set(value) {
            // Stamps the id onto the current summary too.
            callSummaries.lastOrNull()?.callId = value
            field = value
        }

    var role: DirectCallUserRole? = null

    var callerId: String? = null

    var calleeId: String? = null

    var isVideoCall: Boolean? = null

    /**
     * Passed into the next AudioStat and reset by createNewSummary, so a new summary does not
     * start from the old one's last sample.
     */
    var previousAudioStat: AudioStat? = null

    var previousVideoStat: VideoStat? = null

    var isReconnected = false

    private var statsCounter = 0
    private var callSetupStartedTime = 0L
    private var dialTime = 0L
    /**
     * Set after the ConnectedRequest goes out, so it is sent at most once per instance.
     */
    private var isConnectionSent = false

    @Synchronized
    fun createNewSummary() {
        previousAudioStat = null
        previousVideoStat = null
        callSummaries.add(CallSummary())
    }

    @Synchronized
    fun flush(send: Boolean) {
        val callSummary = CallSummary()
        for (item in callSummaries) {
            callSummary.append(item)
        }

        if (send) commandSender.send(CallSummaryRequest(callSummary), null)
        // Cleared whether or not the merged summary was sent.
        callSummaries.clear()
    }

    @Synchronized
    fun increaseReconnectionCount() {
        callSummaries.lastOrNull()?.let { it.reconnectionCount++ }
    }

    @Synchronized
    override fun onStatsDelivered(rtcStatsReport: RTCStatsReport?) {
        val statsMap = rtcStatsReport?.statsMap ?: return
        statsCounter++

        val commonStat = CommonStat(context, statsMap, callId, isVideoCall, callerId, calleeId, role)
        val audioStat = AudioStat(statsMap, previousAudioStat)
        // Video stats are built only when isVideoCall is true; null and false both skip them.
        val videoStat = if (isVideoCall == true) VideoStat(statsMap, previousVideoStat) else null

        if (!isConnectionSent) {
            // Sent only when both transport info and callId exist; otherwise the flag stays unset
            // and a later report retries.
            commonStat.transportInfo?.let { transportInfo ->
                callId?.let {
                    commandSender.send(ConnectedRequest(it, transportInfo.toIceConnection(), isReconnected), null)
                    isConnectionSent = true
                }
            }
        }

        previousAudioStat = audioStat
        previousVideoStat = videoStat
        callSummaries.lastOrNull()?.update(commonStat, audioStat, videoStat)

        audioStats.add(audioStat)
        videoStat?.let { videoStats.add(it) }
        // With measure interval 1 and sending interval 5, the fifth report gives 5 >= 5, sends the
        // merged log and resets the counter.
        if (statsMeasureInterval * statsCounter >= statsSendingInterval) {
            statsCounter = 0
            val audioStatMerged = AudioStat(emptyMap(), null)
            val videoStatMerged = VideoStat(emptyMap(), null)

            for (item in audioStats) {
                audioStatMerged.merge(item)
            }
            for (item in videoStats) {
                videoStatMerged.merge(item)
            }
            // Common stats come from the latest report only; video is omitted for audio calls or
            // when no video samples were buffered.
            commandSender.send(StatsLogRequest(commonStat, audioStatMerged, if (isVideoCall == false || videoStats.isEmpty()) null else videoStatMerged), null)
            audioStats.clear()
            videoStats.clear()
        }
    }

    @Synchronized
    fun setCallSetupFinishedTime() {
        callSummaries.lastOrNull()?.setupTime = System.currentTimeMillis() - callSetupStartedTime
    }

    @Synchronized
    fun setCallSetupStartedTime() {
        callSetupStartedTime = System.currentTimeMillis()
    }

    @Synchronized
    fun setDialTime() {
        dialTime = System.currentTimeMillis()
    }

    @Synchronized
    fun setPostDialDelay() {
        // With no dial recorded, no post-dial delay is set.
        if (dialTime == 0L) return
        val pdd = System.currentTimeMillis() - dialTime
        callSummaries.lastOrNull()?.pdd = pdd
    }

    @Synchronized
    fun setUserRole(role: DirectCallUserRole) {
        callSummaries.lastOrNull()?.userRole = role
    }
}
