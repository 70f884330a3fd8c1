/*
 * Pages through the current user's direct call logs, with one server request for each `next()`
 * call. `Params` supplies the role filter, the end-result filter and the page size to every
 * request. After each successful response the query stores the continuation token and the has-next
 * flag. Two atomic flags control the flow: an exhausted query answers with an empty list, and a
 * call made while another is pending answers with an in-progress error. Every result reaches the
 * handler through `SendBirdCall.runOnThreadOption`.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.DirectCallLogListQueryResultHandler
import com.sendbird.calls.internal.UserContainer
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.DirectCallLogListRequest
import com.sendbird.calls.internal.command.DirectCallLogListResponse
import com.sendbird.calls.internal.util.Logger
import java.util.concurrent.atomic.AtomicBoolean

class DirectCallLogListQuery private constructor(
    private val commandSender: CommandSender,
    private val params: Params,
    private val userContainer: UserContainer
) {
    class Params {
        internal var myRole: DirectCallUserRole? = null
        internal var endResults: List<DirectCallEndResult>? = null
        internal var limit: Int = 10

        fun setMyRole(myRole: DirectCallUserRole): Params {
            this.myRole = myRole
            return this
        }

        fun setEndResults(endResults: List<DirectCallEndResult>): Params {
            this.endResults = endResults
            return this
        }

        /**
         * Clamps the page size: zero or a negative value falls back to 10, and anything above 100
         * is capped. For example, 250 becomes 100 and -3 becomes 10.
         */
        fun setLimit(limit: Int): Params {
            when {
                limit <= 0 -> this.limit = 10
                limit > 100 -> this.limit = 100
                else -> this.limit = limit
            }

            return this
        }
    }

    /**
     * Continuation token from the last successful response; it is null before the first request.
     */
    private var token: String? = null
    private val _isLoading = AtomicBoolean(false)
    private val hasNext = AtomicBoolean(true)

    val isLoading: Boolean
        get() = _isLoading.get()

    fun hasNext(): Boolean = hasNext.get()

    fun next(handler: DirectCallLogListQueryResultHandler?) {
        Logger.i("[DirectCallLogListQuery] next(handler: $handler)")

        // Once a response has reported no more pages, each later call returns an empty list
        // without contacting the server.
        if (!hasNext.get()) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(arrayListOf(), null)
            }
            return
        }

        // `compareAndSet` lets only one caller start a request. A second call while one is pending
        // gets `ERR_QUERY_IN_PROGRESS` and leaves the token and flags untouched.
        if (!_isLoading.compareAndSet(false, true)) {
            SendBirdCall.runOnThreadOption {
                handler?.onResult(
                    null,
                    SendBirdException.getSendBirdException(SendBirdError.ERR_QUERY_IN_PROGRESS)
                )
            }
            return
        }

        val user = userContainer.currentUser
        if (user != null) {
            val requestParams = DirectCallLogListRequest(
                myUserId = user.userId,
                myRole = params.myRole,
                endResults = params.endResults,
                limit = params.limit,
                nextToken = token
            )

            // The loading flag is cleared before any handler dispatch, so a handler that calls
            // `next()` again is not rejected as in progress.
            commandSender.send(requestParams) { command, exception ->
                _isLoading.set(false)

                if (exception != null) {
                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(null, exception)
                    }
                    return@send
                }

                if (command is DirectCallLogListResponse) {
                    // The token and `hasNext` change only on a successful response, so after an
                    // error or a wrong response type the next call requests the same page again.
                    token = command.nextToken
                    hasNext.set(command.hasNext())

                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(command.callLogs, null)
                    }
                } else {
                    SendBirdCall.runOnThreadOption {
                        handler?.onResult(null, SendBirdException.getSendBirdException(SendBirdError.ERR_WRONG_RESPONSE))
                    }
                }
            }
        } else {
            // With no current user, the flag taken by `compareAndSet` is released and
            // `USER_NOT_AUTHENTICATED` is reported without sending anything.
            _isLoading.set(false)
            SendBirdCall.runOnThreadOption {
                handler?.onResult(null, SendBirdException.getSendBirdException(SendBirdError.USER_NOT_AUTHENTICATED))
            }
        }
    }

    companion object {
        internal fun createDirectCallLogListQuery(
            commandSender: CommandSender,
            params: Params,
            userContainer: UserContainer
        ): DirectCallLogListQuery {
            return DirectCallLogListQuery(commandSender, params, userContainer)
        }
    }
}
