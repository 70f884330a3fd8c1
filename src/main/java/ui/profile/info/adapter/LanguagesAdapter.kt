/*
 * Turns a list of language strings into RecyclerView rows. getItemCount gives the row count,
 * onCreateViewHolder inflates one binding per row from the adapter's own context, and
 * onBindViewHolder puts the string at the row's position into it.
 */
package ui.profile.info.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garreria.melanin.binding.LanguageItemBinding

/**
 * Shows each language as a text chip (item_languages).
 */
class LanguagesAdapter(
    private val context: Context,
    private val items: ArrayList<String>
) : RecyclerView.Adapter<LanguagesAdapter.LanguageViewHolder>() {

    inner class LanguageViewHolder(val binding: LanguageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(LanguageItemBinding.inflate(LayoutInflater.from(context)))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The string is shown exactly as stored in items; an empty string gives an empty chip.
        holder.binding.languageText.text = items[position]
    }
}
