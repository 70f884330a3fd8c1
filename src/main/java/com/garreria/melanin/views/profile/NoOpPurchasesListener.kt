/*
 * Purchase update listener that drops every update it receives; it is given to the billing client
 * builder.
 */
package com.garreria.melanin.views.profile

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

internal object NoOpPurchasesListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) = Unit
}
