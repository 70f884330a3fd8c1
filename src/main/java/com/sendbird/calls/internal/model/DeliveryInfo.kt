package com.sendbird.calls.internal.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * How a push was delivered. The client does not read it; it keeps the JSON as received and sends it
 * back in the ringing ack.
 */
@JsonAdapter(DeliveryInfo.Adapter::class)
internal class DeliveryInfo(internal val json: JsonObject) {
    internal class Adapter : JsonSerializer<DeliveryInfo>, JsonDeserializer<DeliveryInfo> {
        override fun serialize(src: DeliveryInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = src.json

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DeliveryInfo =
            DeliveryInfo(if (json.isJsonObject) json.asJsonObject else JsonObject())
    }
}
