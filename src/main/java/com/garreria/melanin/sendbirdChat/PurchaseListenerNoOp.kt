/*
 * Implements the billing purchases-updated callback by ignoring every result it receives, for
 * billing clients that need a listener but act on no purchase update.
 */
package com.garreria.melanin.sendbirdChat

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

object PurchaseListenerNoOp : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // NOP
    }
}
