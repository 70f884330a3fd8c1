package com.sendbird.calls.internal.command.room

import com.sendbird.calls.internal.command.RoomResponse

/**
 * Success reply; its body is not read.
 */
class RoomAliveResponse : RoomResponse()
