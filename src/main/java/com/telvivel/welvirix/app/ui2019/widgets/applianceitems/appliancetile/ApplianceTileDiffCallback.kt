package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import androidx.recyclerview.widget.DiffUtil

/**
 * Two tiles count as the same item when identifierText matches. Their contents count as
 * the same only when the whole models are equal.
 */
class ApplianceTileDiffCallback : DiffUtil.ItemCallback<ApplianceTileModel>() {
    override fun areItemsTheSame(oldItem: ApplianceTileModel, newItem: ApplianceTileModel) = oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: ApplianceTileModel, newItem: ApplianceTileModel): Boolean {
        return oldItem == newItem
    }
}
