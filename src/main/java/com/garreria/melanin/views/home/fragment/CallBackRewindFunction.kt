package com.garreria.melanin.views.home.fragment

/**
 * The Int reaches HomeFragment.clickActionButton unchanged; no range check is made here.
 */
class CallBackRewindFunction(private val receiver: HomeFragment) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.clickActionButton(p1)
    }
}
