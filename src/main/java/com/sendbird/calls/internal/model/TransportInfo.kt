/*
 * Holds a candidate's network details and turns them either into a JSON object, passing each
 * possibly-null field to addNullable under a snake_case key, or into an IceConnection.
 */
package com.sendbird.calls.internal.model

import com.google.gson.JsonObject
import com.sendbird.calls.internal.util.addNullable

/**
 * The local candidate of the selected candidate pair.
 */
internal class TransportInfo(
    val networkType: String?,
    val ip: String?,
    val port: Int?,
    val protocol: String?,
    val relayProtocol: String?,
    val candidateType: String?
) {
    internal fun toJson(): JsonObject = JsonObject().apply {
        addNullable("network_type", networkType)
        addNullable("ip", ip)
        addNullable("port", port)
        addNullable("protocol", protocol)
        addNullable("relay_protocol", relayProtocol)
        addNullable("candidate_type", candidateType)
    }

    /**
     * Missing values become an empty string, or 0 for the port, because IceConnection takes
     * non-null values.
     */
    internal fun toIceConnection(): IceConnection =
        IceConnection(candidateType ?: "", relayProtocol ?: "", ip ?: "", port ?: 0, protocol ?: "")
}
