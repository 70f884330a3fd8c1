/*
 * An ICE connection's type, relay protocol, address and transport protocol, which toJson writes as
 * a JSON object with snake_case keys and the port as a number.
 */
package com.sendbird.calls.internal.model

import com.google.gson.JsonObject

internal class IceConnection constructor(
    private val connectionType: String,
    private val relayProtocol: String,
    private val ip: String,
    private val port: Int,
    private val protocol: String
) {
    internal fun toJson(): JsonObject {
        return JsonObject().apply {
            addProperty("connection_type", connectionType)
            addProperty("relay_protocol", relayProtocol)
            addProperty("ip", ip)
            addProperty("port", port)
            addProperty("protocol", protocol)
        }
    }
}
