/*
 * Lists PreferenceOptions as single-choice rows, each showing a title, an option text and an icon
 * that getAnimalIconRes picks from the full vOption. The chosen index is kept in selectedPosition.
 * Every bind copies it into the item's isSelected before bind hands the item to the data binding.
 * A click updates it, reports the position through callback and rebinds all rows.
 */
package com.garreria.melanin.views.login.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garreria.melanin.R
import com.garreria.melanin.binding.ItemAnimalBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.utils.getAnimalIconRes

class DescribeAnimalAdapter(private val items: ArrayList<PreferenceOptions>,private val callback:(Int)->Unit) :
    RecyclerView.Adapter<DescribeAnimalAdapter.DescribeAnimalViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    var selectedPosition: Int = 0

    inner class DescribeAnimalViewHolder(val binding: ItemAnimalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: PreferenceOptions) {
            binding.options = data
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: DescribeAnimalViewHolder, position: Int) {
        // Writes into the caller's items list, so the caller sees the same isSelected flags once
        // the rows are bound.
        items[position].isSelected = selectedPosition == holder.adapterPosition
        // vOption must be non-null, or the !! below throws. It must also contain an en dash, not a
        // hyphen, or the option text is empty. For example, "Lion – Brave" gives title "Lion" and option
        // "Brave".
        val split = items[position].vOption?.split("–")
        holder.binding.tvTitle.text = split?.get(0)?.trim() ?: ""
        holder.binding.tvOption.text = split?.getOrNull(1)?.trim() ?: ""
        holder.itemView.findViewById<AppCompatImageView>(R.id.imgSymbol)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    getAnimalIconRes(items[position].vOption!!)
                )
            )

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A row that is being removed or is not yet laid out has no adapter position.
                // Ignoring the click keeps -1 from being recorded as the selection.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                selectedPosition = holder.adapterPosition
                callback.invoke(holder.adapterPosition)
                // Rebinds every row so the row that was selected before clears its isSelected
                // flag.
                notifyDataSetChanged()
            }
        })
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescribeAnimalViewHolder {
        val bind = ItemAnimalBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DescribeAnimalViewHolder(bind)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the layout id as the view type. Every row gets the same type, and
        // onCreateViewHolder ignores it.
        return R.layout.item_animal
    }
}
