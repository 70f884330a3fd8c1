/*
 * Builds one app's calls stack and runs the user-facing operations on it. init() gives an API
 * client and a websocket client one shared client id, joins them in a CommandRouter, attaches the
 * call and room managers as event listeners and alive delegates, and clears the user.
 * authenticate() must succeed before the push-token and dial methods find a user; it stores the
 * session token and user, then opens the websocket. Every result this class reports itself,
 * including errors found before any request is sent, reaches the handler through
 * SendBirdCall.runOnThreadOption. Listener, call and room operations pass straight to the
 * managers.
 */
package com.sendbird.calls.internal

import android.content.Context
import com.sendbird.calls.DialParams
import com.sendbird.calls.DirectCall
import com.sendbird.calls.DirectCallLogListQuery
import com.sendbird.calls.AuthenticateParams
import com.sendbird.calls.Room
import com.sendbird.calls.RoomListQuery
import com.sendbird.calls.RoomParams
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.User
import com.sendbird.calls.handler.AuthenticateHandler
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.handler.CustomItemsHandler
import com.sendbird.calls.handler.DialHandler
import com.sendbird.calls.handler.RecordingListener
import com.sendbird.calls.handler.RoomHandler
import com.sendbird.calls.handler.SendBirdCallListener
import com.sendbird.calls.internal.client.ApiClient
import com.sendbird.calls.internal.client.CommandRouter
import com.sendbird.calls.internal.client.EventDispatcher
import com.sendbird.calls.internal.client.EventReceiver
import com.sendbird.calls.internal.client.WebSocketClient
import com.sendbird.calls.internal.command.AuthenticateRequest
import com.sendbird.calls.internal.command.AuthenticateResponse
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.DeleteCustomItemsRequest
import com.sendbird.calls.internal.command.DeleteCustomItemsResponse
import com.sendbird.calls.internal.command.UpdateCustomItemsRequest
import com.sendbird.calls.internal.command.UpdateCustomItemsResponse
import com.sendbird.calls.internal.command.RegisterPushTokenRequest
import com.sendbird.calls.internal.command.UnregisterAllPushTokensRequest
import com.sendbird.calls.internal.command.UnregisterPushTokenRequest
import com.sendbird.calls.internal.room.RoomManager
import com.sendbird.calls.internal.util.LogCollector
import com.sendbird.calls.internal.util.Logger
import java.util.UUID

/**
 * The calls library behind SendBirdCall: it builds the clients, the router and the managers and
 * keeps the authenticated user.
 *
 * The REST API is reached at the Java system property "sendbird.calls.api" and the websocket at
 * "sendbird.calls.ws", read at each request and connect; without them both are derived from the app
 * id, and without the second the websocket host is the API's with a ws scheme.
 */
internal class SendBirdCallMain(context: Context, appId: String) : UserContainer {
    companion object {
        internal fun apiBaseUrl(appId: String): String =
            System.getProperty("sendbird.calls.api") ?: "https://api-$appId.calls.example"

        internal fun webSocketHost(appId: String): String =
            System.getProperty("sendbird.calls.ws") ?: apiBaseUrl(appId).replaceFirst("http", "ws")

        /** The key of the calls message in an FCM data map. */
        internal const val FCM_DATA_KEY = "sendbird_call"
    }

    /**
     * init() sets these, and the init block runs it during construction, so they are assigned
     * before any member is used; a later init() replaces all of them.
     */
    private lateinit var context: Context
    private lateinit var commandRouter: CommandRouter
    private lateinit var callManager: CallManager
    private lateinit var roomManager: RoomManager
    private lateinit var logCollector: LogCollector

    @Volatile
    override var currentUser: User? = null
        private set

    /**
     * Constructor parameters shadow the lateinit properties of the same name here, so init() gets
     * the given context and appId.
     */
    init {
        init(context, appId)
    }

