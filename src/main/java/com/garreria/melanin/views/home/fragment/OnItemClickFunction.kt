package com.garreria.melanin.views.home.fragment

import android.view.View
import com.base.network.model.DiscoverlistResponseFields

/**
 * All four arguments pass in order to showFullScreenImages; p4 is never invoked here, only handed on.
 */
class OnItemClickFunction(private val receiver: HomeFragment) :
    (DiscoverlistResponseFields, View, Int, (pos: Int) -> Unit) -> Unit {
    override fun invoke(
        p1: DiscoverlistResponseFields,
        p2: View,
        p3: Int,
        p4: (pos: Int) -> Unit
    ) {
        receiver.showFullScreenImages(p1, p2, p3, p4)
    }
}
