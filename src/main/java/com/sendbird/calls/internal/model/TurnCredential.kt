/*
 * Gson-mapped TURN server settings: server URLs, a username and password, and a transport policy
 * that defaults to ALL when the object is built in code.
 */
package com.sendbird.calls.internal.model

import com.google.gson.annotations.SerializedName

internal class TurnCredential constructor(
    @SerializedName("turn_urls") val turnUrls: List<String>,
    @SerializedName("username") val userName: String,
    @SerializedName("password") val password: String,
    @SerializedName("transport_policy") val transportPolicy: TransportPolicy = TransportPolicy.ALL
)