    /**
     * Builds everything for appId; a later call rebuilds it for another app id.
     */
    internal fun init(context: Context, appId: String) {
        Logger.v("[SendBirdCallMain] init(appId: $appId)")
        // Keeps the application context when there is one rather than a possibly short-lived
        // Context such as an Activity, and falls back to the given context when applicationContext
        // is null.
        this.context = context.applicationContext ?: context
        // init() makes one fresh id each time and the API and websocket clients share it, so a
        // rebuilt stack gets a new id.
        val clientId = UUID.randomUUID().toString()
        val apiClient = ApiClient({ apiBaseUrl(appId) }, clientId)
        val webSocketClient = WebSocketClient({ webSocketHost(appId) }, clientId)
        val eventDispatcher = EventDispatcher()
        val eventReceiver = EventReceiver(this.context, eventDispatcher)
        // The router must exist first, because the managers and the log collector each take it in
        // their constructors.
        commandRouter = CommandRouter().apply { init(apiClient, webSocketClient, eventReceiver) }
        callManager = CallManager(this.context, commandRouter)
        roomManager = RoomManager(this.context, commandRouter)
        logCollector = LogCollector(commandRouter)
        // Both managers get the events the receiver feeds to this dispatcher, and both are
        // registered with the websocket client as alive delegates.
        eventDispatcher.listen(callManager.eventListener)
        eventDispatcher.listen(roomManager.getEventListener())
        webSocketClient.addAliveDelegate(callManager)
        webSocketClient.addAliveDelegate(roomManager)
        // A rebuild forgets the user, so authenticate() is needed again before push-token or dial
        // calls can succeed.
        currentUser = null
    }

    /**
     * toMap() makes a copy, so callers get a snapshot that later add or remove calls do not
     * change.
     */
    val sendBirdCallListeners: Map<String, SendBirdCallListener>
        get() = callManager.sendBirdCallListeners.toMap()

    val ongoingCallCount: Int
        get() = callManager.getOngoingCallCount()

    fun addListener(identifier: String, listener: SendBirdCallListener) = callManager.addSendBirdCallListener(identifier, listener)

    fun removeListener(identifier: String): SendBirdCallListener? = callManager.removeSendBirdCallListener(identifier)

    fun removeAllListener() = callManager.removeAllSendBirdCallListeners()

    fun addRecordingListener(identifier: String, listener: RecordingListener) = callManager.addRecordingListener(identifier, listener)

    fun removeRecordingListener(identifier: String): RecordingListener? = callManager.removeRecordingListener(identifier)

    fun removeAllRecordingListeners() = callManager.removeAllRecordingListeners()

    fun clearAllCalls() = callManager.clearAllCalls()

    /**
     * Adapts a router callback to a CompletionHandler: it ignores the returned command and posts
     * only the error, null on success, through runOnThreadOption.
     */
    private fun completion(handler: CompletionHandler?): (com.sendbird.calls.internal.command.Command?, SendBirdException?) -> Unit =
        { _, e -> SendBirdCall.runOnThreadOption { handler?.onResult(e) } }

    /**
     * Logs in; on success the session token is used from then on and the websocket is opened, so
     * calls can reach this user.
     */
    fun authenticate(appId: String, params: AuthenticateParams, handler: AuthenticateHandler?) {
        commandRouter.send(AuthenticateRequest(appId, params.userId, params.accessToken)) { command, e ->
            val user = (command as? AuthenticateResponse)?.user
            val sessionToken = (command as? AuthenticateResponse)?.sessionToken
            // Fails on a transport error, on a reply that is not an AuthenticateResponse, on a
            // missing user, or on a null or empty token; for example, a reply with a user but
            // session_token "" gives ERR_WRONG_RESPONSE and leaves currentUser unchanged.
            if (e != null || user == null || sessionToken.isNullOrEmpty()) {
                // A transport error is passed on as is; ERR_WRONG_RESPONSE is used only when the
                // reply is bad and there is no error.
                val error = e ?: SendBirdException.getSendBirdException(SendBirdError.ERR_WRONG_RESPONSE)
                Logger.e("[SendBirdCallMain] authenticate() failed. ${error.message}")
                SendBirdCall.runOnThreadOption { handler?.onResult(null, error) }
                return@send
            }
            // The token is stored and the user is set before the websocket connects and before the
            // handler runs, so the handler already sees currentUser.
            commandRouter.setSessionToken(sessionToken)
            currentUser = user
            commandRouter.connectWebSocket()
            SendBirdCall.runOnThreadOption { handler?.onResult(user, null) }
        }
    }

