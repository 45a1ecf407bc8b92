package com.telvivel.welvirix.app.ui2019.widgets.listcontrol

import androidx.recyclerview.widget.DiffUtil
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel

/**
 * This callback is passed to a [androidx.recyclerview.widget.ListAdapter] to get calculations of diff set, which
 * is done on background asap [androidx.recyclerview.widget.AsyncListDiffer.submitList] is called.
 *
 * Equality use case:
 * On initial setup a new list should be submitted (change) with new item models.
 * Later - when an item is changed - we need to submit new models with diff between identifiable items.
 */
class ListItemDiffCallback : DiffUtil.ItemCallback<ListItemModel>() {

    /**
     * Items match only through itemId. DiffUtil calls areContentsTheSame only for pairs that match
     * here, and that check then compares through equals.
     */
    override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel) = oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel) =
        oldItem == newItem
}
