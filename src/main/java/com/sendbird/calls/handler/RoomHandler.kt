/*
 * Callback that delivers a Room and an exception after a room request.
 */
package com.sendbird.calls.handler

import com.sendbird.calls.Room
import com.sendbird.calls.SendBirdException

fun interface RoomHandler {
    fun onResult(room: Room?, e: SendBirdException?)
}