    /**
     * Ends the ongoing calls, drops the session and forgets the user. A given push token is
     * unregistered first.
     */
    fun deauthenticate(pushToken: String?, handler: CompletionHandler? = null) {
        // Runs from the unregister callback, which ignores the outcome, or runs at once when
        // nothing is unregistered; in both cases the handler gets null.
        val finish = {
            callManager.endAllCalls()
            commandRouter.destroy()
            currentUser = null
            SendBirdCall.runOnThreadOption { handler?.onResult(null) }
        }
        // Takes a snapshot of the user, because the unregister request needs its userId and
        // finish() clears currentUser.
        val user = currentUser
        if (pushToken != null && user != null) {
            // The request is sent before finish() destroys the router, and finish() runs only from
            // its callback.
            commandRouter.send(UnregisterPushTokenRequest(user.userId, pushToken)) { _, _ -> finish() }
        } else {
            // Without both a token and a user, nothing is unregistered and cleanup runs at once.
            finish()
        }
    }

    /**
     * Returns the user, or posts USER_NOT_AUTHENTICATED to the handler and returns null, so each
     * caller returns without sending anything.
     */
    private fun requireUser(handler: CompletionHandler?): User? {
        return currentUser ?: run {
            SendBirdCall.runOnThreadOption { handler?.onResult(SendBirdException.getSendBirdException(SendBirdError.USER_NOT_AUTHENTICATED)) }
            null
        }
    }

    fun registerPushToken(pushToken: String, unique: Boolean, handler: CompletionHandler?) {
        val user = requireUser(handler) ?: return
        commandRouter.send(RegisterPushTokenRequest(user.userId, pushToken, unique), completion(handler))
    }

    fun unregisterPushToken(pushToken: String, handler: CompletionHandler?) {
        val user = requireUser(handler) ?: return
        commandRouter.send(UnregisterPushTokenRequest(user.userId, pushToken), completion(handler))
    }

    fun unregisterAllPushTokens(handler: CompletionHandler?) {
        val user = requireUser(handler) ?: return
        commandRouter.send(UnregisterAllPushTokensRequest(user.userId), completion(handler))
    }

    /**
     * Returns null, and tells the handler why, when no user is authenticated or the user dials
     * itself.
     */
    fun dial(params: DialParams, handler: DialHandler?): DirectCall? {
        val user = currentUser
        // The checks run in order and the first match wins; for example, with no user an empty
        // calleeId is never reported, and a calleeId equal to the user's own id gives
        // MY_USER_ID_NOT_ALLOWED.
        val error = when {
            user == null -> SendBirdException.getSendBirdException(SendBirdError.USER_NOT_AUTHENTICATED)
            // An empty calleeId is reported with the exception built from the parameter name.
            params.calleeId.isEmpty() -> SendBirdException.getSendBirdException("calleeId")
            params.calleeId == user.userId -> SendBirdException.getSendBirdException(SendBirdError.MY_USER_ID_NOT_ALLOWED)
            else -> null
        }
        // user == null is tested again so that user is smart-cast to non-null below; on failure
        // the method returns null at once and the handler gets the error through
        // runOnThreadOption.
        if (user == null || error != null) {
            SendBirdCall.runOnThreadOption { handler?.onResult(null, error) }
            return null
        }
        // Only a checked, non-self dial reaches the manager, and the manager's result is returned
        // as is.
        return callManager.dial(user, params, handler)
    }

