// Stand-in for Play Billing's PurchaseHistoryRecord (see BillingClient.java).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String sku;
    private final String purchaseToken;

    PurchaseHistoryRecord(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord(" + sku + ", " + purchaseToken + ")";
    }
}
