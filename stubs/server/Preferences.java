/*
 * Part of the server stand-in (see StandInServer): the profile questions of the nine steps after
 * sign-up (preference ids 1-20, a table the server ships), each user's answers, the user's photos
 * and the file store that stands in for the S3 bucket (PUT /files/<key> stores the bytes, GET
 * serves them back; the app's storage stand-in uploads there through storage.upload.url).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Preferences {
    /** The questions that take several answers (sent comma-separated); the others take one. */
    static final Set<Integer> SEVERAL = Set.of(12, 19);
    /** The folder of the bucket the app uploads photos to; it sends the names in it. */
    static final String PHOTO_FOLDER = "user_images/";

    /**
     * Preference id, profile type (the step that asks it), the user's field the answer fills,
     * question, options; an option's id is the preference id times 100 plus its place (801 is the
     * first option of 8).
     */
    private static final Object[][] CATALOGUE = {
            {1, 1, "vName", "What's your first name?"},
            {2, 1, "iDob", "When is your birthday?"},
            {3, 1, "vEmailId", "What's your email?"},
            {4, 1, null, "Choose a password"},
            {5, 2, "tiIsAcceptPush", "Notifications"},
            {6, 2, null, "Where do you live?"},
            {7, 3, "iGender", "I am a"},
            {8, 3, "iLookingFor", "I am looking for", "Men", "Women", "Everyone"},
            {9, 4, "iHeight", "How tall are you?"},
            {10, 4, "vBodyType", "Your body type", "Slim", "Athletic", "Average", "Curvy", "Full figured"},
            {11, 5, "vParentalOrigin", "Where are your parents from?"},
            {12, 5, null, "Add your photos"},
            {13, 6, "vReligiousBelief", "Your religious belief", "Christian", "Muslim", "Jewish", "Hindu",
                    "Buddhist", "Spiritual", "Agnostic", "Atheist", "Other"},
            {14, 6, "vEducation", "Your education", "High school", "Some college", "Associate degree",
                    "Bachelor's degree", "Master's degree", "Doctorate"},
            {15, 7, "vOccupation", "What do you do?"},
            {16, 7, "vSickleCell", "Sickle cell genotype", "AA", "AS", "AC", "SS", "SC", "I don't know"},
            {17, 7, "vChildren", "Children", "I have children", "I don't have children",
                    "I want children", "I don't want children"},
            {18, 8, "vAnimalDescribe", "Which animal describes you?", "Lion – Brave and a born leader",
                    "Cat – Independent and curious", "Elephant – Wise and loyal", "Dog – Friendly and faithful",
                    "Bear – Calm and protective", "Dolphin – Playful and sociable"},
            {19, 9, "vLoveLanguage", "Your love languages", "Words of affirmation", "Acts of service",
                    "Receiving gifts", "Quality time", "Physical touch"},
            {20, 9, "vLookingForSomeone", "I am looking for someone who"},
    };

    private final Accounts accounts;
    private String baseUrl;
    /** Per user, per preference id: the answers as vPreferenceAnswer lists them. */
    private final Map<Integer, Map<Integer, JsonArray>> answers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextImageId = 1;

    Preferences(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(StandInServer server, HttpServer http) {
        baseUrl = server.baseUrl().replace("/api/v1/", "/");
        server.route("GET", "preferences/list", this::list);
        server.route("POST", "preferences/create-preferences", this::create);
        server.route("DELETE", "user/delete-image/", this::deleteImage);
        http.createContext("/files/", exchange -> {
            synchronized (server) {
                files(exchange);
            }
        });
    }

    /** The base URL of the file store, for the system property storage.upload.url. */
    public String filesUrl() {
        return baseUrl + "files";
    }

    /** The catalogue rows of a step (all rows when step is 0) with the user's answers. */
    private JsonArray questions(Accounts.User user, int step) {
        JsonArray list = new JsonArray();
        for (Object[] row : CATALOGUE) {
            int id = (Integer) row[0];
            if (step != 0 && (Integer) row[1] != step) continue;
            JsonArray choices = new JsonArray();
            for (int i = 4; i < row.length; i++) {
                JsonObject option = new JsonObject();
                option.addProperty("iOptionId", id * 100 + i - 3);
                option.addProperty("vOption", (String) row[i]);
                choices.add(option);
            }
            JsonObject item = new JsonObject();
            item.addProperty("iPreferenceId", id);
            item.addProperty("txPreference", (String) row[3]);
            item.addProperty("iProfileType", (Integer) row[1]);
            item.add("vPreferenceOption", choices);
            item.add("vPreferenceAnswer", answersOf(user, id));
            list.add(item);
        }
        return list;
    }

    /** A question of one answer always lists one (option id 0 and "" until answered). */
    private JsonArray answersOf(Accounts.User user, int id) {
        if (id == 12) return photos(user);
        JsonArray given = answers.computeIfAbsent(user.id, k -> new HashMap<>()).get(id);
        if (given != null || SEVERAL.contains(id)) return given == null ? new JsonArray() : given.deepCopy();
        JsonArray none = new JsonArray();
        none.add(answer(0, ""));
        return none;
    }

    private static JsonObject answer(int optionId, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("iOptionId", optionId);
        answer.addProperty("vAnswer", text);
        return answer;
    }

    private JsonArray photos(Accounts.User user) {
        JsonArray list = new JsonArray();
        JsonElement images = user.fields.get("vImage");
        if (images != null) {
            for (JsonElement image : images.getAsJsonArray()) {
                JsonObject fields = image.getAsJsonObject();
                list.add(answer(fields.get("iUserImageId").getAsInt(), fields.get("vImage").getAsString()));
            }
        }
        return list;
    }

    private JsonObject list(Request request) {
        Accounts.User user = accounts.session(request);
        if (user == null) return Accounts.expired();
        JsonObject data = new JsonObject();
        data.add("list", questions(user, request.intParam("tiIsProfileStep", 0)));
        JsonObject answer = StandInServer.respond(200, "Success");
        answer.add("responseData", data);
        return answer;
    }

    /** Stores a step's answers for the user, then moves the user on to the next step. */
    private JsonObject create(Request request) {
        Accounts.User user = accounts.session(request);
        if (user == null) return Accounts.expired();
        JsonElement step = request.json.get("tiIsProfileStep");
        if (step == null || step.isJsonNull() || step.getAsInt() < 1 || step.getAsInt() > 9) {
            return StandInServer.respond(400, "Unknown profile step");
        }
        JsonElement data = request.json.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                JsonObject given = element.getAsJsonObject();
                JsonElement value = given.get("vAnswer");
                store(user, given.get("iPreferenceId").getAsInt(), value == null || value.isJsonNull() ? "" : value.getAsString());
            }
        }
        if (step.getAsInt() < 9) {
            user.fields.addProperty("tiIsProfileStep", step.getAsInt() + 1);
        } else {
            user.fields.addProperty("tiIsProfileCompleted", 1);
        }
        JsonObject answer = StandInServer.respond(200, step.getAsInt() < 9 ? "Saved" : "Your profile is complete. Welcome to Melanin!");
        answer.add("responseData", user.fields.deepCopy());
        return answer;
    }

    /** Stores one answer as sent and fills the user's field from it. */
    void store(Accounts.User user, int id, String value) {
        Object[] row = null;
        for (Object[] candidate : CATALOGUE) if ((Integer) candidate[0] == id) row = candidate;
        if (row == null) return;
        if (id == 12) {
            addPhotos(user, value);
            return;
        }
        JsonArray list = new JsonArray();
        List<String> texts = new ArrayList<>();
        for (String part : SEVERAL.contains(id) ? value.split(",") : new String[]{value}) {
            if (part.trim().isEmpty() && SEVERAL.contains(id)) continue;
            int optionId = optionOf(row, part.trim());
            list.add(answer(optionId, part));
            texts.add(optionId == 0 ? part : (String) row[optionId % 100 + 3]);
        }
        answers.computeIfAbsent(user.id, k -> new HashMap<>()).put(id, list);
        String field = (String) row[2];
        String text = String.join(",", texts);
        if (id == 4) {
            user.password = value;
        } else if (id == 6) {
            String[] place = value.split("/", 3);
            user.fields.addProperty("dcLatitude", place[0]);
            user.fields.addProperty("dcLongitude", place.length > 1 ? place[1] : "");
            user.fields.addProperty("txAddress", place.length > 2 ? place[2] : "");
        } else if (row.length == 4 && (field.startsWith("i") || field.startsWith("ti"))) {
            Matcher number = Pattern.compile("-?\\d+").matcher(text);
            if (number.find()) user.fields.addProperty(field, Long.parseLong(number.group()));
            if (id == 2 && user.fields.has(field)) user.fields.addProperty("iAge", age(user.fields.get(field).getAsLong()));
        } else {
            user.fields.addProperty(field, text);
        }
    }

    /** The id of the row's option that the answer names, or 0 when it names none. */
    private static int optionOf(Object[] row, String value) {
        try {
            int optionId = Integer.parseInt(value);
            return optionId / 100 == (Integer) row[0] && optionId % 100 >= 1 && optionId % 100 + 3 < row.length ? optionId : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int age(long dobSeconds) {
        LocalDate born = Instant.ofEpochSecond(dobSeconds).atZone(ZoneOffset.UTC).toLocalDate();
        return Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    /** Adds the uploaded photos (names in the photo folder) to the user's images. */
    private void addPhotos(Accounts.User user, String names) {
        JsonArray images = user.fields.has("vImage") ? user.fields.getAsJsonArray("vImage") : new JsonArray();
        for (String name : names.split(",")) {
            if (name.trim().isEmpty()) continue;
            JsonObject image = new JsonObject();
            image.addProperty("iUserImageId", nextImageId++);
            image.addProperty("vImage", filesUrl() + "/" + PHOTO_FOLDER + name.trim());
            images.add(image);
        }
        user.fields.add("vImage", images);
    }

    /** Deletes one of the user's photos and its file. */
    private JsonObject deleteImage(Request request) {
        Accounts.User user = accounts.session(request);
        if (user == null) return Accounts.expired();
        JsonArray images = user.fields.has("vImage") ? user.fields.getAsJsonArray("vImage") : new JsonArray();
        for (int i = 0; i < images.size(); i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            if (String.valueOf(image.get("iUserImageId").getAsInt()).equals(request.pathTail)) {
                images.remove(i);
                files.remove(image.get("vImage").getAsString().substring(filesUrl().length() + 1));
                return StandInServer.respond(200, "The photo was deleted");
            }
        }
        return StandInServer.respond(400, "No such photo");
    }

    /** PUT stores the bytes under the path's key, GET serves them back. */
    private void files(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            files.put(key, exchange.getRequestBody().readAllBytes());
            body = new byte[0];
        } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(key)) {
            body = files.get(key);
            String type = URLConnection.guessContentTypeFromName(key);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