    fun getCall(callId: String): DirectCall? = callManager.getCall(callId)

    /**
     * Handles an FCM data message that carries a calls message; false for any other message.
     */
    fun handleFirebaseMessageData(data: Map<String, String>): Boolean {
        // The value under FCM_DATA_KEY is the same payload that handleWebhookCommand takes, so FCM
        // and webhook messages share one path.
        val payload = data[FCM_DATA_KEY] ?: return false
        return handleWebhookCommand(payload)
    }

    fun handleWebhookCommand(payload: String): Boolean {
        // Returns false only when the payload does not parse into a push command; true means the
        // router received the command, not that it was handled successfully.
        val command = CommandFactory.parsePushCommand(payload) ?: return false
        commandRouter.onPushMessageReceived(command)
        return true
    }

    fun createDirectCallLogListQuery(params: DirectCallLogListQuery.Params): DirectCallLogListQuery =
        DirectCallLogListQuery.createDirectCallLogListQuery(commandRouter, params, this)

    /**
     * A call of this client changes its own items; for any other call the request is sent as is.
     */
    fun updateCustomItems(callId: String, customItems: Map<String, String>, handler: CustomItemsHandler?) {
        // The return inside let leaves the whole method, so for a call known to callManager the
        // request below is never sent.
        callManager.getCall(callId)?.let { return it.updateCustomItems(customItems, handler) }
        commandRouter.send(UpdateCustomItemsRequest(callId, customItems)) { command, e ->
            val response = command as? UpdateCustomItemsResponse
            // A transport error wins; with none, a reply that is not an UpdateCustomItemsResponse
            // gives ERR_MALFORMED_DATA, and the handler then gets null items and null keys.
            val error = e ?: if (response == null) SendBirdException.getSendBirdException(SendBirdError.ERR_MALFORMED_DATA) else null
            SendBirdCall.runOnThreadOption { handler?.onResult(response?.customItems, response?.updatedKeys, error) }
        }
    }

    fun deleteCustomItems(callId: String, customItemKeys: Set<String>?, handler: CustomItemsHandler?) {
        // Routes the same way as updateCustomItems; null customItemKeys stays null on the way to
        // the request.
        callManager.getCall(callId)?.let { return it.deleteCustomItems(customItemKeys, handler) }
        commandRouter.send(DeleteCustomItemsRequest(callId, customItemKeys)) { command, e ->
            val response = command as? DeleteCustomItemsResponse
            // Chooses the error as updateCustomItems does, and passes deletedKeys as the affected
            // keys.
            val error = e ?: if (response == null) SendBirdException.getSendBirdException(SendBirdError.ERR_MALFORMED_DATA) else null
            SendBirdCall.runOnThreadOption { handler?.onResult(response?.customItems, response?.deletedKeys, error) }
        }
    }

    /**
     * Null keys select every item, so this is deleteCustomItems with no key set.
     */
    fun deleteAllCustomItems(callId: String, handler: CustomItemsHandler?) = deleteCustomItems(callId, null, handler)

    /**
     * Room operations go straight to roomManager, without the user check that the push-token and
     * dial methods apply.
     */
    fun createRoom(params: RoomParams, handler: RoomHandler?) = roomManager.createRoom(params, handler)

    fun getCachedRoomById(roomId: String): Room? = roomManager.getCachedRoomById(roomId)

    /**
     * The query gets both the router and roomManager.
     */
    fun createRoomListQuery(params: RoomListQuery.Params): RoomListQuery =
        RoomListQuery.createRoomListQuery(params, commandRouter, roomManager)

    fun fetchRoomById(roomId: String, handler: RoomHandler?) = roomManager.fetchRoomById(roomId, handler)
}
