/*
 * Part of the server stand-in (see StandInServer): the users, keyed by ISD code and mobile number,
 * their sessions and one-time codes. The SMS gateway is stood in for by a log of the texts it
 * would send (`sentSms`, also printed), in the form the app's SMS receiver reads.
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    static final String SMS_PREFIX = "Welcome to Melanin Matchmaker : One-time Pin code (OTP) is ";

    public static class User {
        public final int id;
        public final String isd;
        public final String mobile;
        public String password;
        public String token;
        /** The profile as UserResponseFields names it. */
        public final JsonObject fields = new JsonObject();

        User(int id, String isd, String mobile) {
            this.id = id;
            this.isd = isd;
            this.mobile = mobile;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byNumber = new HashMap<>();
    private final Map<String, User> bySession = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** Numbers whose forgot-password code was verified, so a new password may be set. */
    private final Map<String, Boolean> passwordResets = new HashMap<>();
    public final List<String> sentSms = new ArrayList<>();
    private int nextId = 1;

    void register(StandInServer server) {
        server.route("POST", "user/signup", this::signUp);
        server.route("POST", "user/verify-otp", this::verifyOtp);
        server.route("POST", "user/signin", this::signIn);
        server.route("POST", "user/request-for-otp-forgotpassword", this::forgotPassword);
        server.route("POST", "user/update-password", this::updatePassword);
    }

    private static String key(String isd, String mobile) {
        return String.valueOf(isd).trim() + " " + String.valueOf(mobile).trim();
    }

    /** The signed-in user of a request, or null when its session token is unknown. */
    public User session(Request request) {
        String token = request.bearer();
        return token == null ? null : bySession.get(token);
    }

    /** The user whose session token this is, or null. */
    public User sessionUser(String token) {
        return bySession.get(token);
    }

    /** Every user, for routes that go over all of them. */
    public java.util.Collection<User> users() {
        return byNumber.values();
    }

    public User user(String isd, String mobile) {
        return byNumber.get(key(isd, mobile));
    }

    /** Creates a user directly (as test code or another client would have signed up). */
    public User create(String isd, String mobile, String password) {
        User user = new User(nextId++, isd, mobile);
        user.password = password;
        user.fields.addProperty("iUserId", user.id);
        user.fields.addProperty("vISDCode", isd);
        user.fields.addProperty("vMobileNumber", mobile);
        startSession(user);
        user.fields.addProperty("eJabberId", String.valueOf(user.id));
        user.fields.addProperty("tiIsProfileStep", 1);
        user.fields.addProperty("tiIsProfileCompleted", 0);
        user.fields.addProperty("tiIsAcceptPush", 1);
        user.fields.addProperty("tiIsPremiumUser", 0);
        user.fields.addProperty("tiIsVideoCallPurchased", 0);
        byNumber.put(key(isd, mobile), user);
        return user;
    }

    /** Gives the user a new session token. */
    private void startSession(User user) {
        user.token = UUID.randomUUID().toString();
        user.fields.addProperty("vAccessToken", user.token);
        bySession.put(user.token, user);
    }

    /** Ends the user's session: its token is refused until the user signs in again. */
    public void signOut(User user) {
        bySession.remove(user.token);
    }

    /** Forgets the user: the number is unknown again and its session ends. */
    public void delete(User user) {
        signOut(user);
        byNumber.remove(key(user.isd, user.mobile));
    }

    private void sendCode(String isd, String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(key(isd, mobile), code);
        String sms = SMS_PREFIX + code + " and it is valid for 2 minutes.";
        sentSms.add(sms);
        System.out.println("SMS to " + isd + mobile + ": " + sms);
    }

    /** The last code sent to a number (what its SMS says). */
    public String lastCode(String isd, String mobile) {
        return pendingCodes.get(key(isd, mobile));
    }

    private JsonObject numberAnswer(int code, String message, String isd, String mobile) {
        JsonObject answer = StandInServer.respond(code, message);
        JsonObject data = new JsonObject();
        data.addProperty("vISDCode", isd);
        data.addProperty("vMobileNumber", mobile);
        answer.add("responseData", data);
        return answer;
    }

    /** A new number gets a code (200); a known one is asked for its password (202). */
    private JsonObject signUp(Request request) {
        String isd = request.param("vISDCode");
        String mobile = request.param("vMobileNumber");
        if (isd == null || mobile == null || mobile.isBlank()) {
            return StandInServer.respond(400, "Please enter a mobile number");
        }
        if (user(isd, mobile) != null) {
            return numberAnswer(202, "Please enter your password", isd, mobile);
        }
        sendCode(isd, mobile);
        return numberAnswer(200, "The code was sent to your number", isd, mobile);
    }

    private JsonObject userAnswer(String message, User user) {
        JsonObject answer = StandInServer.respond(200, message);
        answer.add("responseData", user.fields.deepCopy());
        return answer;
    }

    /** Checks the code; a new number becomes a user at profile step 1. */
    private JsonObject verifyOtp(Request request) {
        String isd = request.param("vISDCode");
        String mobile = request.param("vMobileNumber");
        String expected = pendingCodes.get(key(isd, mobile));
        String given = request.param("iOTP");
        if (expected == null || given == null || Integer.parseInt(expected) != parseOrMinus(given)) {
            return StandInServer.respond(400, "The code is not valid");
        }
        pendingCodes.remove(key(isd, mobile));
        User user = user(isd, mobile);
        if (user == null) {
            user = create(isd, mobile, null);
        } else {
            passwordResets.put(key(isd, mobile), true);
        }
        return userAnswer("Verified", user);
    }

    private static int parseOrMinus(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject signIn(Request request) {
        User user = user(request.param("vISDCode"), request.param("vMobileNumber"));
        if (user == null || user.password == null || !user.password.equals(request.param("vPassword"))) {
            return StandInServer.respond(400, "The mobile number or password is not valid");
        }
        if (sessionUser(user.token) != user) startSession(user);
        return userAnswer("Signed in", user);
    }

    private JsonObject forgotPassword(Request request) {
        String isd = request.param("vISDCode");
        String mobile = request.param("vMobileNumber");
        if (user(isd, mobile) == null) {
            return StandInServer.respond(400, "This mobile number is not registered");
        }
        sendCode(isd, mobile);
        return StandInServer.respond(200, "The code was sent to your number");
    }

    private JsonObject updatePassword(Request request) {
        String isd = request.param("vISDCode");
        String mobile = request.param("vMobileNumber");
        User user = user(isd, mobile);
        if (user == null || passwordResets.remove(key(isd, mobile)) == null) {
            return StandInServer.respond(400, "Please verify your number first");
        }
        user.password = request.param("vPassword");
        return StandInServer.respond(200, "Your password was changed");
    }

    /** Answers 203 (the app's expired session) for a request without a known session. */
    static JsonObject expired() {
        return StandInServer.respond(203, "Your session has expired");
    }
}
