/*
 * Turns raw JSON text from API replies and pushed messages into typed Command objects using one
 * shared Gson instance. API replies enter through parseApiCommand, which checks for an error flag,
 * then a cmd field, and otherwise picks the response class by the runtime type of the Request that
 * was sent. Pushed messages enter through parsePushCommand, which sends room messages to
 * parseRoomPushCommand and all others to parseDirectCallPushCommand. Both push parsers copy
 * envelope fields into the inner payload object and then map it onto a class chosen by the type
 * string. Each parser catches exceptions from unreadable or unmatched input and returns null.
 */
package com.sendbird.calls.internal.command

import com.sendbird.calls.internal.command.room.CreateEndpointRequest
import com.sendbird.calls.internal.command.room.CreateEndpointResponse
import com.sendbird.calls.internal.command.room.CreateRoomRequest
import com.sendbird.calls.internal.command.room.CreateRoomResponse
import com.sendbird.calls.internal.command.room.DeleteEndpointRequest
import com.sendbird.calls.internal.command.room.DeleteEndpointResponse
import com.sendbird.calls.internal.command.room.EnterRoomRequest
import com.sendbird.calls.internal.command.room.EnterRoomResponse
import com.sendbird.calls.internal.command.room.ExitRoomRequest
import com.sendbird.calls.internal.command.room.ExitRoomResponse
import com.sendbird.calls.internal.command.room.GetRoomRequest
import com.sendbird.calls.internal.command.room.GetRoomResponse
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedRequest
import com.sendbird.calls.internal.command.room.ParticipantAudioChangedResponse
import com.sendbird.calls.internal.command.room.ParticipantAudioStatusChangedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantConnectedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantDisconnectedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantEnteredPushCommand
import com.sendbird.calls.internal.command.room.ParticipantExitedPushCommand
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedRequest
import com.sendbird.calls.internal.command.room.ParticipantVideoChangedResponse
import com.sendbird.calls.internal.command.room.ParticipantVideoStatusChangedPushCommand
import com.sendbird.calls.internal.command.room.RoomAliveRequest
import com.sendbird.calls.internal.command.room.RoomAliveResponse
import com.sendbird.calls.internal.command.room.RoomAttachRequest
import com.sendbird.calls.internal.command.room.RoomAttachResponse
import com.sendbird.calls.internal.command.room.RoomConnectedRequest
import com.sendbird.calls.internal.command.room.RoomConnectedResponse
import com.sendbird.calls.internal.command.room.RoomListRequest
import com.sendbird.calls.internal.command.room.RoomListResponse
import com.sendbird.calls.internal.command.room.UpdateEndpointRequest
import com.sendbird.calls.internal.command.room.UpdateEndpointResponse
import com.sendbird.calls.internal.util.addNullable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Has only companion members, so callers use CommandFactory.parseApiCommand and
 * CommandFactory.parsePushCommand without creating an instance.
 */
