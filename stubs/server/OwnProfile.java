/*
 * Part of the server stand-in (see StandInServer): the signed-in user's own profile, search
 * preferences and account settings. The search questions are data the server ships (SEARCH below);
 * each user's answers are kept here, and the filters they set are copied into the user's fields as
 * the object "filter", under the names get-discover and its answer's filter use (iLookingFor,
 * iShowMeUserInterestedIn, iMaxDistance, vAgeRange, vHeight, vBodyType, vReligion, vEducation,
 * vSickleCell, vChildren), so the deck can read them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class OwnProfile {
    /** Search questions: id, text, profile type, the filter name it sets, then its options. */
    private static final Object[][] SEARCH = {
            {8, "I'm looking for", 3, "iLookingFor", "Men", "Women", "Everyone"},
            {30, "Show me people interested in", 3, "iShowMeUserInterestedIn", "Men", "Women", "Everyone"},
            {31, "Show me accounts", 5, null, "All accounts", "Verified accounts only"},
            {21, "Maximum distance (miles)", 2, "iMaxDistance"},
            {22, "Age range", 1, "vAgeRange"},
            {9, "Height (cm)", 4, "vHeight"},
            {10, "Body type", 4, "vBodyType", "Any", "Slim", "Athletic", "Average", "Curvy", "Full-figured"},
            {13, "Religious belief", 6, "vReligion", "Any", "Christian", "Muslim", "Jewish", "Hindu", "Buddhist", "Spiritual", "None"},
            {14, "Education", 6, "vEducation", "Any", "High school", "College", "Bachelor's degree", "Master's degree", "Doctorate"},
            {16, "Sickle cell", 7, "vSickleCell", "Any", "AA", "AS", "SS", "Don't know"},
            {17, "Children", 7, "vChildren", "Any", "Has children", "No children", "Wants children", "Doesn't want children"},
    };

    private final Accounts accounts;
    /** Each user's search answers: user id, then question id, then the answers (iOptionId, vAnswer). */
    private final Map<Integer, Map<Integer, JsonArray>> searchAnswers = new HashMap<>();

    OwnProfile(Accounts accounts) {
        this.accounts = accounts;
    }

    interface UserRoute {
        JsonObject answer(Accounts.User user, Request request);
    }

    void register(StandInServer server) {
        signedIn(server, "GET", "user/profile", (user, request) -> userAnswer("Success", user));
        signedIn(server, "GET", "user/get-user-response", (user, request) -> userAnswer("Success", user));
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
            searchAnswers.remove(user.id);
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

    private Map<Integer, JsonArray> answersOf(Accounts.User user) {
        return searchAnswers.computeIfAbsent(user.id, id -> new HashMap<>());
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
            for (int i = 4; i < question.length; i++) {
                JsonObject option = new JsonObject();
                option.addProperty("iOptionId", i - 3);
                option.addProperty("vOption", (String) question[i]);
                options.add(option);
            }
            item.add("vPreferenceOption", options);
            item.add("vPreferenceAnswer", answersOf(user).getOrDefault((int) question[0], new JsonArray()).deepCopy());
            list.add(item);
        }
        JsonObject answer = StandInServer.respond(200, "Success");
        JsonObject data = new JsonObject();
        data.add("list", list);
        answer.add("responseData", data);
        return answer;
    }

    /**
     * Stores each answer of the request's data list: an option question takes its option id, the
     * distance a number of miles, the age and height ranges "min-max". The first option ("Any")
     * sets no filter.
     */
    private JsonObject updateSearchPreferences(Accounts.User user, Request request) {
        JsonArray data = request.json.has("data") ? request.json.getAsJsonArray("data") : new JsonArray();
        Map<Integer, JsonArray> updates = new HashMap<>();
        JsonObject filter = user.fields.has("filter") ? user.fields.getAsJsonObject("filter").deepCopy() : new JsonObject();
        for (JsonElement element : data) {
            JsonObject entry = element.getAsJsonObject();
            Object[] question = entry.has("iPreferenceId") ? question(entry.get("iPreferenceId").getAsInt()) : null;
            String value = entry.has("vAnswer") && !entry.get("vAnswer").isJsonNull() ? entry.get("vAnswer").getAsString().trim() : "";
            if (question == null) return StandInServer.respond(400, "Unknown preference");
            String name = (String) question[3];
            JsonObject stored = new JsonObject();
            if (question.length > 4) {
                int option = parse(value);
                if (option < 1 || option > question.length - 4) return StandInServer.respond(400, "Please select an option");
                stored.addProperty("iOptionId", option);
                stored.addProperty("vAnswer", (String) question[3 + option]);
                if (name != null && name.startsWith("i")) filter.addProperty(name, option);
                else if (name != null && option == 1) filter.remove(name);
                else if (name != null) filter.addProperty(name, (String) question[3 + option]);
            } else {
                String[] range = value.split("-");
                if (name.startsWith("i") ? range.length != 1 || parse(range[0]) < 1
                        : range.length != 2 || parse(range[0]) < 1 || parse(range[1]) < parse(range[0])) {
                    return StandInServer.respond(400, "Please choose a valid range");
                }
                stored.addProperty("iOptionId", 0);
                stored.addProperty("vAnswer", value);
                if (name.startsWith("i")) filter.addProperty(name, parse(value));
                else filter.addProperty(name, value);
            }
            JsonArray answers = new JsonArray();
            answers.add(stored);
            updates.put((int) question[0], answers);
        }
        answersOf(user).putAll(updates);
        user.fields.add("filter", filter);
        return userAnswer("Your preferences have been saved", user);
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
