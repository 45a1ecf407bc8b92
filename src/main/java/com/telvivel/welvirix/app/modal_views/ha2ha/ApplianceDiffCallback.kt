package com.telvivel.welvirix.app.modal_views.ha2ha

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by identifier; contents are compared by item equality.
 */
class ApplianceDiffCallback : DiffUtil.ItemCallback<ApplianceListItem>() {
    override fun areItemsTheSame(oldItem: ApplianceListItem, newItem: ApplianceListItem): Boolean {
        return oldItem.identifier == newItem.identifier
    }

    override fun areContentsTheSame(oldItem: ApplianceListItem, newItem: ApplianceListItem): Boolean {
        return oldItem == newItem
    }
}
