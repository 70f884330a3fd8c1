package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler

/**
 * A room that participants enter to talk together.
 */
interface Room {
    val roomId: String
    val createdAt: Long
    val createdBy: String
    val state: RoomState
    val type: RoomType
    val localParticipant: LocalParticipant?
    val participants: List<Participant>
    val remoteParticipants: List<RemoteParticipant>
    val currentAudioDevice: AudioDevice?
    val availableAudioDevices: Set<AudioDevice>

    fun addListener(identifier: String, listener: RoomListener)

    fun removeListener(identifier: String): RoomListener?

    fun removeAllListeners()

    fun enter(params: EnterParams, handler: CompletionHandler?)

    @Throws(SendBirdException::class)
    fun exit()

    fun selectAudioDevice(audioDevice: AudioDevice, handler: CompletionHandler?)
}
