/*
 * Shows PreferenceOptions as single-choice rows. Each bind sets the item's isSelected from
 * selectedPosition. A click stores the new position, passes it to callback and rebinds all rows.
 */
package com.garreria.melanin.views.login.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garreria.melanin.R
import com.garreria.melanin.binding.ItemPreferenceBinding
import com.garreria.melanin.models.PreferenceOptions

class LookingGenderSelectorAdapter(private val items: ArrayList<PreferenceOptions>,private val callback:(Int)->Unit) :
    RecyclerView.Adapter<LookingGenderSelectorAdapter.LookingGenderViewHolder>() {

    /**
     * -1 matches no row, so nothing is selected until the first click.
     */
    var selectedPosition = -1

    inner class LookingGenderViewHolder(private val binding:ItemPreferenceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: PreferenceOptions) {
            binding.options = data
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: LookingGenderViewHolder, position: Int) {
        items[position].isSelected = selectedPosition ==  holder.adapterPosition
        holder.itemView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // A click on a row without an adapter position, such as one being removed, is
                // dropped.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                selectedPosition = holder.adapterPosition
                callback.invoke(holder.adapterPosition)
                // A full rebind is needed so the row selected before has its isSelected reset to
                // false.
                notifyDataSetChanged()
            }
        })
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LookingGenderViewHolder {
        val bind = ItemPreferenceBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return LookingGenderViewHolder(bind)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_preference
    }
}