internal class CommandFactory {
    internal companion object {
        /**
         * Shared by every parser below; being internal, other code in the module can use the same
         * instance.
         */
        internal val gson = Gson()

        /**
         * Returns null when the text is not valid JSON or its top level is not an object, such as
         * an array or a bare string, after printing the stack trace; both public parsers then
         * return null too.
         */
        private fun parseJson(json: String): JsonObject? {
            var jsonObject: JsonObject? = null
            try {
                jsonObject = JsonParser.parseString(json).asJsonObject
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject
        }

        /**
         * Requires version, message_id, call_type and type at the top level. If any is absent, the
         * access throws, the empty catch below swallows the exception and the method returns null.
         * The nested payload is optional and starts as an empty object when absent.
         */
        private fun parseRoomPushCommand(jsonObject: JsonObject): Command? {
            try {
                val version = jsonObject["version"].asInt
                val messageId = jsonObject["message_id"].asString
                val callType = jsonObject["call_type"].asString
                val type = jsonObject["type"].asString
                val payload = jsonObject["payload"]?.asJsonObject ?: JsonObject()

                // Copies the envelope fields into the payload, because the push command classes
                // are deserialized from the payload alone and would otherwise not see the version,
                // message id, call type and type.
                payload.addNullable("version", version)
                payload.addNullable("message_id", messageId)
                payload.addNullable("call_type", callType)
                payload.addNullable("type", type)

                // Only the six participant event types are mapped; any other type string gives
                // null.
                return when (type) {
                    Constants.TYPE_PARTICIPANT_ENTERED -> gson.fromJson(payload, ParticipantEnteredPushCommand::class.java)
                    Constants.TYPE_PARTICIPANT_CONNECTED -> gson.fromJson(payload, ParticipantConnectedPushCommand::class.java)
                    Constants.TYPE_PARTICIPANT_EXITED -> gson.fromJson(payload, ParticipantExitedPushCommand::class.java)
                    Constants.TYPE_PARTICIPANT_AUDIO_STATUS_CHANGED -> gson.fromJson(payload, ParticipantAudioStatusChangedPushCommand::class.java)
                    Constants.TYPE_PARTICIPANT_VIDEO_STATUS_CHANGED -> gson.fromJson(payload, ParticipantVideoStatusChangedPushCommand::class.java)
                    Constants.TYPE_PARTICIPANT_DISCONNECTED -> gson.fromJson(payload, ParticipantDisconnectedPushCommand::class.java)
                    else -> null
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * When request is null, or is of a class not listed below, only the error and cmd branches
         * can produce a command; otherwise the result is null.
         */
        internal fun parseApiCommand(request: Request?, json: String): Command? {
            val jsonObject = parseJson(json) ?: return null
            try {
                // An error flag takes priority over everything else, so a reply with error true
                // becomes an ErrorResponse whatever request was sent.
                val isError = if (jsonObject.has("error")) jsonObject["error"].asBoolean else false
                return when {
                    isError -> gson.fromJson(jsonObject, ErrorResponse::class.java)
                    // A body with a cmd field is parsed as a direct call push command rather than
                    // as a reply to request, and this check runs before any of the request type
                    // checks.
                    jsonObject.has("cmd") -> parseDirectCallPushCommand(jsonObject)
                    // From here on, the first check that matches the runtime class of request
                    // picks the response class. The raw json string is deserialized as a whole, so
                    // these response classes read the full top-level body, not a nested payload.
                    request is AuthenticateRequest -> gson.fromJson(json, AuthenticateResponse::class.java)
                    request is DirectCallLogListRequest -> gson.fromJson(json, DirectCallLogListResponse::class.java)
                    request is RegisterPushTokenRequest -> gson.fromJson(json, RegisterPushTokenResponse::class.java)
                    request is UnregisterPushTokenRequest -> gson.fromJson(json, UnregisterPushTokenResponse::class.java)
                    request is UnregisterAllPushTokensRequest -> gson.fromJson(json, UnregisterAllPushTokensResponse::class.java)
                    request is UpdateCustomItemsRequest -> gson.fromJson(json, UpdateCustomItemsResponse::class.java)
                    request is DeleteCustomItemsRequest -> gson.fromJson(json, DeleteCustomItemsResponse::class.java)
                    request is StatsLogRequest -> gson.fromJson(json, StatsLogResponse::class.java)
                    request is CallSummaryRequest -> gson.fromJson(json, CallSummaryResponse::class.java)
                    request is CommandListRequest -> gson.fromJson(json, CommandListResponse::class.java)
                    request is UploadLogsRequest -> gson.fromJson(json, UploadLogsResponse::class.java)
                    request is CreateRoomRequest -> gson.fromJson(json, CreateRoomResponse::class.java)
                    request is GetRoomRequest -> gson.fromJson(json, GetRoomResponse::class.java)
                    request is EnterRoomRequest -> gson.fromJson(json, EnterRoomResponse::class.java)
                    request is ExitRoomRequest -> gson.fromJson(json, ExitRoomResponse::class.java)
                    request is CreateEndpointRequest -> gson.fromJson(json, CreateEndpointResponse::class.java)
                    request is UpdateEndpointRequest -> gson.fromJson(json, UpdateEndpointResponse::class.java)
                    request is DeleteEndpointRequest -> gson.fromJson(json, DeleteEndpointResponse::class.java)
                    request is RoomAttachRequest -> gson.fromJson(json, RoomAttachResponse::class.java)
                    request is RoomConnectedRequest -> gson.fromJson(json, RoomConnectedResponse::class.java)
                    request is RoomAliveRequest -> gson.fromJson(json, RoomAliveResponse::class.java)
                    request is ParticipantAudioChangedRequest -> gson.fromJson(json, ParticipantAudioChangedResponse::class.java)
                    request is ParticipantVideoChangedRequest -> gson.fromJson(json, ParticipantVideoChangedResponse::class.java)
                    request is RoomListRequest -> gson.fromJson(json, RoomListResponse::class.java)
                    else -> null
                }
            } catch (e: Exception) {
                // Any failure while deserializing is logged with its stack trace and turned into
                // null.
                e.printStackTrace()
                return null
            }
        }

        /**
         * Handles messages that carry a cmd field, whether they come from parsePushCommand or from
         * parseApiCommand. A login message is recognized by its type alone, and an error flag is
         * checked next; both are deserialized from the whole object. Every other message is
         * dispatched on the pair of cmd and type after envelope fields are copied into its
         * payload.
         */
        internal fun parseDirectCallPushCommand(obj: JsonObject): Command? {
            try {
                val isLoginCommand = obj.has("type") &&
                        "login" == obj.get("type").asString
                if (isLoginCommand) {
                    return gson.fromJson(obj, LoginPushCommand::class.java)
                }

                val isError = obj.has("error") && obj["error"].asBoolean
                if (isError) {
                    return gson.fromJson(obj, ErrorResponse::class.java)
                }

                // Missing envelope fields fall back to an empty string, or to -1 for
                // sequence_number, so the copied properties are present in the payload even when
                // the message omits them.
                val requestId = if (obj.has("request_id")) obj["request_id"].asString else ""
                val command = if (obj.has("cmd")) obj["cmd"].asString else ""
                val type = if (obj.has("type")) obj["type"].asString else ""
                val messageId = if (obj.has("message_id")) obj["message_id"].asString else ""
                val sequenceNumber = if (obj.has("sequence_number")) obj["sequence_number"].asInt else -1
                val payload = if (obj.has("payload")) obj["payload"].asJsonObject else JsonObject()
                val deliveryInfo = if (obj.has("delivery_info")) obj["delivery_info"].asJsonObject else JsonObject()
                // Only request_id, message_id, sequence_number and delivery_info are copied down;
                // cmd and type are used only to choose the class and are not added to the payload.
                payload.addProperty("request_id", requestId)
                payload.addProperty("message_id", messageId)
                payload.addProperty("sequence_number", sequenceNumber)
                payload.add("delivery_info", deliveryInfo)

                // Dispatch has two levels: cmd picks a group and type picks the class within it.
                // For example, cmd equal to Constants.SGNL with type Constants.TYPE_OFFER yields
                // an OfferPushCommand. An unknown cmd, or a type not listed under its cmd, yields
                // null.
                return when (command) {
                    // In the call group, the _ACK types map to Response classes and their plain
                    // counterparts map to PushCommand classes. TYPE_DIAL_RCV,
                    // TYPE_OTHER_DEVICE_ACCEPTED and TYPE_TURN_CHANGED have only the pushed form.
                    Constants.CALL -> when (type) {
                        Constants.TYPE_DIAL_ACK -> gson.fromJson(payload, DialResponse::class.java)
                        Constants.TYPE_DIAL -> gson.fromJson(payload, DialPushCommand::class.java)
                        Constants.TYPE_DIAL_RCV -> gson.fromJson(payload, DialReceivedPushCommand::class.java)
                        Constants.TYPE_CANCEL_ACK -> gson.fromJson(payload, CancelResponse::class.java)
                        Constants.TYPE_CANCEL -> gson.fromJson(payload, CancelPushCommand::class.java)
                        Constants.TYPE_ACCEPT_ACK -> gson.fromJson(payload, AcceptResponse::class.java)
                        Constants.TYPE_ACCEPT -> gson.fromJson(payload, AcceptPushCommand::class.java)
                        Constants.TYPE_OTHER_DEVICE_ACCEPTED -> gson.fromJson(payload, OtherDeviceAcceptedPushCommand::class.java)
                        Constants.TYPE_DECLINE_ACK -> gson.fromJson(payload, DeclineResponse::class.java)
                        Constants.TYPE_DECLINE -> gson.fromJson(payload, DeclinePushCommand::class.java)
                        Constants.TYPE_END_ACK -> gson.fromJson(payload, EndResponse::class.java)
                        Constants.TYPE_END -> gson.fromJson(payload, EndPushCommand::class.java)
                        Constants.TYPE_NO_ANSWER_ACK -> gson.fromJson(payload, NoAnswerResponse::class.java)
                        Constants.TYPE_NO_ANSWER -> gson.fromJson(payload, NoAnswerPushCommand::class.java)
                        Constants.TYPE_TIMEOUT_ACK -> gson.fromJson(payload, TimeoutResponse::class.java)
                        Constants.TYPE_TIMEOUT -> gson.fromJson(payload, TimeoutPushCommand::class.java)
                        Constants.TYPE_CONNECTION_LOST_ACK -> gson.fromJson(payload, ConnectionLostResponse::class.java)
                        Constants.TYPE_CONNECTION_LOST -> gson.fromJson(payload, ConnectionLostPushCommand::class.java)
                        Constants.TYPE_UNKNOWN_END_ACK -> gson.fromJson(payload, UnknownEndResponse::class.java)
                        Constants.TYPE_UNKNOWN_END -> gson.fromJson(payload, UnknownEndPushCommand::class.java)
                        Constants.TYPE_TURN_CHANGED -> gson.fromJson(payload, TurnChangedPushCommand::class.java)
                        else -> null
                    }
                    // TYPE_ALIVE_ACK is the only reply type in this group and maps to
                    // AliveResponse; the others are pushed commands.
                    Constants.SGNL -> when (type) {
                        Constants.TYPE_OFFER -> gson.fromJson(payload, OfferPushCommand::class.java)
                        Constants.TYPE_ANSWER -> gson.fromJson(payload, AnswerPushCommand::class.java)
                        Constants.TYPE_CANDIDATE -> gson.fromJson(payload, CandidatePushCommand::class.java)
                        Constants.TYPE_REMOVE_CANDIDATE -> gson.fromJson(payload, RemoveCandidatesPushCommand::class.java)
                        Constants.TYPE_ALIVE_ACK -> gson.fromJson(payload, AliveResponse::class.java)
                        else -> null
                    }
                    Constants.COMM -> when (type) {
                        Constants.TYPE_AUDIO -> gson.fromJson(payload, AudioStatusPushCommand::class.java)
                        Constants.TYPE_VIDEO -> gson.fromJson(payload, VideoStatusPushCommand::class.java)
                        Constants.TYPE_CUSTOM_ITEMS_UPDATE -> gson.fromJson(payload, UpdateCustomItemsPushCommand::class.java)
                        Constants.TYPE_CUSTOM_ITEMS_DELETE -> gson.fromJson(payload, DeleteCustomItemsPushCommand::class.java)
                        Constants.TYPE_RECORDING -> gson.fromJson(payload, RecordingStatusPushCommand::class.java)
                        else -> null
                    }
                    // This group maps only one type, TYPE_LOG, to UploadLogsPushCommand.
                    Constants.UTIL -> when (type) {
                        Constants.TYPE_LOG -> gson.fromJson(payload, UploadLogsPushCommand::class.java)
                        else -> null
                    }
                    else -> null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Invalid JSON gives null from parseJson. The try around dispatch also covers a call_type
         * whose value can't be read as a string, which ends in null.
         */
        internal fun parsePushCommand(json: String): Command? {
            val jsonObject = parseJson(json) ?: return null

            // Room commands carry a room call type; everything else is a direct call command.
            return (try {
                if (jsonObject.has("call_type") &&
                        jsonObject["call_type"].asString == Constants.CALL_TYPE_ROOM) {
                    // Room messages must carry version, message_id and type at the top level,
                    // while direct call messages fall back to defaults for their missing fields.
                    parseRoomPushCommand(jsonObject)
                } else {
                    // Every message without the room call type goes here, including messages with
                    // no call_type at all.
                    parseDirectCallPushCommand(jsonObject)
                }
            } catch (e: Exception) {
                null
            })
        }
    }
}
