/*
 * Turns a list of CustomBasicInfo entries into RecyclerView rows. The RecyclerView asks
 * getItemCount for the row count, onCreateViewHolder inflates one binding per row from the
 * adapter's own context, and onBindViewHolder fills that row from the entry at its position.
 */
package ui.profile.info.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.binding.BasicInfoItemBinding
import com.garreria.melanin.models.CustomBasicInfo

/**
 * Shows each basic-info entry as an icon with its text (item_basicinfo).
 */
class BasicInfoAdapter(
    private val context: Context,
    private val items: ArrayList<CustomBasicInfo>
) : RecyclerView.Adapter<BasicInfoAdapter.BasicInfoViewHolder>() {

    inner class BasicInfoViewHolder(val binding: BasicInfoItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicInfoViewHolder =
        BasicInfoViewHolder(BasicInfoItemBinding.inflate(LayoutInflater.from(context)))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BasicInfoViewHolder, position: Int) {
        // Both views read items at the same position, so a row always shows the imageName and text
        // of one entry; the list is held as given, so changes to it show only once the rows are
        // bound again.
        holder.binding.imageIcon.setImageDrawable(items[position].imageName)
        holder.binding.textTitle.text = items[position].text
    }
}
