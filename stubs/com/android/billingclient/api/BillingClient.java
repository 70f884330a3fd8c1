// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing). No single
// served version has every member the app calls (Purchase.getSku left in 4.0, queryPurchases came
// later), and the real client needs the Play Store app. This one keeps the Play account's purchases
// in memory and answers UNPAID: a purchase flow ends with USER_CANCELED and no purchase, so every
// query finds none. Only test code may call setPaidForTest(true) to let the flow end with a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The Play account: every purchase made and those still owned, shared by all clients. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<Purchase> history = new ArrayList<>();
    private static volatile boolean paid = false;

    /**
     * Test hook, called by test code alone: with true the purchase flow ends with the purchase as
     * if the user had paid; either call starts from an account with no purchases.
     */
    public static void setPaidForTest(boolean paidForTest) {
        synchronized (owned) {
            owned.clear();
            history.clear();
        }
        paid = paidForTest;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult notReady() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static List<Purchase> of(List<Purchase> list, String type) {
        List<Purchase> found = new ArrayList<>();
        synchronized (owned) {
            for (Purchase p : list) {
                if (p.type.equals(type)) found.add(p);
            }
        }
        return found;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onSkuDetailsResponse(notReady(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku, params.type));
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return notReady();
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        } else {
            SkuDetails sku = params.skuDetails;
            Purchase purchase = new Purchase(sku.getSku(), sku.type, UUID.randomUUID().toString(), System.currentTimeMillis());
            synchronized (owned) {
                owned.add(purchase);
                history.add(purchase);
            }
            List<Purchase> bought = new ArrayList<>(Collections.singletonList(purchase));
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(notReady(), null);
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), of(owned, skuType));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        Purchase.PurchasesResult result = queryPurchases(skuType);
        List<Purchase> list = result.getPurchasesList() == null ? new ArrayList<>() : result.getPurchasesList();
        main.post(() -> responseListener.onQueryPurchasesResponse(result.billingResult, list));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onPurchaseHistoryResponse(notReady(), null));
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase p : of(history, skuType)) records.add(new PurchaseHistoryRecord(p.getSku(), p.getPurchaseToken()));
        main.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned") : notReady();
        synchronized (owned) {
            for (Purchase p : owned) {
                if (ready && p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.acknowledged = true;
                    result = new BillingResult(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult answer = result;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.purchaseToken;
        BillingResult result;
        if (!ready) {
            result = notReady();
        } else if (token == null || token.isEmpty()) {
            result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Purchase token must be set");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
            synchronized (owned) {
                for (Purchase p : owned) {
                    if (p.getPurchaseToken().equals(token)) {
                        owned.remove(p);
                        result = new BillingResult(BillingResponseCode.OK, "");
                        break;
                    }
                }
            }
        }
        BillingResult answer = result;
        main.post(() -> responseListener.onConsumeResponse(answer, token));
    }
}
