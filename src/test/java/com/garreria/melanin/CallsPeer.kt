package com.garreria.melanin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import server.Accounts
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream

/**
 * The other user's calls client in the calls tests: test code that logs in to the calls stand-in
 * with the user's app session and speaks its protocol, keeping what its websocket gets.
 */
class CallsPeer(val user: Accounts.User) {
    private val server = TestServer.server
    private val http = OkHttpClient()
    private val received = CopyOnWriteArrayList<JsonObject>()
    private val socket: WebSocket
    var session = ""
        private set
    var callId = ""

    init {
        session = JsonParser.parseString(rest("POST", "/v1/users/${user.id}/login",
            """{"app_id":"test","access_token":"${user.token}"}""")).asJsonObject["session_token"].asString
        val url = "${server.calls.webSocketUrl()}/?sbcall_session_token=$session&sbcall_client_id=peer"
        socket = http.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                received.add(JsonParser.parseString(text).asJsonObject)
            }
        })
        await("login")
    }

    /** A REST call to the calls stand-in as this user; the answer's body. */
    fun rest(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url("${server.calls.apiBaseUrl()}$path")
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (session.isNotEmpty()) request.header("SBCall-Session-Token", session)
        return http.newCall(request.build()).execute().body!!.string()
    }

    fun send(cmd: String, type: String, payload: JsonObject = JsonObject()) {
        if (callId.isNotEmpty()) payload.addProperty("call_id", callId)
        socket.send(JsonObject().apply {
            addProperty("request_id", UUID.randomUUID().toString())
            addProperty("cmd", cmd)
            addProperty("type", type)
            add("payload", payload)
        }.toString())
    }

    /** Audio and video on, no capabilities. */
    fun media() = JsonObject().apply {
        add("constraints", JsonObject().apply { addProperty("audio", true); addProperty("video", true) })
        add("capabilities", JsonArray())
    }

    fun dial(callee: Accounts.User) {
        send("CALL", "dial", media().apply {
            addProperty("callee_id", "${callee.id}")
            addProperty("is_video_call", true)
        })
        callId = await("dial_ack")["payload"].asJsonObject["call_id"].asString
    }

    /** The first command of this type the peer got and has not taken yet. */
    fun await(type: String): JsonObject {
        TestServer.waitFor { received.any { it["type"].asString == type } }
        return received.first { it["type"].asString == type }.also { received.remove(it) }
    }

    companion object {
        /** SDP as the library sends it: gzip, then Base64. */
        fun sdp(text: String): JsonObject {
            val bytes = ByteArrayOutputStream()
            GZIPOutputStream(bytes).use { it.write("v=0\r\ns=$text\r\n".toByteArray()) }
            return JsonObject().apply { addProperty("sdp", Base64.getEncoder().encodeToString(bytes.toByteArray())) }
        }
    }
}
