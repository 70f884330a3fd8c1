package com.sendbird.calls

/**
 * Holds only the room type, which must be given when constructing.
 */
class RoomParams(
    /**
     * Get room type (audio only or video)
     */
    val roomType: RoomType
)
