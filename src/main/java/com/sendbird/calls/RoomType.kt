/*
 * Maps each room type to its wire string and back. from turns any unmatched string into
 * SMALL_ROOM_FOR_VIDEO, so unknown values are never rejected.
 */
package com.sendbird.calls

/**
 * Used to specify the room type when creating a room.
 */
enum class RoomType(val asString: String) {
    LARGE_ROOM_FOR_AUDIO_ONLY("large_room_for_audio_only"),
    SMALL_ROOM_FOR_VIDEO("small_room_for_video");

    companion object {
        @JvmStatic
        fun from(value: String): RoomType =
            when (value) {
                LARGE_ROOM_FOR_AUDIO_ONLY.asString -> LARGE_ROOM_FOR_AUDIO_ONLY
                SMALL_ROOM_FOR_VIDEO.asString -> SMALL_ROOM_FOR_VIDEO
                else -> SMALL_ROOM_FOR_VIDEO
            }
    }
}
