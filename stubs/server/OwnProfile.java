/*
 * Part of the server stand-in (see StandInServer): the signed-in user's own profile, search
 * preferences and account settings. The search questions are data the server ships (SEARCH below);
 * the answers are the filters they set, kept in the user's fields as the object "filter" under the
 * names get-discover takes (iShowMeUserInterestedIn, iMaxDistance, vAgeRange, vHeight, vBodyType,
 * vReligion, vEducation, vSickleCell, vChildren), where the deck reads them; at the top of the fields
 * the names in OWN are the user's own answers, not filters. "I am looking for" (8) is the profile
 * steps' question too and has one answer: it is stored as they store it (Preferences, iLookingFor).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OwnProfile {
    /**
     * Search questions: id, text, profile type, the filter it sets, how the answer sets it, then the
     * options (ids from 1). "id": the option's id; "text": the option's text, save that the first
     * option (any) sets none; "none": no filter; "number": a number of miles; "range": "min-max".
     */
    private static final Object[][] SEARCH = {
            {8, "I am looking for", 3, "iLookingFor", "id", "Men", "Women", "Everyone"},
            {30, "Show me people interested in", 3, "iShowMeUserInterestedIn", "id", "Men", "Women", "Everyone"},
            {31, "Show me accounts", 5, null, "none", "All accounts", "Verified accounts only"},
            {21, "Maximum distance", 2, "iMaxDistance", "number"},
            {22, "Age range", 1, "vAgeRange", "range"},
            {9, "Height", 4, "vHeight", "range"},
            {10, "Body type", 4, "vBodyType", "text", "Any", "Slim", "Athletic", "Average", "Curvy", "Full figured"},
            {13, "Religious belief", 6, "vReligion", "text", "Any", "Christian", "Muslim", "Jewish", "Hindu", "Buddhist",
                    "Spiritual", "Agnostic", "Atheist", "Other"},
            {14, "Education", 6, "vEducation", "text", "Any", "High school", "Some college", "Associate degree",
                    "Bachelor's degree", "Master's degree", "Doctorate"},
            {16, "Sickle cell genotype", 7, "vSickleCell", "text", "Any", "AA", "AS", "AC", "SS", "SC", "I don't know"},
            {17, "Children", 7, "vChildren", "text", "Any", "I have children", "I don't have children", "I want children",
                    "I don't want children"},
    };

    /** Filter names that also name the user's own answers at the top of the fields. */
    static final Set<String> OWN = Set.of("vBodyType", "vEducation", "vSickleCell", "vChildren");

    private final Accounts accounts;
    private final Preferences preferences;
    /** The answer (option id) to the question that sets no filter, by user id. */
    private final Map<Integer, Integer> unfiltered = new HashMap<>();

    OwnProfile(Accounts accounts, Preferences preferences) {
        this.accounts = accounts;
        this.preferences = preferences;
    }

    interface UserRoute {
        JsonObject answer(Accounts.User user, Request request);
    }

    void register(StandInServer server) {
        signedIn(server, "GET", "user/profile", (user, request) -> userAnswer("Success", user));
        signedIn(server, "PUT", "preferences/update-profile", this::updateProfile);
        signedIn(server, "GET", "preferences/user-preference", this::searchPreferences);
        signedIn(server, "PUT", "preferences/update-user-preference", this::updateSearchPreferences);
        signedIn(server, "PUT", "preferences/update-dealbreak-flag", this::updateDealBreakers);
        signedIn(server, "PUT", "user/account-setting", this::updateAccountSetting);
        signedIn(server, "POST", "user/upload-account-verification-image", this::verificationImage);
        signedIn(server, "POST", "user/sign-out", (user, request) -> {
            accounts.signOut(user);
            return StandInServer.respond(200, "You have been logged out");
        });
        signedIn(server, "DELETE", "user/delete-account", (user, request) -> {
            accounts.delete(user);
            unfiltered.remove(user.id);
            return StandInServer.respond(200, "Your account has been deleted");
        });
    }

    /** A route for signed-in users only: without a known session it answers 203. */
    private void signedIn(StandInServer server, String method, String path, UserRoute route) {
        server.route(method, path, request -> {
            Accounts.User user = accounts.session(request);
            return user == null ? Accounts.expired() : route.answer(user, request);
        });
    }

    static JsonObject userAnswer(String message, Accounts.User user) {
        JsonObject answer = StandInServer.respond(200, message);
        answer.add("responseData", user.fields.deepCopy());
        return answer;
    }

    /** Stores each answer of the request's data list as the profile steps store theirs. */
    private JsonObject updateProfile(Accounts.User user, Request request) {
        JsonArray data = request.json.has("data") ? request.json.getAsJsonArray("data") : new JsonArray();
        for (JsonElement element : data) {
            JsonObject entry = element.getAsJsonObject();
            JsonElement value = entry.get("vAnswer");
            preferences.store(user, entry.get("iPreferenceId").getAsInt(), value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        return userAnswer("Your profile has been updated", user);
    }

    private static JsonObject filterOf(Accounts.User user) {
        if (!user.fields.has("filter")) user.fields.add("filter", new JsonObject());
        return user.fields.getAsJsonObject("filter");
    }

    /** The user's answer to a search question, read back from the filter it set (none: empty). */
    private JsonArray answerOf(Accounts.User user, Object[] question) {
        String name = (String) question[3];
        String lookingFor = Discover.lookingFor(user);
        JsonElement kept = "iLookingFor".equals(name) ? (lookingFor == null ? null : new JsonPrimitive(lookingFor))
                : name != null ? filterOf(user).get(name)
                : unfiltered.containsKey(user.id) ? new JsonPrimitive(unfiltered.get(user.id)) : null;
        JsonArray answers = new JsonArray();
        if (kept == null || kept.isJsonNull()) return answers;
        int option = 0;
        for (int i = 5; i < question.length; i++) {
            if (question[4].equals("text") ? question[i].equals(kept.getAsString()) : kept.getAsInt() == i - 4) option = i - 4;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("iOptionId", option);
        answer.addProperty("vAnswer", option > 0 ? (String) question[4 + option] : kept.getAsString());
        answers.add(answer);
        return answers;
    }

    private static Object[] question(int id) {
        for (Object[] question : SEARCH) if ((int) question[0] == id) return question;
        return null;
    }

    private JsonObject searchPreferences(Accounts.User user, Request request) {
        JsonArray list = new JsonArray();
        for (Object[] question : SEARCH) {
            JsonObject item = new JsonObject();
            item.addProperty("iPreferenceId", (int) question[0]);
            item.addProperty("txPreference", (String) question[1]);
            item.addProperty("iProfileType", (int) question[2]);
            JsonArray options = new JsonArray();
            for (int i = 5; i < question.length; i++) {
                JsonObject option = new JsonObject();
                option.addProperty("iOptionId", i - 4);
                option.addProperty("vOption", (String) question[i]);
                options.add(option);
            }
            item.add("vPreferenceOption", options);
            item.add("vPreferenceAnswer", answerOf(user, question));
            list.add(item);
        }
        JsonObject answer = StandInServer.respond(200, "Success");
        JsonObject data = new JsonObject();
        data.add("list", list);
        answer.add("responseData", data);
        return answer;
    }

    /** Stores the answers of the request's data list once all of them are valid. */
    private JsonObject updateSearchPreferences(Accounts.User user, Request request) {
        JsonArray data = request.json.has("data") ? request.json.getAsJsonArray("data") : new JsonArray();
        Map<Object[], String> given = new LinkedHashMap<>();
        for (JsonElement element : data) {
            JsonObject entry = element.getAsJsonObject();
            Object[] question = entry.has("iPreferenceId") ? question(entry.get("iPreferenceId").getAsInt()) : null;
            JsonElement value = entry.get("vAnswer");
            String text = value == null || value.isJsonNull() ? "" : value.getAsString().trim();
            if (question == null || !valid(question, text)) return StandInServer.respond(400, "Please choose a valid answer");
            given.put(question, text);
        }
        given.forEach((question, text) -> store(user, question, text));
        return userAnswer("Your preferences have been saved", user);
    }

    private static boolean valid(Object[] question, String value) {
        String[] range = value.split("-");
        switch ((String) question[4]) {
            case "number":
                return parse(value) >= 1;
            case "range":
                return range.length == 2 && parse(range[0]) >= 1 && parse(range[1]) >= parse(range[0]);
            default:
                return parse(value) >= 1 && parse(value) <= question.length - 5;
        }
    }

    /** Sets the filter the answer names, or clears it (the first option of "text"). */
    private void store(Accounts.User user, Object[] question, String value) {
        String kind = (String) question[4];
        String name = (String) question[3];
        if ("iLookingFor".equals(name)) preferences.store(user, 8, String.valueOf(800 + parse(value)));
        else if (name == null) unfiltered.put(user.id, parse(value));
        else if (kind.equals("text") && parse(value) == 1) filterOf(user).remove(name);
        else if (kind.equals("text")) filterOf(user).addProperty(name, (String) question[4 + parse(value)]);
        else if (kind.equals("range")) filterOf(user).addProperty(name, value);
        else filterOf(user).addProperty(name, parse(value));
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject updateDealBreakers(Accounts.User user, Request request) {
        for (String flag : new String[]{"tiIsAgeDealbreak", "tiIsDistanceDealbreak"}) {
            if (request.param(flag) != null) user.fields.addProperty(flag, request.intParam(flag, 0) == 1 ? 1 : 0);
        }
        return userAnswer("Success", user);
    }

    /** The switches and email of the settings screen; incognito takes effect only with its pass. */
    private JsonObject updateAccountSetting(Accounts.User user, Request request) {
        String email = request.param("vEmailId");
        if (email == null || !email.trim().matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}$")) {
            return StandInServer.respond(400, "Please enter a valid email address");
        }
        user.fields.addProperty("vEmailId", email.trim());
        for (String flag : new String[]{"tiIsAcceptPush", "tiIsWorldWideProfile", "tiIsDirectMessage", "tiIsPaused"}) {
            if (request.param(flag) != null) user.fields.addProperty(flag, request.intParam(flag, 0) == 1 ? 1 : 0);
        }
        boolean incognitoBought = user.fields.has("tiIsIncognitoPurchased") && user.fields.get("tiIsIncognitoPurchased").getAsInt() == 1;
        user.fields.addProperty("tiIsIncognitoPass", incognitoBought && request.intParam("tiIsIncognitoPass", 0) == 1 ? 1 : 0);
        if (request.param("vName") != null && !request.param("vName").isBlank()) user.fields.addProperty("vName", request.param("vName").trim());
        return userAnswer("Your settings have been saved", user);
    }

    /** The selfie's file names; the profile waits for an admin (state 1, pending). */
    private JsonObject verificationImage(Accounts.User user, Request request) {
        String images = request.param("vAccountVerificationImage");
        if (images == null || images.isBlank()) return StandInServer.respond(400, "Please take a photo");
        user.fields.addProperty("vAccountVerificationImage", images);
        user.fields.addProperty("tiIsProfileVerifiedByAdmin", 1);
        JsonObject answer = StandInServer.respond(200, "Your photo has been sent for verification");
        JsonObject data = new JsonObject();
        data.add("vName", user.fields.get("vName"));
        data.addProperty("tiIsProfileVerifiedByAdmin", 1);
        answer.add("responseData", data);
        return answer;
    }
}
