/*
 * Binds like-list entries into RecyclerView rows, each showing name and age, distance, the first
 * profile picture and a verified badge. Row views are found by id through ViewIds on the item view
 * rather than through the binding object. Taps report the row's current adapter position to
 * callback.
 */
package com.garreria.melanin.views.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.LikelistResponseFields
import com.bumptech.glide.Glide
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.binding.ItemStarsBinding

class LikeAdapter(
    private val items: ArrayList<LikelistResponseFields>,
    private val callback: (Int) -> Unit
) :
    RecyclerView.Adapter<LikeAdapter.LikeViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LikeViewHolder {
        val itemBinding =
            ItemStarsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return LikeViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size


    /**
     * Fields are read through adapterPosition rather than the bound position. The size check skips
     * filling the row when that position falls outside items.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LikeViewHolder, position: Int) {
        holder.apply {
            itemView.apply {
                if (adapterPosition < items.size) {
                    // Name and age are joined with a comma and no space, so an age of 30 gives
                    // "<name>,30".
                    findViewById<AppCompatTextView>(ViewIds.tvName).text =
                        items[adapterPosition].vName + "," + items[adapterPosition].iAge
                    // A distance of zero counts as unknown and shows the string resource. Any
                    // other value is shown as a whole number with a fixed English suffix, so 12
                    // gives "12 miles away".
                    if (items[adapterPosition].iDistance == 0) {
                        findViewById<AppCompatTextView>(ViewIds.tvDistance).text =
                            context.getString(R.string.lbl_distance_away_unknown)
                    } else {
                        findViewById<AppCompatTextView>(ViewIds.tvDistance).text =
                            items[adapterPosition].iDistance.toString() + " miles away"
                    }
                    // Only the first picture of vProfilePic is loaded. A null or empty list loads
                    // the placeholder through Glide instead, which replaces any earlier request on
                    // a recycled row.
                    when (!items[adapterPosition].vProfilePic.isNullOrEmpty()) {
                        true -> {
                            Glide.with(context).load(items[adapterPosition].vProfilePic?.get(0)?.vImage).centerCrop()
                                .into(findViewById<AppCompatImageView>(ViewIds.ivProfile))
                        }
                        false -> {
                            Glide.with(context).load(R.drawable.ic_placeholder).centerCrop()
                                .into(
                                    findViewById<AppCompatImageView>(ViewIds.ivProfile)
                                )
                        }
                    }

                    val imgVerify: ImageView = findViewById(ViewIds.imgVerify)

                    // The badge shows only for an exact, case-sensitive "Verified". A null value
                    // or any other text hides it, so a recycled row never keeps an earlier badge.
                    if (items[adapterPosition].tiIsProfileVerifiedByAdmin.equals("Verified")) {
                        imgVerify.visibility = View.VISIBLE
                    } else {
                        imgVerify.visibility = View.GONE
                    }
                }
            }
        }

        // The position is read when the tap happens, not at bind time, so it follows later inserts
        // or removals without a rebind.
        holder.itemView.setOnClickListener {
            callback(holder.adapterPosition)
        }
    }

    /**
     * Keeps no field for the binding; rows are filled by findViewById on itemView.
     */
    inner class LikeViewHolder(binding: ItemStarsBinding) : RecyclerView.ViewHolder(binding.root)
}
