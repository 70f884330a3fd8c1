/*
 * Shows new matches as avatar rows, loading each user's first profile picture behind a spinning
 * progress placeholder and falling back to a bundled avatar. onBindViewHolder chooses between the
 * two paths and loadImage builds the Glide request. Row taps report the bound position to
 * callback.
 */
package com.garreria.melanin.views.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.base.network.model.LikelistResponseFields
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.binding.ItemMatchesBinding
import com.garreria.melanin.utils.logError

class NewMatchesAdapter(
    private val items: ArrayList<LikelistResponseFields>,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<NewMatchesAdapter.MatchViewHolder>() {

    inner class MatchViewHolder(val binding: ItemMatchesBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        val itemBinding =
            ItemMatchesBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return MatchViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        items[position].apply {
            // Only the first picture is loaded. With none, the row shows the default avatar.
            if (!this.vProfilePic.isNullOrEmpty()) {
                loadImage(this.vProfilePic?.get(0)?.vImage, holder)
            } else {
                // Clearing first cancels any pending load from the item this recycled holder
                // showed before, which could otherwise finish after the default avatar is set.
                Glide.with(holder.itemView.context).clear(holder.binding.avatarImage)
                holder.binding.avatarImage.setImageResource(R.drawable.ic_hh_user_avataar)
            }
        }
        holder.binding.itemRoot.setOnClickListener {
            // position is captured at bind time, so it can be out of date if items move without a
            // rebind.
            callback(position)
        }
    }

    private fun loadImage(userImg: String?, holder: MatchViewHolder) {
        try {
            // These options become defaults on the context's RequestManager, so they also apply to
            // later loads made through it. The request-level placeholder below overrides this
            // placeholder.
            val requestOptions = RequestOptions().placeholder(R.drawable.ic_hh_user_avataar).circleCrop()
            // A spinner drawable shown while the image loads; it animates only after start is
            // called.
            val circularProgressDrawable = CircularProgressDrawable(holder.itemView.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            val requestManager = Glide.with(holder.itemView.context)
            requestManager.applyDefaultRequestOptions(requestOptions)
            requestManager
                .load(userImg)
                .centerCrop()
                .placeholder(circularProgressDrawable).into(holder.binding.avatarImage)
        } catch (e: Exception) {
            // Any exception while building the request is logged, and the avatar keeps whatever it
            // showed before.
            logError(e.stackTrace)
        }
    }

    /**
     * Every row returns the same layout id as its view type, so there is only one type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_matches
    }
}
