/*
 * Two preview items count as the same entry when their identifiers match.
 */
package com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview

import androidx.recyclerview.widget.DiffUtil

class ContentPreviewItemDiffCallback : DiffUtil.ItemCallback<ContentPreviewItemModel>() {
    /**
     * Data class equality covers every field, clickAction included, so a different function
     * instance makes the contents count as changed.
     */
    override fun areContentsTheSame(oldItem: ContentPreviewItemModel, newItem: ContentPreviewItemModel) = oldItem == newItem
    override fun areItemsTheSame(oldItem: ContentPreviewItemModel, newItem: ContentPreviewItemModel): Boolean {
        return oldItem.identifier == newItem.identifier
    }
}
