package com.telvivel.welvirix.app.modal_views.ha2ha

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are matched by key() alone; a same-key item counts as same and unchanged.
 */
class ApplianceDiffCallback : DiffUtil.ItemCallback<ApplianceListItem>() {
    override fun areItemsTheSame(oldItem: ApplianceListItem, newItem: ApplianceListItem): Boolean {
        return oldItem.key() == newItem.key()
    }

    override fun areContentsTheSame(oldItem: ApplianceListItem, newItem: ApplianceListItem): Boolean {
        return oldItem.key() == newItem.key()
    }
}
