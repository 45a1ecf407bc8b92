/*
 * Tells ListAdapter which rows stand for the same notification and when a row must be bound again.
 */
package com.telvivel.welvirix.app.hclocalnotifications.views

import androidx.recyclerview.widget.DiffUtil
import app.notifications.alerts.NotificationItemModel

class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationItemModel>() {
    override fun areContentsTheSame(oldItem: NotificationItemModel, newItem: NotificationItemModel) = oldItem == newItem

    /**
     * Matching identifiers keep the row. If equals then differs, the row is rebound, not replaced.
     */
    override fun areItemsTheSame(oldItem: NotificationItemModel, newItem: NotificationItemModel) =
        oldItem.identifier == newItem.identifier
}
