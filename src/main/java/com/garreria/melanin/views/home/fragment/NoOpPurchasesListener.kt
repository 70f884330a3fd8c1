package com.garreria.melanin.views.home.fragment

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

// Billing listener that ignores every update it receives.
object NoOpPurchasesListener : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(responseCode: BillingResult, purchases: List<Purchase>?){

    }
}
