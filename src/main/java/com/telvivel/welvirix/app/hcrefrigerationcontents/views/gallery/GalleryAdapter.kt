/*
 * Backs a RecyclerView of gallery selector items. The adapter holds the item list, creates holders
 * through the view holder's factory, and binds each model with the click callback given at
 * construction. Lookups convert between positions and image identifiers.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GalleryAdapter(
    private val itemClick: (Int) -> Unit
) : RecyclerView.Adapter<GallerySelectorItemViewHolder>() {

    var items: List<GallerySelectorItemModel> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GallerySelectorItemViewHolder =
        GallerySelectorItemViewHolder.createViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GallerySelectorItemViewHolder, position: Int) =
        holder.bind(getItem(position), itemClick)

    @JvmName("replaceItems")
    fun setItems(newItems: List<GallerySelectorItemModel>) {
        items = newItems
    }

    fun updateItems(list: List<GallerySelectorItemModel>?) {
        // A null list keeps the current items but still triggers a full redraw.
        items = list ?: items
        notifyDataSetChanged()
    }

    /**
     * Returns null for out-of-range positions such as -1 or itemCount.
     */
    fun getImageIdAt(position: Int): String? =
        if (position in 0 until itemCount) getItem(position).identifier else null

    fun indexOfImage(imageId: String): Int = items.indexOfFirst { it.identifier == imageId }

    private fun getItem(position: Int) = items[position]
}
