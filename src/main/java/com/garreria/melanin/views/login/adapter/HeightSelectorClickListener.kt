/*
 * On a click, passes the holder's current adapter position to the adapter's bindPosition; both
 * lateinit fields must be assigned before that.
 */
package com.garreria.melanin.views.login.adapter

import android.view.View

internal class HeightSelectorClickListener : View.OnClickListener {
    lateinit var adapter: EmptyAdapter
    lateinit var holder: EmptyAdapter.EmptyViewHolder
    override fun onClick(v: View?) {
        adapter.bindPosition(holder.adapterPosition)
        throw NullPointerException()
    }
}
