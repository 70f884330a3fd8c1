/*
 * Pages through rooms on the server. Each next call sends a RoomListRequest carrying the Params
 * and the token from the previous response. It sorts the returned rooms newest first, turns them
 * into Room objects through roomFetchListener and delivers them to the handler via
 * SendBirdCall.runOnThreadOption. Two atomic flags coordinate this: _isLoading lets only one
 * request be in flight, and _hasNext turns false once a response carries no next token. A call
 * made while a request is pending fails with ERR_QUERY_IN_PROGRESS, so callers should wait for
 * each result before asking again.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.RoomListQueryResultHandler
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.room.RoomListRequest
import com.sendbird.calls.internal.command.room.RoomListResponse
import com.sendbird.calls.internal.room.RoomFetchListener
import java.util.concurrent.atomic.AtomicBoolean

class RoomListQuery private constructor(
    private val params: Params,
    private val commandSender: CommandSender,
    private val roomFetchListener: RoomFetchListener
) {
    /**
     * Null until the first response arrives, so the first request carries no token.
     */
    private var nextToken: String? = null

    private val _isLoading: AtomicBoolean = AtomicBoolean(false)
    val isLoading: Boolean get() = _isLoading.get()

    /**
     * Starts true so that the very first next call sends a request.
     */
    private val _hasNext: AtomicBoolean = AtomicBoolean(true)

    /**
     * Flag and token change together: a null token marks the last page, after which next answers
     * with an empty list and no error.
     */
    private fun setNextToken(nextToken: String?) {
        this._hasNext.set(nextToken != null)
        this.nextToken = nextToken
    }

    fun hasNext(): Boolean {
        return this._hasNext.get()
    }

    fun next(handler: RoomListQueryResultHandler?) {
        // An exhausted query reports success with an empty list, so callers tell "no more pages"
        // apart from an empty page only through hasNext.
        if (!hasNext()) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(
                    rooms = emptyList(),
                    e = null
                )
            }
            return
        }

        // compareAndSet checks and claims the flag in one atomic step, so two concurrent calls
        // cannot both send a request.
        if (!_isLoading.compareAndSet(false, true)) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(
                    rooms = emptyList(),
                    e = SendBirdException.getSendBirdException(SendBirdError.ERR_QUERY_IN_PROGRESS)
                )
            }
            return
        }

        // The callback clears _isLoading before looking at the outcome, so errors also free the
        // query for a retry; nextToken is left unchanged on failure, so a retry requests the same
        // page again.
        commandSender.send(
            request = RoomListRequest(
                params = params,
                nextToken = nextToken
            ),
            handler = { command, e ->
                _isLoading.set(false)

                if (e != null) {
                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(
                            rooms = emptyList(),
                            e = e
                        )
                    }
                    return@send
                }

                if (command is RoomListResponse) {
                    setNextToken(command.nextToken)
                    // For example, createdAt values 300, 100, 200 come out in the order 300, 200,
                    // 100.
                    val rooms: List<Room> = command.roomObjects
                        .sortedByDescending { roomObject -> roomObject.createdAt }
                        .map { roomObject -> roomFetchListener.onRoomFetched(roomObject) }

                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(
                            rooms = rooms,
                            e = null
                        )
                    }
                } else {
                    // Any response of another type counts as ERR_WRONG_RESPONSE and leaves the
                    // paging state untouched.
                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(
                            rooms = emptyList(),
                            e = SendBirdException.getSendBirdException(SendBirdError.ERR_WRONG_RESPONSE)
                        )
                    }
                }
            }
        )
    }

    /**
     * Fluent builder: each setter returns the same instance, and the private setters keep the
     * fields read-only outside these methods.
     */
    class Params {
        var createdAtRange: Range? = null
            private set
        var currentParticipantCountRange: Range? = null
            private set
        var state: RoomState? = null
            private set
        var type: RoomType? = null
            private set
        var limit = 10
            private set
        var roomIds: List<String> = emptyList()
            private set
        var createdUserIds: List<String> = emptyList()
            private set

        fun setRangeForCreatedAt(range: Range): Params {
            this.createdAtRange = range
            return this
        }

        fun setRangeForCurrentParticipantCount(range: Range): Params {
            this.currentParticipantCountRange = range
            return this
        }

        fun setState(state: RoomState): Params {
            this.state = state
            return this
        }

        fun setType(type: RoomType): Params {
            this.type = type
            return this
        }

        /**
         * The value is clamped to 1..100, so 0 becomes 1, 250 becomes 100 and 50 stays 50.
         */
        fun setLimit(value: Int): Params {
            this.limit = value
                .coerceAtLeast(minimumValue = 1)
                .coerceAtMost(maximumValue = 100)
            return this
        }

        fun setRoomIds(roomIds: List<String>): Params {
            this.roomIds = roomIds
            return this
        }

        fun setCreatedByUserIds(userIds: List<String>): Params {
            this.createdUserIds = userIds
            return this
        }
    }

    companion object {
        internal fun createRoomListQuery(
            params: Params,
            commandSender: CommandSender,
            roomFetchListener: RoomFetchListener
        ): RoomListQuery {
            return RoomListQuery(params, commandSender, roomFetchListener)
        }
    }
}
