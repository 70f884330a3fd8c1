/*
 * Lists PreferenceOptions and lets the user toggle at most two of them. The choice is kept as
 * string option ids in the selectedItems list passed in by the caller, and because that same list
 * object is mutated, the caller sees each change. Binding colours each row from that list. A click
 * adds or removes the row's id, reports the position through callback, then rebinds every row.
 */
package com.garreria.melanin.views.login.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.R
import com.garreria.melanin.binding.ItemMultiSelectedPreferenceBinding
import com.garreria.melanin.models.PreferenceOptions

class PreferenceMultiSelectorAdapter(
    private val items: ArrayList<PreferenceOptions>,
    private val selectedItems: ArrayList<String>,
    private val callback: (position: Int) -> Unit
) :
    RecyclerView.Adapter<PreferenceMultiSelectorAdapter.MultiSelectorViewHolder>() {

    override fun onBindViewHolder(holder: MultiSelectorViewHolder, position: Int) {

        // Membership is tested on iOptionId.toString(), so selectedItems must hold ids in that
        // string form for rows to show as selected.
        if (selectedItems.contains(items[holder.adapterPosition].iOptionId.toString())) {

            holder.binding.tvData.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_radio_yello)
            holder.binding.tvData.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
        } else {
            holder.binding.tvData.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_radio_gray)
            holder.binding.tvData.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorBlack))
        }
        holder.itemView.setOnClickListener {
            // A holder being laid out or removed reports NO_POSITION (-1), which would otherwise
            // index items out of range.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectedItems?.contains(items[holder.adapterPosition].iOptionId.toString())!!) {
                selectedItems?.remove(items[holder.adapterPosition].iOptionId.toString())
            } else {
                // With "3" and "7" already selected, tapping a third option only shows the limit
                // toast and leaves the list unchanged. Accepted ids are inserted at the front, so
                // the newest choice is at index 0.
                if (selectedItems?.size!! < 2) {
                    selectedItems?.add(index = 0, element = items[holder.adapterPosition].iOptionId.toString())
                }else{
                    Toast.makeText(holder.itemView.context,holder.itemView.context.resources.getString(R.string.msg_love_lan_max_alert), Toast.LENGTH_SHORT).show()
                }
            }
            onItemToggled(holder.adapterPosition)

            // The callback runs after every click, including one where the limit blocked the
            // addition.
            callback(holder.adapterPosition)
            // A full refresh rebinds every row, so each row's background and text colour follow
            // the updated selectedItems.
            notifyDataSetChanged()
        }

        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectorViewHolder {
        return MultiSelectorViewHolder(
            ItemMultiSelectedPreferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun onItemToggled(position: Int) {

    }

    /**
     * Every row returns the same layout id, so the RecyclerView treats all rows as one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_multi_selected_preference
    }

    /* selector view holder*/
    inner class MultiSelectorViewHolder(val binding: ItemMultiSelectedPreferenceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the new options value at once instead of on the next
         * frame, so a recycled row never briefly shows the previous item.
         */
        fun bind(data: PreferenceOptions) {
            binding.options = data
            binding.executePendingBindings()
        }
    }
}
