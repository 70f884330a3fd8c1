/*
 * Part of the server stand-in (see StandInServer): the discover deck over the Accounts users and
 * what people do with it: likes and passes (a mutual like is a match), rewinding the last swipe,
 * the likes and matches lists, other users' profiles, blocks and reports, and the report reasons
 * the server ships. A user's profile is its Accounts fields; its search filters are those the
 * request names, else the ones stored in its fields' "filter" object (see filters), under the names
 * preferences/get-discover takes, save that the looking-for one is the user's own answer to question 8
 * (iLookingFor at the top of the fields, as its option's text). The gender choices hold option ids:
 * 1 men, 2 women, 3 everyone; a profile's gender is the sign-up radio's code (1 woman, 0 man).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Discover {
    /** The report reasons: id and text. */
    static final String[][] REASONS = {
            {"1", "Inappropriate photos"},
            {"2", "Fake profile"},
            {"3", "Rude or abusive behaviour"},
            {"4", "Spam or scam"},
            {"5", "Other"},
    };
    /** The filters preferences/get-discover takes, as a user's fields store them. */
    static final String[] FILTERS = {"iLookingFor", "iShowMeUserInterestedIn", "iMaxDistance", "vAgeRange",
            "vSickleCell", "vReligion", "vHeight", "vBodyType", "vChildren", "vEducation"};
    /** The profile field each choice filter is matched against; vAgeRange and vHeight are ranges. */
    static final Map<String, String> CHOICES = Map.of("iLookingFor", "iGender", "iShowMeUserInterestedIn", "iLookingFor",
            "vSickleCell", "vSickleCell", "vReligion", "vReligiousBelief", "vBodyType", "vBodyType",
            "vChildren", "vChildren", "vEducation", "vEducation");
    /** What others see of a profile (the cards' and the profile screen's fields). */
    static final List<String> PUBLIC = Arrays.asList("iUserId", "vSlug", "vName", "iAge", "tiIsDirectMessage", "eJabberId",
            "iGender", "iHeight", "vBodyType", "vParentalOrigin", "vReligiousBelief", "vEducation", "vOccupation",
            "vSickleCell", "vChildren", "vAnimalDescribe", "vLoveLanguage", "vLookingForSomeone", "iLookingFor",
            "tiIsProfileVerifiedByAdmin");
    static final String EVERYONE = "3";
    static final int PAGE_SIZE = 10;

    private final Accounts accounts;
    /** Each user's swipes in order: profile id -> liked. */
    private final Map<Integer, LinkedHashMap<Integer, Boolean>> swipes = new HashMap<>();
    /** Each user's blocked profile ids. */
    private final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    /** The reports received, as sent: iUserId, iPartnerUserId, iReasonId, vNotes. */
    public final List<JsonObject> reports = new ArrayList<>();

    Discover(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(StandInServer server) {
        server.route("POST", "preferences/get-discover", signedIn(this::deck));
        server.route("POST", "user/user-like", signedIn(this::like));
        server.route("POST", "user/rewind-user", signedIn(this::rewind));
        server.route("GET", "user/get-user-response", signedIn((user, request) -> userAnswer(user.fields.deepCopy())));
        server.route("POST", "user/like-list", signedIn((user, request) -> page(likedMe(user), request.intParam("iPage", 1) - 1, user)));
        server.route("POST", "user/match-list", signedIn((user, request) -> page(matches(user), request.intParam("iPage", 0), user)));
        server.route("POST", "user/user-profile", signedIn(this::profile));
        server.route("POST", "user/block-profile", signedIn(this::block));
        server.route("POST", "user/report-user", signedIn(this::report));
        server.route("GET", "report-reason/getreasonlist", request -> reasons());
    }

    interface UserRoute {
        JsonObject answer(Accounts.User user, Request request);
    }

    private StandInServer.Route signedIn(UserRoute route) {
        return request -> {
            Accounts.User user = accounts.session(request);
            return user == null ? Accounts.expired() : route.answer(user, request);
        };
    }

    private LinkedHashMap<Integer, Boolean> swipesOf(Accounts.User user) {
        return swipes.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    private boolean liked(Accounts.User by, Accounts.User whom) {
        return Boolean.TRUE.equals(swipesOf(by).get(whom.id));
    }

    /** Either of the two blocked the other. */
    private boolean blocked(Accounts.User a, Accounts.User b) {
        return blocks.getOrDefault(a.id, Set.of()).contains(b.id) || blocks.getOrDefault(b.id, Set.of()).contains(a.id);
    }

    /** Every user, in the order they joined. */
    private List<Accounts.User> users() {
        List<Accounts.User> users = new ArrayList<>(accounts.users());
        users.sort((a, b) -> Integer.compare(a.id, b.id));
        return users;
    }

    private Accounts.User byId(int id) {
        for (Accounts.User user : accounts.users()) {
            if (user.id == id) return user;
        }
        return null;
    }

    /** The viewer's search filters: each name from the request, else from the viewer's stored filter. */
    static JsonObject filters(Accounts.User viewer, Request request) {
        JsonObject stored = viewer.fields.has("filter") ? viewer.fields.getAsJsonObject("filter") : new JsonObject();
        JsonObject filter = new JsonObject();
        for (String name : FILTERS) {
            String value = request.param(name);
            if (value == null) value = name.equals("iLookingFor") ? lookingFor(viewer) : text(stored, name);
            if (value != null && !value.isBlank()) filter.addProperty(name, value.trim());
        }
        return filter;
    }

    /**
     * Whether a profile at this distance (null: unknown) passes the filters. An unknown value passes
     * a choice or range; an unknown distance is outside a distance limit.
     */
    static boolean passes(JsonObject filter, Accounts.User viewer, Accounts.User other, Long miles) {
        for (Map.Entry<String, String> choice : CHOICES.entrySet()) {
            String wanted = text(filter, choice.getKey());
            String value = text(other.fields, choice.getValue());
            // The gender (the sign-up radio's code) and the looking-for answer (its option's text) in the search's option ids.
            if (choice.getValue().equals("iGender") && value != null) value = value.equals("1") ? "2" : "1";
            if (choice.getValue().equals("iLookingFor")) value = lookingFor(other);
            boolean anyone = choice.getKey().startsWith("i") && (EVERYONE.equals(wanted) || EVERYONE.equals(value));
            if (wanted != null && value != null && !anyone && !wanted.equals(value)) return false;
        }
        Integer age = age(other);
        if (!inRange(text(filter, "vAgeRange"), age == null ? null : (double) age, 61)) return false;
        String height = text(other.fields, "iHeight");
        if (!inRange(text(filter, "vHeight"), height == null ? null : Double.valueOf(height), Integer.MAX_VALUE)) return false;
        String max = text(filter, "iMaxDistance");
        // The worldwide pass lifts the distance limit unless the worldwide setting is switched off.
        boolean worldwide = "1".equals(text(viewer.fields, "tiIsWorldWidePassPurchased"))
                && !"0".equals(text(viewer.fields, "tiIsWorldWideProfile"));
        return worldwide || max == null || (miles != null && miles <= Double.parseDouble(max));
    }

    /** The search option id (1 men, 2 women, 3 everyone) of the user's looking-for answer, or null. */
    static String lookingFor(Accounts.User user) {
        int option = Arrays.asList("Men", "Women", "Everyone").indexOf(text(user.fields, "iLookingFor")) + 1;
        return option == 0 ? null : String.valueOf(option);
    }

    /** "min-max" holds the value; a maximum at `open` or above has no upper bound (61 is "60+"). */
    private static boolean inRange(String range, Double value, int open) {
        if (range == null || value == null || !range.contains("-")) return true;
        String[] ends = range.split("-");
        double max = Double.parseDouble(ends[1].trim());
        return value >= Double.parseDouble(ends[0].trim()) && (max >= open || value <= max);
    }

    /** POST preferences/get-discover: everyone not yet swiped, not blocked, within the viewer's filters. */
    private JsonObject deck(Accounts.User viewer, Request request) {
        JsonObject filter = filters(viewer, request);
        JsonArray list = new JsonArray();
        for (Accounts.User other : users()) {
            if (other == viewer || swipesOf(viewer).containsKey(other.id) || blocked(viewer, other)) continue;
            Long miles = miles(viewer, other);
            if (passes(filter, viewer, other, miles)) list.add(card(other, miles));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonArray filters = new JsonArray();
        filters.add(filter);
        data.add("filter", filters);
        JsonObject answer = StandInServer.respond(200, list.size() == 0 ? "No more profiles around you" : "Success");
        answer.add("responseData", data);
        return answer;
    }

    /** A profile as the cards and lists show it: the public fields, its photos and the distance (0: unknown). */
    private JsonObject card(Accounts.User other, Long miles) {
        JsonObject card = new JsonObject();
        for (String name : PUBLIC) {
            if (other.fields.has(name)) card.add(name, other.fields.get(name));
        }
        card.addProperty("vSlug", slug(other));
        Integer age = age(other);
        if (age != null) card.addProperty("iAge", age);
        card.addProperty("iDistance", miles == null ? 0 : miles);
        card.add("vProfilePic", other.fields.has("vImage") ? other.fields.get("vImage") : new JsonArray());
        return card;
    }

    /** POST user/user-like: records the swipe (tiIsLike 1 like, 0 pass); a like back is a match. */
    private JsonObject like(Accounts.User user, Request request) {
        Accounts.User other = byId(request.intParam("iProfileId", -1));
        if (other == null || other == user || blocked(user, other)) return StandInServer.respond(400, "This profile is not available");
        boolean like = request.intParam("tiIsLike", 0) == 1;
        swipesOf(user).remove(other.id);
        swipesOf(user).put(other.id, like);
        boolean match = like && liked(other, user);
        JsonObject data = new JsonObject();
        data.addProperty("iUserId", other.id);
        data.addProperty("vName", text(other.fields, "vName"));
        data.addProperty("vProfilePic", firstPhoto(other));
        data.addProperty("tiIsMatch", match ? 1 : 0);
        if (match) data.addProperty("vPopUpMessage", "You and " + text(other.fields, "vName") + " like each other");
        JsonObject answer = StandInServer.respond(200, match ? "It's a match" : like ? "Liked" : "Passed");
        answer.add("responseData", data);
        return answer;
    }

    /** POST user/rewind-user: forgets the user's last swipe, so that profile is in the deck again. */
    private JsonObject rewind(Accounts.User user, Request request) {
        LinkedHashMap<Integer, Boolean> mine = swipesOf(user);
        if (mine.isEmpty()) return StandInServer.respond(400, "There is nothing to rewind");
        Integer last = null;
        for (Integer id : mine.keySet()) last = id;
        mine.remove(last);
        return StandInServer.respond(200, "Rewound");
    }

    /** Those who liked the user and whom the user has not swiped yet. */
    private List<Accounts.User> likedMe(Accounts.User user) {
        List<Accounts.User> list = new ArrayList<>();
        for (Accounts.User other : users()) {
            if (other != user && liked(other, user) && !swipesOf(user).containsKey(other.id) && !blocked(user, other)) list.add(other);
        }
        return list;
    }

    private List<Accounts.User> matches(Accounts.User user) {
        List<Accounts.User> list = new ArrayList<>();
        for (Accounts.User other : users()) {
            if (other != user && liked(other, user) && liked(user, other) && !blocked(user, other)) list.add(other);
        }
        return list;
    }

    /** One page (from 0) of PAGE_SIZE profiles with the total count. */
    private JsonObject page(List<Accounts.User> all, int page, Accounts.User viewer) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
            JsonObject card = card(all.get(i), miles(viewer, all.get(i)));
            // The lists carry the verification state as its label.
            card.addProperty("tiIsProfileVerifiedByAdmin", "2".equals(text(card, "tiIsProfileVerifiedByAdmin")) ? "Verified" : "");
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalcount", all.size());
        JsonObject answer = StandInServer.respond(200, "Success");
        answer.add("responseData", data);
        return answer;
    }

    /** POST user/user-profile: another user's profile by iUserId, else by vSlug. */
    private JsonObject profile(Accounts.User user, Request request) {
        Accounts.User other = byId(request.intParam("iUserId", -1));
        if (other == null) {
            for (Accounts.User candidate : accounts.users()) {
                if (slug(candidate).equals(request.param("vSlug"))) other = candidate;
            }
        }
        if (other == null || (other != user && blocked(user, other))) return StandInServer.respond(400, "This profile is not available");
        JsonObject fields = card(other, miles(user, other));
        fields.remove("vProfilePic");
        fields.add("vImage", other.fields.has("vImage") ? other.fields.get("vImage") : new JsonArray());
        return userAnswer(fields);
    }

    /** POST user/block-profile: the two no longer see each other anywhere. */
    private JsonObject block(Accounts.User user, Request request) {
        Accounts.User other = byId(request.intParam("iBlockedProfileId", -1));
        if (other == null || other == user) return StandInServer.respond(400, "This profile is not available");
        blocks.computeIfAbsent(user.id, id -> new HashSet<>()).add(other.id);
        return StandInServer.respond(200, "The profile was blocked");
    }

    /** POST user/report-user: keeps the report (a reason of the list; the note is optional here). */
    private JsonObject report(Accounts.User user, Request request) {
        int reason = request.intParam("iReasonId", -1);
        Accounts.User other = byId(request.intParam("iPartnerUserId", -1));
        if (other == null || reason < 1 || reason > REASONS.length) return StandInServer.respond(400, "Please choose a reason");
        JsonObject report = new JsonObject();
        report.addProperty("iUserId", user.id);
        report.addProperty("iPartnerUserId", other.id);
        report.addProperty("iReasonId", reason);
        report.addProperty("vNotes", request.param("vNotes"));
        reports.add(report);
        return StandInServer.respond(200, "Thank you, the profile was reported");
    }

    private JsonObject reasons() {
        JsonArray list = new JsonArray();
        for (String[] reason : REASONS) {
            JsonObject item = new JsonObject();
            item.addProperty("iReasonId", Integer.parseInt(reason[0]));
            item.addProperty("vReason", reason[1]);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = StandInServer.respond(200, "Success");
        answer.add("responseData", data);
        return answer;
    }

    private static JsonObject userAnswer(JsonObject fields) {
        JsonObject answer = StandInServer.respond(200, "Success");
        answer.add("responseData", fields);
        return answer;
    }

    /** The age from the date of birth (iDob, seconds since the epoch), else the stored iAge. */
    static Integer age(Accounts.User user) {
        String dob = text(user.fields, "iDob");
        if (dob != null) {
            java.time.LocalDate born = java.time.Instant.ofEpochSecond(Long.parseLong(dob)).atZone(java.time.ZoneOffset.UTC).toLocalDate();
            return java.time.Period.between(born, java.time.LocalDate.now(java.time.ZoneOffset.UTC)).getYears();
        }
        String age = text(user.fields, "iAge");
        return age == null ? null : Integer.valueOf(age);
    }

    /** The distance in whole miles between the two stored positions, or null when one is unknown. */
    static Long miles(Accounts.User a, Accounts.User b) {
        String lat1 = text(a.fields, "dcLatitude"), lon1 = text(a.fields, "dcLongitude");
        String lat2 = text(b.fields, "dcLatitude"), lon2 = text(b.fields, "dcLongitude");
        if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) return null;
        double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
        double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(2 * 3958.8 * Math.asin(Math.sqrt(h)));
    }

    /** The user's slug (the public name of its profile); one made from the id when none is stored. */
    static String slug(Accounts.User user) {
        String slug = text(user.fields, "vSlug");
        return slug != null ? slug : "user" + user.id;
    }

    private static String firstPhoto(Accounts.User user) {
        JsonElement images = user.fields.get("vImage");
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) return "";
        return text(images.getAsJsonArray().get(0).getAsJsonObject(), "vImage");
    }

    /** A field as text, or null when absent, null or blank. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) return null;
        String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return text.isBlank() ? null : text;
    }
}
