/*
 * Drives list diffing for quick actions: the identifier decides whether two entries are the same
 * action, and full data-class equality decides whether the content has changed.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import androidx.recyclerview.widget.DiffUtil

class QuickActionDiffCallback : DiffUtil.ItemCallback<QuickActionItemModel>() {

    override fun areContentsTheSame(oldItem: QuickActionItemModel, newItem: QuickActionItemModel): Boolean =
            oldItem == newItem

    override fun areItemsTheSame(oldItem: QuickActionItemModel, newItem: QuickActionItemModel): Boolean =
            oldItem.identifier == newItem.identifier
}
