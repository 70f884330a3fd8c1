package com.sendbird.calls.internal.command

/**
 * A request sent over HTTP to baseUrl + url. For GET the payload is the query string, otherwise the
 * JSON body.
 */
interface ApiRequest : Request {
    enum class HttpRequestMethod { GET, POST, PUT, DELETE }

    val method: HttpRequestMethod
    val url: String
    val payload: String
    val isSessionTokenRequired: Boolean

    /** Sent as the short-lived token header when not null. */
    fun getShortLivedToken(): String? = null
}

/** The HTTP methods, by their short name for the request classes of this package. */
typealias HttpRequestMethod = ApiRequest.HttpRequestMethod

/** A reply to an ApiRequest. */
interface ApiResponse : Response
