/*
 * Shows each key visual view state as one RecyclerView page. ListAdapter diffs each submitted list
 * with the nested callback, which matches items by haId and compares contents by equality. Binding
 * fills the title, demo badge, state text and its tint, a Glide-loaded image with an optional
 * colour overlay, and the brand logo.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.SwipeableKeyVisualBinding

class KeyVisualAdapter(private val context: Context) : ListAdapter<SwipeableKeyVisualViewState, KeyVisualAdapter.KeyVisualViewHolder>(KeyVisualDiffCallback()) {

    class KeyVisualViewHolder(val binding: SwipeableKeyVisualBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView attaches holder views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyVisualViewHolder = KeyVisualViewHolder(
        SwipeableKeyVisualBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onBindViewHolder(holder: KeyVisualViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            titleText.text = item.title
            demoBadgeText.visibility = if (item.isDemoBadgeVisible) View.VISIBLE else View.GONE
            val stateString: String? = item.stateText?.extract(stateText.context)
            this.stateText.text = stateString
            // State text is hidden when it is null or resolves to a blank string.
            this.stateText.visibility = if (stateString.isNullOrBlank()) { View.GONE } else { View.VISIBLE }
            val stateColorTint: Int? = item.stateColor.extract(context)
            // A null colour sets a null tint list, which removes any tint left by an earlier item.
            this.stateText.backgroundTintList = stateColorTint?.let { ColorStateList.valueOf(it) }
            // Holders are recycled. Without the else branch, a previous item's image or pending
            // Glide load could stay on an item that has no uri.
            item.imageUri?.let {
                Glide.with(keyVisualImage).load(it).into(this.keyVisualImage)
            } ?: run {
                Glide.with(keyVisualImage).clear(keyVisualImage)
                keyVisualImage.setImageDrawable(null)
            }
            val overlayColor: Int? = item.imageOverlayColor.extract(context)
            // Same recycling reason: the filter must be cleared when this item has no overlay
            // colour.
            overlayColor?.let {
                this.keyVisualImage.setColorFilter(it)
            } ?: this.keyVisualImage.clearColorFilter()
            val brandDrawable: Drawable? = item.brandLogo?.extract(brandLogo.context)
            brandLogo.setImageDrawable(brandDrawable)
            // Visibility follows whether brandLogo is set, not whether it resolved to a drawable.
            brandLogo.visibility = if (item.brandLogo != null) { View.VISIBLE } else { View.GONE }
        }
    }

    private class KeyVisualDiffCallback : DiffUtil.ItemCallback<SwipeableKeyVisualViewState>() {
        override fun areContentsTheSame(
            oldItem: SwipeableKeyVisualViewState,
            newItem: SwipeableKeyVisualViewState
        ): Boolean {
            // Relies on the view state's equals; any difference rebinds the page.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: SwipeableKeyVisualViewState,
            newItem: SwipeableKeyVisualViewState
        ): Boolean {
            // The same haId means the same page, so a state change is treated as an update rather
            // than as a remove and an insert.
            return oldItem.haId == newItem.haId
        }
    }
}
