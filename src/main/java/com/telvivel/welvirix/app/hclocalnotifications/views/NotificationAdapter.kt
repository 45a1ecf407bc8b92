/*
 * Shows each NotificationItemModel in a RecyclerView row. ListAdapter diffs every submitted list
 * with NotificationDiffCallback, and binding passes the list size and position so each row can
 * size itself and announce "n of m".
 */
package com.telvivel.welvirix.app.hclocalnotifications.views

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.notifications.alerts.NotificationItemModel

class NotificationAdapter : ListAdapter<NotificationItemModel, NotificationItemViewHolder>(NotificationDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationItemViewHolder {
        return NotificationItemViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: NotificationItemViewHolder, position: Int) {
        val notificationItemModel = getItem(position)
        // The holder is given itemCount as well as position, because its accessibility text and
        // layout heights change with the number of notifications.
        holder.bindNotificationItemViewHolder(notificationItemModel, itemCount, position)
    }
}
