/*
 * Turns RoomListQuery.Params and an optional page token into a GET on /v1/rooms that needs a
 * session token. Each filter is flattened into a string map, which toQueryString renders as the
 * payload. Filters are added only when set, except limit and type, which are always sent.
 */
package com.sendbird.calls.internal.command.room

import com.sendbird.calls.RoomListQuery
import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.util.toQueryString

internal class RoomListRequest(
    private val params: RoomListQuery.Params, private val nextToken: String?
) : ApiRequest {

    override val url = "/v1/rooms"

    override val method = ApiRequest.HttpRequestMethod.GET

    override val isSessionTokenRequired = true

    override val payload: String
        get() {
            val map = hashMapOf<String, String>().apply {
                put("limit", params.limit.toString())
                if (params.roomIds.isNotEmpty()) {
                    put("room_ids", params.roomIds.joinToString(","))
                }
                // A null type means no type filter and is sent as all.
                put("type", (params.type?.asString ?: "all"))
                params.state?.let { put("state", it.asString) }
                params.createdAtRange?.apply {
                    lowerBound?.let { put("created_at_start_date", it.toLong().toString()) }
                    // The end date is sent as the upper bound plus one, so 1000 becomes 1001;
                    // Long.MAX_VALUE is sent unchanged because adding one would overflow to
                    // Long.MIN_VALUE.
                    upperBound?.let {
                        val l = it.toLong()
                        put(
                            "created_at_end_date",
                            if (l == Long.MAX_VALUE) l.toString() else (l + 1).toString()
                        )
                    }
                }
                params.currentParticipantCountRange?.apply {
                    lowerBound?.let { put("current_participant_range_gte", it.toLong().toString()) }
                    upperBound?.let { put("current_participant_range_lte", it.toLong().toString()) }
                }
                if (params.createdUserIds.isNotEmpty()) {
                    put("created_by_user_ids", params.createdUserIds.joinToString(","))
                }
                // Omitted on the first page; later pages pass the next token that RoomListResponse
                // carries.
                nextToken?.let { put("next", it) }
            }
            return map.toQueryString()
        }
}
