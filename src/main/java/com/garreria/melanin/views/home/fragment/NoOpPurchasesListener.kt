package com.garreria.melanin.views.home.fragment

import com.android.billingclient.api.g_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.m

// Billing listener that ignores every update it receives.
object NoOpPurchasesListener : m {

    override fun g(responseCode: g_2, purchases: List<j_2>?){

    }
}
