/*
 * List adapter that diffs each submitted list with ContentPreviewItemDiffCallback and shows every
 * item in a ContentPreviewItemViewHolder.
 */
package com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ContentPreviewViewAdapter : ListAdapter<ContentPreviewItemModel, ContentPreviewItemViewHolder>(ContentPreviewItemDiffCallback()) {
    override fun onBindViewHolder(holder: ContentPreviewItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentPreviewItemViewHolder.createViewHolder(parent)

    override fun onViewRecycled(holder: ContentPreviewItemViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the image load here stops a pooled holder from receiving a late result for its
        // old item.
        holder.recycle()
    }

    /**
     * Counts the list the differ last applied, not a list still being diffed.
     */
    override fun getItemCount() = currentList.size
}
