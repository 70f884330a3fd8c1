package com.garreria.melanin.views.home.fragment

import com.base.network.model.DiscoverlistResponseFields

/**
 * Each reported profile goes straight to HomeFragment.showReportDialog, keeping a reference to that
 * fragment.
 */
class ReportUserFunction(private val receiver: HomeFragment) :
    (DiscoverlistResponseFields) -> Unit {
    override fun invoke(p1: DiscoverlistResponseFields) {
        receiver.showReportDialog(p1)
    }
}
