/*
 * Keeps one OkHttp WebSocket to the calls server, authenticated by the session token and client id
 * in the URL query. connect opens the socket, and the listener callbacks update connectionState.
 * Text frames are parsed on one background thread, and non-login push commands go to
 * webSocketEventListener. Any close or failure not preceded by disconnect leads to quit, a
 * one-second sleep and a new connect. Once open, a repeating timer polls the registered
 * AliveDelegates and disconnects when none reports alive. send writes only while CONNECTED and
 * otherwise completes with a connection-lost error.
 */
package com.sendbird.calls.internal.client

import com.sendbird.calls.BuildConfig
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.ErrorResponse
import com.sendbird.calls.internal.command.LoginPushCommand
import com.sendbird.calls.internal.command.WebSocketRequest
import com.sendbird.calls.internal.util.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class WebSocketClient(
    private val webSocketHostOf: () -> String,
    private val clientId: String
) {
    companion object {
        /**
         * reconnect sleeps this long on the thread that delivered the close or failure callback
         * before opening a new socket.
         */
        private const val RECONNECTION_BACK_OFF_PERIOD = 1000L
        private const val PING_INTERVAL = 5000L
        /**
         * Test runs wait 600000 ms (10 minutes) between idle checks instead of 5000 ms; read as each
         * connection opens.
         */
        private val INTERNAL_ALIVE_TIMER_DELAY get() = if (BuildConfig.isRunningOnTest.get()) {
            600000L
        } else {
            5000L
        }
    }

    internal interface WebSocketEventListener {
        fun onOpened()
        fun onCommandReceived(command: Command)

        fun onClosed()
    }

    /**
     * The idle timer disconnects only when no registered delegate returns true; with no delegates
     * registered, it disconnects on the first tick.
     */
    internal interface AliveDelegate {
        fun isAlive(): Boolean
    }

    /**
     * Read again on each access, so every connect uses the host current at that moment.
     */
    private val webSocketHost: String get() = webSocketHostOf()

    enum class ConnectionState {
        CLOSED, CLOSING, CONNECTING, CONNECTED
    }

    private var webSocket: WebSocket? = null
    internal var webSocketEventListener: WebSocketEventListener? = null
    /**
     * Set by disconnect and cleared by connect. It decides whether a closed socket reconnects or
     * only stops the timer, whether quit cancels before closing, and whether onClosed is reported.
     */
    private var explicitDisconnect = false
    internal var sessionToken: String? = null
    internal var connectionState = ConnectionState.CLOSED
    /**
     * One thread keeps parsing and dispatch in arrival order and off the socket's reader thread.
     */
    private val receiveExecutor = Executors.newSingleThreadExecutor()
    private var internalAliveTimer: Timer? = null
    private val aliveDelegates = mutableListOf<AliveDelegate>()

    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Logger.v("[WebSocketClient] onOpen().")
            connectionState = ConnectionState.CONNECTED
            webSocketEventListener?.onOpened()
            startInternalPingTimer()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Logger.v("[WebSocketClient][$clientId] onMessage(). Received text: \n$text")
            receiveExecutor.execute {
                onMessageReceived(text)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Logger.v("[WebSocketClient] onMessage(). bytes = $bytes")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Logger.v("[WebSocketClient] onClosing(code: $code, reason: $reason)")
            // After a reconnect, webSocket refers to a newer socket, so late callbacks from the
            // old one must not change state or reconnect again.
            if (isStale(webSocket)) return
            connectionState = ConnectionState.CLOSING
            handleDisconnection()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Logger.v("[WebSocketClient] onClosed(code: $code, reason: $reason)")
            if (isStale(webSocket)) return
            connectionState = ConnectionState.CLOSED
            handleDisconnection()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger.v("[WebSocketClient] onFailure(t: ${t.message})")
            if (isStale(webSocket)) return
            connectionState = ConnectionState.CLOSED
            handleDisconnection()
        }
    }

    private fun dispatchCommand(command: Command) {
        Logger.v("[WebSocketClient] dispatchCommand(command: ${command.javaClass.simpleName})")
        webSocketEventListener?.onCommandReceived(command)
    }

    // A callback from a socket that a reconnect has already replaced; only an explicit disconnect
    // still acts on it.
    private fun isStale(socket: WebSocket) = !explicitDisconnect && socket !== webSocket

    private fun handleDisconnection() {
        if (!explicitDisconnect) {
            reconnect()
        } else {
            stopInternalPingTimer()
        }
    }

    /**
     * Frames that fail to parse are logged and dropped; LoginPushCommand is swallowed here and
     * never reaches the listener.
     */
    private fun onMessageReceived(text: String) {
        val pushCommand = CommandFactory.parsePushCommand(text)
        if (pushCommand == null) {
            Logger.e("[WebSocketClient] Failed to parse received text into Command.")
            return
        }
        if (pushCommand is LoginPushCommand) {
            return
        }
        dispatchCommand(pushCommand)
    }

    @Synchronized
    private fun quit() {
        Logger.v("[WebSocketClient] quit() explicitDisconnect: $explicitDisconnect")
        if (!explicitDisconnect) {
            webSocket?.cancel()
        }
        try {
            val isCloseGracefully = webSocket?.close(1000, "")
            Logger.v("[WebSocketClient] isClosedGracefully: $isCloseGracefully")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        connectionState = ConnectionState.CLOSED
        webSocket = null
        if (explicitDisconnect) {
            webSocketEventListener?.onClosed()
        }
    }

    /**
     * quit nulls webSocket first, so callbacks from the replaced socket are treated as stale by
     * isStale.
     */
    private fun reconnect() {
        quit()
        try {
            Thread.sleep(RECONNECTION_BACK_OFF_PERIOD)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        connect()
    }

    private fun startInternalPingTimer() {
        Logger.v("[WebSocketClient] startInternalPingTimer()")
        // Any earlier timer is cancelled, so each open connection has at most one idle check
        // running.
        internalAliveTimer?.cancel()
        val delay = INTERNAL_ALIVE_TIMER_DELAY
        // The first check runs one delay after opening and then repeats every delay, so 5000 ms
        // normally and 600000 ms under test.
        val timer = Timer(false)
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    // Disconnect when no delegate keeps the connection alive.
                    if (synchronized(aliveDelegates) { aliveDelegates.toList() }.none { it.isAlive() }) {
                        Logger.v("[WebSocketClient] disconnectTimer fired.")
                        disconnect()
                    }
                }
            },
            delay,
            delay
        )
        internalAliveTimer = timer
    }

    private fun stopInternalPingTimer() {
        Logger.v("[WebSocketClient] stopInternalPingTimer()")
        internalAliveTimer?.cancel()
        internalAliveTimer = null
    }

    /**
     * Delegates are only ever added; there is no removal, and the same delegate can be added
     * twice.
     */
    internal fun addAliveDelegate(delegate: AliveDelegate) {
        Logger.v("[WebSocketClient] addAliveDelegate(delegate: $delegate)")
        synchronized(aliveDelegates) { aliveDelegates.add(delegate) }
    }

    init {
        Logger.v("[WebSocketClient] init(webSocketHost: $webSocketHost, clientId: $clientId)")
    }

    @Synchronized
    internal fun connect() {
        Logger.v("[WebSocketClient] connect(). currentState = $connectionState")
        if (connectionState == ConnectionState.CONNECTED
            || connectionState == ConnectionState.CONNECTING
        ) {
            // already opened or connecting
            return
        }
        if (sessionToken == null) {
            Logger.e("[WebSocketClient] connect(). sessionToken is null.")
            return
        }
        explicitDisconnect = false
        // Example: host H, app A, token T and client C give
        // H/?sendbird_app_id=A&sbcall_session_token=T&sbcall_client_id=C, with no URL encoding of
        // the values.
        val url = StringBuilder(webSocketHost)
            .append("/")
            .append("?sendbird_app_id=")
            .append(SendBirdCall.applicationId)
            .append("&sbcall_session_token=")
            .append(sessionToken)
            .append("&sbcall_client_id=")
            .append(clientId)
            .toString()
        val request = Request.Builder()
            .header("User-Agent", "calls-android/1.7.0")
            .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
            .url(url)
            .build()
        // The token is masked before logging by replacing its exact query fragment.
        Logger.v(
            "[WebSocketClient] WS request: ${url.replace("sbcall_session_token=$sessionToken", "sbcall_session_token=***")}"
        )
        // A fresh client is built on every connect. A read timeout of 0 disables the read timeout,
        // and the ping interval keeps the connection probed every 5 seconds.
        val webSocketClient = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
            .build()
        // The state becomes CONNECTING before the socket is created, so a second connect during
        // the handshake returns early.
        connectionState = ConnectionState.CONNECTING
        webSocket = webSocketClient.newWebSocket(request, webSocketListener)
        // shutdown stops the executor from taking new tasks, while the task already started for
        // this socket keeps running.
        webSocketClient.dispatcher.executorService.shutdown()
    }

    /**
     * The flag must be set before quit so the close is graceful, onClosed is reported, and the
     * resulting close callbacks stop the timer instead of reconnecting.
     */
    internal fun disconnect() {
        explicitDisconnect = true
        quit()
    }

    internal fun isConnectingOrConnected(): Boolean {
        return connectionState == ConnectionState.CONNECTING || connectionState == ConnectionState.CONNECTED
    }

    /**
     * The payload is sent newline-terminated. completion is invoked only here, when the socket is
     * not CONNECTED, with both an ErrorResponse carrying the request id and a matching exception.
     */
    internal fun send(request: WebSocketRequest, completion: ((Command, SendBirdException) -> Unit)?) {
        if (connectionState == ConnectionState.CONNECTED) {
            Logger.v("[WebSocketClient] Send message: ${request::class.java.simpleName} ${request.payload}")
            webSocket?.send("${request.payload}\n")
        } else {
            completion?.invoke(
                ErrorResponse(request.requestId, SendBirdError.ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST, "Connection closed."),
                SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_REQUEST_FAILED_DUE_TO_WEBSOCKET_CONNECTION_LOST, "Connection closed.")
            )
        }
    }
}
