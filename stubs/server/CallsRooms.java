/*
 * Part of the calls stand-in (see CallsService): the rooms of the calls server, under
 * /calls/v1/rooms. It keeps rooms and their participants, answers a participant's media endpoints
 * as a plain media server would (an answer for each offer; the media itself is not relayed), and
 * tells the other participants in the room of each entry, connection, exit and audio or video change
 * over their websockets.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CallsRooms {
    static class Room {
        final String id = UUID.randomUUID().toString();
        final long createdAt = System.currentTimeMillis();
        long updatedAt = createdAt;
        String createdBy;
        String type;
        final Map<String, Participant> participants = new LinkedHashMap<>();
    }

    static class Participant {
        final String id = UUID.randomUUID().toString();
        final long enteredAt = System.currentTimeMillis();
        long updatedAt = enteredAt;
        long exitedAt;
        String clientId;
        String state = "entered";
        Accounts.User user;
        boolean audio;
        boolean video;
        final Map<String, String> endpoints = new LinkedHashMap<>();
    }

    private final CallsService calls;
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    CallsRooms(CallsService calls) {
        this.calls = calls;
    }

    /** One request under rooms (path[0] is "v1", path[1] "rooms"), from a logged-in user. */
    JsonObject handle(Accounts.User user, String clientId, String method, String[] path, Request request) {
        JsonObject body = request.json;
        if (path.length == 2) return method.equals("POST") ? create(user, body) : list(request);
        Room room = rooms.get(path[2]);
        if (room == null) return CallsService.error("", 400200, "The room does not exist");
        if (path.length == 3) return answer("room", roomJson(room));
        if (path.length == 4) return enter(room, user, clientId, body);
        Participant participant = room.participants.get(path[4]);
        if (participant == null || participant.user.id != user.id || participant.state.equals("exited")) {
            return CallsService.error("", 1400121, "Not a participant in the room");
        }
        String action = path.length > 5 ? path[5] : "";
        if (path.length == 5) {
            participant.state = "exited";
            participant.exitedAt = System.currentTimeMillis();
            tell(room, participant, "participant_exited", null);
        } else if (action.equals("audio") || action.equals("video")) {
            boolean on = body.get("on").getAsBoolean();
            if (action.equals("audio")) participant.audio = on; else participant.video = on;
            participant.updatedAt = System.currentTimeMillis();
            tell(room, participant, "participant_" + action + "_status_changed", on);
            return answer("me", participantJson(participant));
        } else if (action.equals("endpoints") && path.length == 6) {
            String endpointId = UUID.randomUUID().toString();
            participant.endpoints.put(endpointId, body.get("video_attr").getAsString());
            return endpointAnswer(endpointId);
        } else if (action.equals("endpoints") && !participant.endpoints.containsKey(path[6])) {
            return CallsService.error("", 1400123, "No such endpoint");
        } else if (path.length == 7) {
            if (method.equals("DELETE")) participant.endpoints.remove(path[6]);
            else return endpointAnswer(path[6]);
        } else if (path.length == 8 && path[7].equals("attach")) {
            Participant to = room.participants.get(body.get("attach_to").getAsString());
            if (to == null || to.state.equals("exited")) return CallsService.error("", 1400121, "Not a participant in the room");
        } else if (path.length == 8 && path[7].equals("connected") && participant.state.equals("entered")) {
            participant.state = "connected";
            tell(room, participant, "participant_connected", null);
        }
        return new JsonObject();
    }

    /** POST rooms {type}. */
    private JsonObject create(Accounts.User user, JsonObject body) {
        Room room = new Room();
        room.createdBy = String.valueOf(user.id);
        room.type = body.get("type").getAsString();
        rooms.put(room.id, room);
        return answer("room", roomJson(room));
    }

    /** POST rooms/{id}/participants {is_audio_on, is_video_on}: the room and the new participant. */
    private JsonObject enter(Room room, Accounts.User user, String clientId, JsonObject body) {
        Participant participant = new Participant();
        participant.user = user;
        participant.clientId = clientId;
        participant.audio = body.get("is_audio_on").getAsBoolean();
        participant.video = body.get("is_video_on").getAsBoolean();
        room.participants.put(participant.id, participant);
        room.updatedAt = participant.enteredAt;
        tell(room, participant, "participant_entered", null);
        JsonObject answer = answer("room", roomJson(room));
        answer.add("me", participantJson(participant));
        return answer;
    }

    /** GET rooms with the list query's filters, newest first, a page of limit at the next token's offset. */
    private JsonObject list(Request request) {
        String type = request.param("type");
        String state = request.param("state");
        String ids = request.param("room_ids");
        String creators = request.param("created_by_user_ids");
        long from = Long.parseLong(String.valueOf(request.params.getOrDefault("created_at_start_date", "0")));
        long to = Long.parseLong(String.valueOf(request.params.getOrDefault("created_at_end_date", String.valueOf(Long.MAX_VALUE))));
        int fewest = request.intParam("current_participant_range_gte", 0);
        int most = request.intParam("current_participant_range_lte", Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (Room room : rooms.values()) {
            int present = current(room).size();
            if ((type == null || type.equals("all") || type.equals(room.type)) && (state == null || state.equals("open"))
                    && (ids == null || List.of(ids.split(",")).contains(room.id))
                    && (creators == null || List.of(creators.split(",")).contains(room.createdBy))
                    && room.createdAt >= from && room.createdAt < to && present >= fewest && present <= most) {
                found.add(0, roomJson(room));
            }
        }
        int start = request.intParam("next", 0);
        int end = Math.min(found.size(), start + request.intParam("limit", 10));
        JsonArray page = new JsonArray();
        found.subList(Math.min(start, end), end).forEach(page::add);
        JsonObject answer = answer("rooms", page);
        if (end < found.size()) answer.addProperty("next", String.valueOf(end));
        return answer;
    }

    /** The endpoint and the media server's answer to its offer. */
    private static JsonObject endpointAnswer(String endpointId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("endpoint_id", endpointId);
        // The answer has only session-level lines and no m= media section, so it negotiates no
        // audio or video. A real media server's SDP answer has one media section for each section
        // of the offer.
        answer.addProperty("sdp", "v=0\r\no=- " + Math.abs(endpointId.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        return answer;
    }

    /** Tells every other participant in the room of this participant's change. */
    private void tell(Room room, Participant participant, String type, Boolean on) {
        JsonObject payload = new JsonObject();
        payload.addProperty("room_id", room.id);
        payload.add("participant", participantJson(participant));
        if (on != null) payload.addProperty("on", on);
        JsonObject message = new JsonObject();
        message.addProperty("version", 1);
        message.addProperty("message_id", UUID.randomUUID().toString());
        message.addProperty("call_type", "room");
        message.addProperty("type", type);
        message.add("payload", payload);
        for (Participant other : current(room)) {
            if (other != participant) calls.sendTo(other.user, message);
        }
    }

    private static List<Participant> current(Room room) {
        List<Participant> current = new ArrayList<>();
        for (Participant participant : room.participants.values()) {
            if (!participant.state.equals("exited")) current.add(participant);
        }
        return current;
    }

    private static JsonObject answer(String key, com.google.gson.JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private JsonObject roomJson(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("room_id", room.id);
        json.addProperty("created_at", room.createdAt);
        json.addProperty("updated_at", room.updatedAt);
        json.addProperty("created_by", room.createdBy);
        json.addProperty("state", "open");
        json.addProperty("room_type", room.type);
        JsonArray participants = new JsonArray();
        current(room).forEach(participant -> participants.add(participantJson(participant)));
        json.add("current_participants", participants);
        return json;
    }

    private JsonObject participantJson(Participant participant) {
        JsonObject json = new JsonObject();
        json.addProperty("participant_id", participant.id);
        json.addProperty("entered_at", participant.enteredAt);
        json.addProperty("updated_at", participant.updatedAt);
        if (participant.exitedAt != 0) {
            json.addProperty("exit_at", participant.exitedAt);
            json.addProperty("duration", participant.exitedAt - participant.enteredAt);
        }
        json.addProperty("client_id", participant.clientId);
        json.addProperty("state", participant.state);
        json.add("user", CallsService.userJson(participant.user));
        json.addProperty("is_audio_on", participant.audio);
        json.addProperty("is_video_on", participant.video);
        return json;
    }
}
