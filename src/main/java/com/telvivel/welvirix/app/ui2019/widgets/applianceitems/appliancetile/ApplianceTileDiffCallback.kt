package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import androidx.recyclerview.widget.DiffUtil

/**
 * Two tiles count as the same item only when the whole models are equal. Their contents count as
 * the same when identifierText matches.
 */
class ApplianceTileDiffCallback : DiffUtil.ItemCallback<ApplianceTileModel>() {
    override fun areItemsTheSame(oldItem: ApplianceTileModel, newItem: ApplianceTileModel) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ApplianceTileModel, newItem: ApplianceTileModel): Boolean {
        return oldItem.identifier == newItem.identifier
    }
}
