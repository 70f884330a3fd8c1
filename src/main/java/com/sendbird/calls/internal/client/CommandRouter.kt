/*
 * Sends requests over a WebSocket or an HTTP API client and funnels every incoming command
 * (responses, pushes, internal events and socket frames) into one routing path. Incoming commands
 * pass through handleReceivedCommand, which buffers Sequential ones per identifier in a
 * SequenceManager. They then pass through route, which hands them to the EventReceiver or to a
 * result handler on one background thread. Handlers for DirectCallRequests are kept in acks by
 * request id, so a WebSocket response can find its caller even when it arrives with no handler
 * attached. init must run before sending or connecting; until then every client call is skipped.
 */
package com.sendbird.calls.internal.client

import android.text.TextUtils
import com.sendbird.calls.DirectCallUserRole
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.CommandListRequest
import com.sendbird.calls.internal.command.CommandListResponse
import com.sendbird.calls.internal.command.DirectCallRequest
import com.sendbird.calls.internal.command.DirectCallSnapshotCommand
import com.sendbird.calls.internal.command.ErrorResponse
import com.sendbird.calls.internal.command.FcmPushCommand
import com.sendbird.calls.internal.command.InternalCommand
import com.sendbird.calls.internal.command.OtherDeviceAcceptedPushCommand
import com.sendbird.calls.internal.command.OtherDeviceDeclinedPushCommand
import com.sendbird.calls.internal.command.PushCommand
import com.sendbird.calls.internal.command.Request
import com.sendbird.calls.internal.command.Response
import com.sendbird.calls.internal.command.Sequential
import com.sendbird.calls.internal.command.WebSocketConnectedCommand
import com.sendbird.calls.internal.command.WebSocketRequest
import com.sendbird.calls.internal.command.WebSocketResponse
import com.sendbird.calls.internal.util.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal open class CommandRouter : CommandSender {

    /**
     * Both clients stay null until init, and every use goes through ?. so calls made earlier do
     * nothing.
     */
    private var webSocketClient: WebSocketClient? = null
    private var apiClient: ApiClient? = null

    /**
     * One worker thread runs all routed callbacks and events in the order they were queued, so
     * handlers and EventReceiver calls queued by this router never run at the same time as each
     * other.
     */
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * When true, DirectCallRequests go through apiClient even while the socket is connected.
     */
    internal var isApiOnlyMode = false

    protected var eventReceiver: EventReceiver? = null
    /**
     * Holds one SequenceManager per Sequential identifier; it is concurrent so socket, API and
     * push callbacks can add entries from different threads.
     */
    private val sequenceManagers: MutableMap<String, SequenceManager> = ConcurrentHashMap()

    private val clientId: String?
        get() = apiClient?.clientId

    /**
     * Only commands that fall through to the end reach the handler; push and internal commands go
     * to eventReceiver and return, so any handler passed with them is dropped. Branches are
     * checked in order, so a command matching more than one type takes the first.
     */
    private fun route(
        command: Command?,
        e: SendBirdException?,
        handler: ((Command?, SendBirdException?) -> Unit)?
    ) {
        Logger.v("[CommandRouter] route(command: $command, e: $e)")
        var exception = e
        var responseHandler = handler
        when (command) {
            is PushCommand -> {
                runOnSingleThreadPool(Runnable {
                    eventReceiver?.onPushCommandReceived(command)
                })
                return
            }
            is InternalCommand -> {
                runOnSingleThreadPool(Runnable {
                    eventReceiver?.dispatchInternalCommand(command)
                })
                return
            }
            is Response -> {
                if (command is ErrorResponse) {
                    // An ErrorResponse replaces any incoming exception with one built from its
                    // code and message, and the command itself is still passed to the handler.
                    exception = SendBirdException.getSendBirdExceptionWithMessage(
                        command.code,
                        command.message
                    )
                }
                if (command is WebSocketResponse) {
                    val requestId = command.requestId
                    if (!TextUtils.isEmpty(requestId)) {
                        // Removing the ack both stops its timeout and recovers the caller's
                        // handler. This is how a response coming through the sequence manager or
                        // onCommandReceived, both of which pass a null handler, still reaches the
                        // sender. A response whose id has no ack keeps the handler it came with.
                        val ackHandler = acks.remove(requestId)
                        ackHandler?.cancelAckTimer()
                        ackHandler?.cancelAckTimer()
                        if (ackHandler != null) responseHandler = ackHandler.responseHandler
                    }
                }
            }
        }

        // All responses and any command matching no branch above end here; a null handler makes
        // this a no-op.
        runOnSingleThreadPool(Runnable {
            responseHandler?.invoke(command, exception)
        })
    }

    private fun runOnSingleThreadPool(runnable: Runnable) {
        // Skipping a shut-down executor avoids the RejectedExecutionException that execute would
        // throw.
        if (!singleThreadExecutor.isShutdown) {
            singleThreadExecutor.execute(runnable)
        }
    }

    internal fun init(
        apiClient: ApiClient,
        webSocketClient: WebSocketClient,
        eventReceiver: EventReceiver
    ) {
        Logger.v("[CommandRouter] init()")
        this.apiClient = apiClient
        // Wires the socket client to webSocketEventListener so its frames and open events enter
        // handleReceivedCommand and route.
        setWebSocketClient(webSocketClient)
        this.eventReceiver = eventReceiver
    }

    private fun setWebSocketClient(webSocketClient: WebSocketClient?) {
        this.webSocketClient = webSocketClient
        webSocketClient?.webSocketEventListener = webSocketEventListener
    }

    override fun connectWebSocket() {
        webSocketClient?.connect()
    }

    override fun destroy() {
        Logger.v("[CommandRouter] destroy()")
        webSocketClient?.disconnect()
        // Overwrites the session token on both clients after the socket is told to disconnect.
        setSessionToken("")
    }

    internal open fun handleReceivedCommand(
        command: Command?,
        e: SendBirdException?,
        handler: ((Command?, SendBirdException?) -> Unit)?
    ) {
        // Sequential commands are handed to their SequenceManager, whose listener later routes
        // them with a null exception and a null handler, so e and handler are not used on this
        // path.
        if (command is Sequential) {
            val identifier = (command as Sequential).identifier
            val sequenceManager = sequenceManagers[identifier]
            if (sequenceManager != null) {
                sequenceManager.insert(command)
            } else {
                val manager = SequenceManager().apply {
                    listener = {
                        route(it as Command, null, null)
                    }
                }
                // With putIfAbsent, two threads racing on a new identifier share one manager: the
                // loser discards its own and inserts into the stored one. The cast is needed
                // because the field is typed as MutableMap.
                val existing = (sequenceManagers as ConcurrentHashMap<String, SequenceManager>)
                    .putIfAbsent(identifier, manager)
                (existing ?: manager).insert(command as Sequential)
            }
        } else {
            route(command, e, handler)
        }
    }

    override fun onPushMessageReceived(command: Command) {
        // Only FcmPushCommand is handled; any other command is ignored.
        when (command) {
            is FcmPushCommand -> {
                handleReceivedCommand(command, null, null)
            }
        }
    }

    override fun retrieveCommands(callIds: List<String>) {
        Logger.v("[CommandRouter] retrieveCommands(callIds: $callIds)")
        // The exception argument is ignored, so a failed request or a result that is not a
        // CommandListResponse replays nothing.
        send(CommandListRequest(callIds)) { response, _ ->
            if (response is CommandListResponse) {
                // Drops lists where this user was the caller but the call was placed from another
                // client id.
                response.commandLists
                    .filter { !(it.userRole == DirectCallUserRole.CALLER && clientId != it.callerClientId) }
                    .onEach {
                        Logger.v("[CommandRouter] myClientId: $clientId, commandList: $it")
                        // Handles a callee list answered on another device, e.g. calleeClientId B
                        // while this client is A. An accept yields only
                        // OtherDeviceAcceptedPushCommand and skips the list's commands and
                        // snapshot. A decline is routed, and the list is still replayed below.
                        if (it.userRole == DirectCallUserRole.CALLEE && it.calleeClientId != clientId) {
                            val acceptResponse = it.acceptResponse
                            if (acceptResponse != null) {
                                handleReceivedCommand(
                                    OtherDeviceAcceptedPushCommand(acceptResponse.callId),
                                    null,
                                    null
                                )
                                return@onEach
                            } else {
                                val declineResponse = it.declineResponse
                                if (declineResponse != null) {
                                    route(
                                        OtherDeviceDeclinedPushCommand(declineResponse),
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                        val callId = it.callId
                        val snapshot = it.snapshot
                        // Each stored command goes through handleReceivedCommand so Sequential
                        // ones are ordered, and the snapshot is routed after them.
                        it.commands.forEach {
                            handleReceivedCommand(it, null, null)
                        }
                        route(DirectCallSnapshotCommand(callId, snapshot), null, null)
                    }
            }
        }
    }

    override fun send(request: Request?, handler: ((Command?, SendBirdException?) -> Unit)?) {
        when (request) {
            is DirectCallRequest -> {
                val requestId = request.requestId
                // The ack is registered before sending so a fast response can find it, and a
                // repeated requestId replaces the earlier entry. Without a handler nothing is
                // registered.
                handler?.let {
                    acks[requestId] = AckHandler(requestId, handler)
                }
                // A missing socket client counts as CLOSED, which forces the API path.
                val connectionState =
                    webSocketClient?.connectionState ?: WebSocketClient.ConnectionState.CLOSED
                if (connectionState == WebSocketClient.ConnectionState.CONNECTED && !isApiOnlyMode) {
                    // A DirectCallRequest sent this way must also be a WebSocketRequest, or the
                    // cast throws.
                    webSocketClient?.send(request as WebSocketRequest) { command, e ->
                        handleReceivedCommand(command, e, handler)
                    }
                } else {
                    // While the socket is not usable, a connection is started for later requests
                    // and this one goes over the API.
                    webSocketClient?.let {
                        if (!it.isConnectingOrConnected()) {
                            it.connect()
                        }
                    }
                    apiClient?.send(request) { command, e ->
                        handleReceivedCommand(command, e, handler)
                    }
                }
            }
            is ApiRequest -> {
                // ApiRequests always use the API client; a null request or any other type sends
                // nothing and never calls handler.
                apiClient?.send(request) { command, e ->
                    handleReceivedCommand(command, e, handler)
                }
            }
        }
    }

    /**
     * Invoked on every socket open until replaced, before WebSocketConnectedCommand is routed.
     */
    private var testWebSocketOpenListener: (() -> Unit)? = null

    internal fun connectWebSocket(testWebSocketOpenListener: (() -> Unit)?) {
        this.testWebSocketOpenListener = testWebSocketOpenListener
        webSocketClient?.connect()
    }

    internal fun disconnectWebSocket() {
        webSocketClient?.disconnect()
    }

    override fun setSessionToken(sessionToken: String) {
        Logger.v("[CommandRouter] setSessionToken()")
        apiClient?.sessionToken = sessionToken
        webSocketClient?.sessionToken = sessionToken
    }

    /**
     * Pending DirectCallRequest handlers keyed by request id. Entries are written by send, taken
     * by route and cleared by each AckHandler's timer thread, hence the concurrent map.
     */
    internal val acks = ConcurrentHashMap<String, AckHandler>()

    /**
     * Inner so its timer task can remove its entry from acks. Each instance starts its own Timer
     * thread, and cancelAckTimer stops it so the removal never runs.
     */
    inner class AckHandler(
        val requestId: String,
        val responseHandler: (Command?, SendBirdException?) -> Unit
    ) {
        val timer: Timer = Timer()

        init {
            // Drops the pending ack once no response has arrived within the timeout
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The delay is 60000 ms, i.e. one minute. Only the map entry is dropped; the
                    // handler is not called on timeout.
                    acks.remove(requestId)
                }
            }, 60000L)
        }

        fun cancelAckTimer() {
            timer.cancel()
        }
    }

    /**
     * Socket frames enter with a null handler, so responses rely on acks to find theirs; onClosed
     * takes no action.
     */
    private val webSocketEventListener = object : WebSocketClient.WebSocketEventListener {
        override fun onOpened() {
            testWebSocketOpenListener?.invoke()
            // The connection event is routed directly, skipping the Sequential check.
            route(WebSocketConnectedCommand(), null, null)
        }

        override fun onClosed() {
        }

        override fun onCommandReceived(command: Command) {
            handleReceivedCommand(command, null, null)
        }
    }
}
