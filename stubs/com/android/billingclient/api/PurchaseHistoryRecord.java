// Stand-in for Play Billing's PurchaseHistoryRecord (see BillingClient.java).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
