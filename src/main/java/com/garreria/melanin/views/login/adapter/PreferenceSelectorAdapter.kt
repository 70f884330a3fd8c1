/*
 * Shows PreferenceOptions as a single-choice list. On every bind, each item's isSelected flag is
 * set from whether its position equals selectedPosition, and only then is the item handed to the
 * binding. A click stores the new position, reports it through callback and rebinds all rows.
 */
package com.garreria.melanin.views.login.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.R
import com.garreria.melanin.binding.ItemPreferenceBinding
import com.garreria.melanin.models.PreferenceOptions

class PreferenceSelectorAdapter(
    private val items: ArrayList<PreferenceOptions>,
    private val callback: (position: Int) -> Unit
) :
    RecyclerView.Adapter<PreferenceSelectorAdapter.SelectorViewHolder>() {

    /**
     * Starts at 0, so the first item is shown as chosen until a click or outside code changes this
     * public value.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        if (holder.adapterPosition < items.size)
            // Because the flag is recomputed on each bind, the full refresh after a click clears
            // the previously chosen row and marks the clicked one.
            items[holder.adapterPosition].isSelected =
                this@PreferenceSelectorAdapter.selectedPosition == holder.adapterPosition

        holder.itemView.setOnClickListener {

            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = clickedPosition

            callback(clickedPosition)
            // notifyDataSetChanged is needed so the old row is rebound too; refreshing only the
            // clicked row would leave two items flagged.
            notifyDataSetChanged()
        }

        holder.bind(items[holder.adapterPosition])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
        return SelectorViewHolder(
            ItemPreferenceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_preference
    }

    /* selector view holder*/
    inner class SelectorViewHolder(private val binding: ItemPreferenceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: PreferenceOptions) {
            binding.options = data
            binding.executePendingBindings()
        }
    }
}
