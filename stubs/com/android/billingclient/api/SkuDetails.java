// Stand-in for Play Billing's SkuDetails (see BillingClient.java): the details of a SKU the app
// asked for; the app reads its id alone.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
