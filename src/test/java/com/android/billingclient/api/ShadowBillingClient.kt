// The tests' paid Play Billing: a Robolectric shadow over the billing stand-in (stubs/, which always
// answers unpaid), registered by PassesTest. After setPaid(true) a purchase flow ends with a
// purchase of the SKU the app asked for, kept in an in-memory account that the queries add to the
// stand-in's answer, acknowledge marks and consume empties; all else the stand-in answers.
// It lies in the stand-in's package to reach its package-private members.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.UUID

@Implements(BillingClient::class)
class ShadowBillingClient {
    @RealObject
    private lateinit var client: BillingClient
    private val main = Handler(Looper.getMainLooper())
    private val standIn get() = reflector(StandIn::class.java, client)

    @Implementation
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!paid) return standIn.launchBillingFlow(activity, params)
        val purchase = Purchase(params.skuDetails.sku, UUID.randomUUID().toString(), System.currentTimeMillis())
        owned.add(purchase)
        val listener = standIn.getListener()
        main.post { listener.onPurchasesUpdated(ok(), mutableListOf(purchase)) }
        return ok()
    }

    @Implementation
    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        standIn.queryPurchases(skuType).apply { purchasesList?.addAll(owned) }

    @Implementation
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val mine = owned.filter { it.purchaseToken == params.purchaseToken }
        if (mine.isEmpty()) return standIn.acknowledgePurchase(params, listener)
        mine.forEach { it.acknowledged = true }
        main.post { listener.onAcknowledgePurchaseResponse(ok()) }
    }

    @Implementation
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        if (!owned.removeIf { it.purchaseToken == params.purchaseToken }) return standIn.consumeAsync(params, listener)
        main.post { listener.onConsumeResponse(ok(), params.purchaseToken) }
    }

    @ForType(BillingClient::class)
    interface StandIn {
        @Accessor("listener")
        fun getListener(): PurchasesUpdatedListener

        @Direct
        fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

        @Direct
        fun queryPurchases(skuType: String): Purchase.PurchasesResult

        @Direct
        fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

        @Direct
        fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener)
    }

    companion object {
        private val owned = mutableListOf<Purchase>()
        private var paid = false

        private fun ok() = BillingResult(BillingClient.BillingResponseCode.OK, "")

        /** With true a purchase flow ends with the purchase; either call starts from an account with no purchases. */
        @JvmStatic
        fun setPaid(paid: Boolean) {
            owned.clear()
            this.paid = paid
        }
    }
}
