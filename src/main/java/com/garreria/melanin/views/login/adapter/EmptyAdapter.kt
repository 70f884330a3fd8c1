/*
 * Declares an abstract RecyclerView adapter whose rows use the inner EmptyViewHolder, leaving
 * creation, binding and counting to subclasses.
 */
package com.garreria.melanin.views.login.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.EmptyViewHolder>() {
    fun bindPosition(position: Int) {
        throw NullPointerException()
    }

    inner class EmptyViewHolder protected constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
