/*
 * Part of the server stand-in (see StandInServer): the passes bought in the app. The app reports
 * each purchase with transaction/create-transaction; the transaction is recorded for the session's
 * user and the user gets what its subscription type buys, under the names UserResponseFields
 * reads. The store's receipt can't be checked here: the billing stand-in has no server side.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Transactions {
    private final Accounts accounts;
    /** The transactions recorded, as sent, with the user's iUserId. */
    public final List<JsonObject> recorded = new ArrayList<>();

    Transactions(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(StandInServer server) {
        server.route("POST", "transaction/create-transaction", this::create);
    }

    private JsonObject create(Request request) {
        Accounts.User user = accounts.session(request);
        if (user == null) return Accounts.expired();
        int type = request.intParam("tiSubscriptionType", 0);
        String receipt = request.param("txReceiptData");
        if (type < 1 || type > 8 || receipt == null || receipt.isBlank()) {
            return StandInServer.respond(400, "The transaction is not valid");
        }
        JsonObject fields = user.fields;
        switch (type) {
            case 1: // direct message pass: one more chat to start
                int count = fields.has("iChatInitiateCount") && !fields.get("iChatInitiateCount").isJsonNull()
                        ? fields.get("iChatInitiateCount").getAsInt() : 0;
                fields.addProperty("iChatInitiateCount", count + 1);
                break;
            case 2:
                fields.addProperty("iIsFilterPurchased", 1);
                fields.addProperty("txFilterPurchased", receipt);
                break;
            case 3: // boost: the app reads it from the store's subscriptions
                break;
            case 4:
                fields.addProperty("tiIsIncognitoPurchased", 1);
                fields.addProperty("txIncognitoPurchased", receipt);
                break;
            case 5:
                fields.addProperty("tiIsRewindPurchased", 1);
                break;
            case 6:
                fields.addProperty("tiIsWorldWidePassPurchased", 1);
                break;
            case 7:
                fields.addProperty("tiIsVideoCallPurchased", 1);
                break;
            default:
                fields.addProperty("tiIsPremiumUser", 1);
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("iUserId", user.id);
        for (String name : new String[]{"vProductId", "tiStatus", "iTransactionTime", "tiSubscriptionType", "tiPlatform", "txReceiptData", "iExpiredAt"}) {
            if (request.param(name) != null) transaction.addProperty(name, request.param(name));
        }
        recorded.add(transaction);
        return OwnProfile.userAnswer("Your purchase was recorded", user);
    }
}
