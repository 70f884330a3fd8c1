/*
 * Sends API request commands over HTTP with OkHttp and hands the parsed reply back to a callback.
 * `send` checks the command, adds the client id, session token and optional short-lived token as
 * headers, picks the method and URL, then enqueues the call. `newCall` reads the body text through
 * `parseResponse`, and `send`'s callback turns that text into a command with `CommandFactory`. The
 * base URL is read from the supplier on every use, and `sessionToken` is mutable state read on
 * each send.
 */
package com.sendbird.calls.internal.client

import android.os.Build
import android.util.Log
import com.sendbird.calls.SendBirdError
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.internal.command.ApiRequest
import com.sendbird.calls.internal.command.ApiResponse
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.CommandFactory
import com.sendbird.calls.internal.command.ErrorResponse
import com.sendbird.calls.internal.util.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

internal class ApiClient(private val baseUrlOf: () -> String, internal val clientId: String) {
    /**
     * Calls the supplier on every access, so a changed base URL takes effect for later requests
     * without rebuilding the client.
     */
    private val baseUrl: String get() = baseUrlOf()
    /**
     * Empty means no session: `send` then leaves out the session header, or rejects commands whose
     * `isSessionTokenRequired` is true.
     */
    internal var sessionToken: String = ""

    private val okHttpClient = OkHttpClient()
    private val mediaTypeJson: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        Logger.v("[ApiClient] init(baseUrl: $baseUrl, clientId: $clientId)")
    }

    /**
     * For GET the payload becomes the query string, e.g. url "/users" with payload "limit=10"
     * gives baseUrl + "/users?limit=10", and an empty payload adds no "?". For other methods only
     * the command's path is returned; `send` prepends `baseUrl` itself for those.
     */
    private fun getHttpUrl(request: ApiRequest): String {
        return if (request.method == ApiRequest.HttpRequestMethod.GET) {
            baseUrl + request.url + if (request.payload.isNotEmpty()) "?${request.payload}" else ""
        } else {
            request.url
        }
    }

    private fun getOSVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    /**
     * The handler gets either the body text or an exception, never both; a canceled call reaches
     * neither branch's handler call.
     */
    private fun newCall(request: Request, handler: ((result: String?, exception: SendBirdException?) -> Unit)?) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            // The HTTP status code is not checked here, so error bodies are passed on as text and
            // told apart later when `CommandFactory` parses them.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val result = parseResponse(response)
                    handler?.invoke(result, null)
                } catch (e: SendBirdException) {
                    Logger.e("[ApiClient] Failed to parse response. $e")
                    handler?.invoke(null, e)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                Logger.e("[ApiClient] onFailure(). request = $request isCanceled = ${call.isCanceled()}, ${Log.getStackTraceString(e)}")
                // A canceled call is not reported to the handler
                if (!call.isCanceled()) {
                    handler?.invoke(null, SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_REQUEST_FAILED, e.message))
                }
            }
        })
    }

    @Throws(SendBirdException::class)
    private fun parseResponse(response: Response): String {
        val body: ResponseBody? = response.body
        return if (body != null) {
            try {
                // `string()` reads the whole body at once; any read failure is rethrown as
                // `ERR_REQUEST_FAILED` so `onResponse` reports it through the handler.
                val resultText = body.string()
                Logger.v("[ApiClient] API response: ${response.code} $resultText")
                resultText
            } catch (e: Exception) {
                Logger.e("[ApiClient] Failed to get Response's body. ${e.message}")
                throw SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_REQUEST_FAILED, e.message)
            }
        } else {
            throw SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_REQUEST_FAILED, "Response is null")
        }
    }

    internal fun send(command: Command, handler: ((response: Command?, e: SendBirdException?) -> Unit)?) {
        Logger.v("[ApiClient] send(command: $command) baseUrl: $baseUrl, clientId: $clientId")
        // Commands that are not `ApiRequest` return without calling the handler at all.
        if (command !is ApiRequest) return

        // An empty path fails before any header or network work, with the handler told through
        // `getSendBirdException("HTTP URL")`.
        if (command.url.isEmpty()) {
            Logger.e("[ApiClient] url is empty. ${command::class.java.simpleName}")
            handler?.invoke(null, SendBirdException.getSendBirdException("HTTP URL"))
            return
        }

        val requestBuilder = Request.Builder()
                .header("Content-Type", "application/json")
                .header("Connection", "Keep-Alive")
                .header("User-Agent", "calls-android/1.7.0")
                .header("SendBird", "android,${getOSVersion()},1.7.0")
                .header("SBCall-Client-Id", clientId)

        // The token is attached whenever one is set, even for commands that do not require it.
        if (sessionToken.isNotEmpty()) {
            requestBuilder.header("SBCall-Session-Token", sessionToken)
        } else if (command.isSessionTokenRequired) {
            Logger.e("[ApiClient] sessionToken is null.")
            handler?.invoke(null, SendBirdException.getSendBirdException(SendBirdError.USER_NOT_AUTHENTICATED))
            return
        }

        // The short-lived token header is added only when the command supplies one.
        command.getShortLivedToken()?.let {
            requestBuilder.header("sbcall-short-time-token", it)
        }

        Logger.v("[ApiClient] API request: ${command.method} ${getHttpUrl(command)} payload: ${command.payload}")
        when (command.method) {
            ApiRequest.HttpRequestMethod.GET -> {
                requestBuilder.get()
                requestBuilder.url(getHttpUrl(command))
            }
            ApiRequest.HttpRequestMethod.POST -> {
                // POST, PUT and DELETE all send the payload as a JSON body, with the URL built as
                // `baseUrl` plus the command's path.
                requestBuilder.post(RequestBody.create(mediaTypeJson, command.payload))
                requestBuilder.url(baseUrl + command.url)
            }
            ApiRequest.HttpRequestMethod.PUT -> {
                requestBuilder.put(RequestBody.create(mediaTypeJson, command.payload))
                requestBuilder.url(baseUrl + command.url)
            }
            ApiRequest.HttpRequestMethod.DELETE -> {
                requestBuilder.delete(RequestBody.create(mediaTypeJson, command.payload))
                requestBuilder.url(baseUrl + command.url)
            }
        }

        val request = requestBuilder.build()
        // Runs on OkHttp's callback thread, so the handler is invoked off the caller's thread.
        newCall(request) { result: String?, e: SendBirdException? ->
            if (result != null) {
                val response = CommandFactory.parseApiCommand(command, result)
                Logger.v("[ApiClient] request: $command, response: $response")
                // `null` from the factory means the text could not be mapped to any command for
                // this request.
                if (response == null) {
                    Logger.e("[ApiClient] Failed to parse response into Command. request : $command.")
                    handler?.invoke(null, SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_WRONG_RESPONSE, "Failed to parse response"))
                } else if (response is ErrorResponse) {
                    // The error command is passed along with an exception built from its code and
                    // message, so callers can inspect both.
                    handler?.invoke(response, SendBirdException.getSendBirdExceptionWithMessage(response.code, response.message))
                } else if (response is ApiResponse) {
                    handler?.invoke(response, null)
                } else {
                    // A parsed command that is neither an error nor an `ApiResponse` is reported
                    // as a wrong response, and the command itself is dropped.
                    handler?.invoke(null, SendBirdException.getSendBirdExceptionWithMessage(SendBirdError.ERR_WRONG_RESPONSE, "Parsed command ${response::class.java.simpleName} is not a ApiResponse."))
                }
            } else if (e != null) {
                handler?.invoke(null, e)
            }
        }
    }
}
