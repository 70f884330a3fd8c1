/*
 * Lists report reasons in a RecyclerView, handing each item to the row's data-binding variable and
 * reporting the tapped position to callback.
 */
package com.garreria.melanin.views.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.ReportReasonlistResponseFields
import com.garreria.melanin.binding.ItemReportReasonBinding

class ReportReasonAdapter(
    private val items: ArrayList<ReportReasonlistResponseFields>,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder>() {

    inner class ReasonViewHolder(val binding: ItemReportReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ReportReasonlistResponseFields) {
            // Setting the variable lets the layout's binding expressions read the item's fields,
            // and the views update on the next binding pass.
            binding.reason = data
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReasonViewHolder {
        val itemBinding = ItemReportReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReasonViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        // The item is fetched by adapterPosition, while the click below uses the bind-time
        // position. The two agree until items change without a rebind.
        val item = items[holder.adapterPosition]
        item.let {
            holder.bind(it)
        }
        holder.itemView.setOnClickListener {
            callback(position)
        }
    }
}
