/*
 * Keeps one RoomImpl per room id and routes room traffic from the server to it. createRoom and
 * fetchRoomById send a request through commandSender; on reply they store or refresh the cached
 * room, then call the handler on the UI thread. onRoomFetched merges fetched data into an existing
 * instance, so callers keep the same object. getEventListener forwards room push commands to the
 * cached room with the matching id, and isAlive reports whether any cached room is entered.
 */
package com.sendbird.calls.internal.room

import android.content.Context
import com.sendbird.calls.Room
import com.sendbird.calls.RoomParams
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.handler.RoomHandler
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.client.WebSocketClient
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.command.room.CreateRoomRequest
import com.sendbird.calls.internal.command.room.CreateRoomResponse
import com.sendbird.calls.internal.command.room.GetRoomRequest
import com.sendbird.calls.internal.command.room.GetRoomResponse
import com.sendbird.calls.internal.model.room.RoomObject
import com.sendbird.calls.internal.util.Logger
import java.util.concurrent.ConcurrentHashMap

internal class RoomManager(
    private val context: Context,
    private val commandSender: CommandSender
) : WebSocketClient.AliveDelegate, RoomFetchListener {
    /**
     * Cache keyed by room id; entries are added on create or fetch and are not removed anywhere in
     * this class.
     */
    private val roomMap = ConcurrentHashMap<String, RoomImpl>()

    override fun onRoomFetched(roomObject: RoomObject): Room {
        val roomId = roomObject.roomId
        var roomImpl = roomMap[roomId]
        // Updating in place keeps any Room reference already handed out pointing at current data.
        if (roomImpl != null) {
            roomImpl.update(roomObject)
        } else {
            roomImpl = RoomImpl(context, commandSender, roomObject)
            roomMap[roomId] = roomImpl
        }
        return roomImpl
    }

    internal fun createRoom(params: RoomParams, handler: RoomHandler?) {
        val request = CreateRoomRequest(params)
        commandSender.send(request) { command, error ->
            if (command is CreateRoomResponse) {
                // Unlike onRoomFetched, this always builds a new RoomImpl and replaces any cached
                // entry with the same id.
                val room = RoomImpl(context, commandSender, command.room)
                roomMap[room.roomId] = room
                SendBirdCall.runOnUIThread { handler?.onResult(room, null) }
            } else {
                // Any reply that is not a CreateRoomResponse, including a null command, reaches
                // the handler as a null room plus the error.
                SendBirdCall.runOnUIThread { handler?.onResult(null, error) }
            }
        }
    }

    internal fun fetchRoomById(roomId: String, handler: RoomHandler?) {
        val request = GetRoomRequest(roomId)
        commandSender.send(request) { command, error ->
            if (command is GetRoomResponse) {
                val room = onRoomFetched(command.room)
                SendBirdCall.runOnUIThread { handler?.onResult(room, null) }
            } else {
                SendBirdCall.runOnUIThread { handler?.onResult(null, error) }
            }
        }
    }

    internal fun getCachedRoomById(roomId: String): RoomImpl? {
        return roomMap[roomId]
    }

    internal fun getEventListener(): (Command) -> Unit = { command ->
        Logger.v("[RoomManager] onEvent(command: ${command.javaClass.simpleName})")
        when (command) {
            is RoomPushCommand -> {
                val roomId = command.roomId
                // Pushes for rooms that are not in the cache are dropped silently.
                roomMap[roomId]?.onEvent(command)
            }
            else -> {
                // Do nothing..
            }
        }
    }

    override fun isAlive(): Boolean {
        // An empty cache gives false.
        return roomMap.values.any { it.isEntered }
    }
}
