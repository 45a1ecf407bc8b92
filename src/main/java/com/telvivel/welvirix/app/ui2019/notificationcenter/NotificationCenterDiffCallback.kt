/*
 * Tells DiffUtil how to compare notification center list entries. Two entries can only match when
 * both are the same one of five concrete kinds, and entries of mixed kinds always count as
 * different items.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import androidx.recyclerview.widget.DiffUtil

class NotificationCenterDiffCallback : DiffUtil.ItemCallback<NotificationCenterItem>() {

    /**
     * Headers match by their text and group items by identifier. The delete-all, footer and
     * go-to-top kinds act as singletons, so any two of the same kind match.
     */
    override fun areItemsTheSame(oldItem: NotificationCenterItem, newItem: NotificationCenterItem): Boolean {
        return if (oldItem is NotificationCenterGroupHeader && newItem is NotificationCenterGroupHeader) {
            oldItem.header == newItem.header
        } else if (oldItem is NotificationCenterGroupItem && newItem is NotificationCenterGroupItem) {
            oldItem.identifier == newItem.identifier
        } else if (oldItem is DeleteAllNotificationItem && newItem is DeleteAllNotificationItem) {
            true
        } else if (oldItem is NotificationCenterFooterItem && newItem is NotificationCenterFooterItem) {
            true
        } else if (oldItem is NotificationCenterGoToTopItem && newItem is NotificationCenterGoToTopItem) {
            true
        } else {
            false
        }
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted; returning false makes the
     * adapter rebind that row.
     */
    override fun areContentsTheSame(oldItem: NotificationCenterItem, newItem: NotificationCenterItem): Boolean {
        return if (oldItem is NotificationCenterGroupHeader && newItem is NotificationCenterGroupHeader) {
            (oldItem.header == newItem.header)
        } else if (oldItem is NotificationCenterGroupItem && newItem is NotificationCenterGroupItem) {
            // Each shown field of a group item, actions included, is compared with equals, so a
            // difference in any one of them rebinds the row.
            oldItem.title == newItem.title &&
                    oldItem.description == newItem.description &&
                    oldItem.date == newItem.date &&
                    oldItem.originVisible == newItem.originVisible &&
                    oldItem.origin == newItem.origin &&
                    oldItem.iconId == newItem.iconId &&
                    oldItem.levelIconId == newItem.levelIconId &&
                    oldItem.actions == newItem.actions

        } else if (oldItem is DeleteAllNotificationItem && newItem is DeleteAllNotificationItem) {
            true
        } else if (oldItem is NotificationCenterFooterItem && newItem is NotificationCenterFooterItem) {
            // The footer row needs redrawing only when its loading flag changes.
            oldItem.loading == newItem.loading
        } else if (oldItem is NotificationCenterGoToTopItem && newItem is NotificationCenterGoToTopItem) {
            true
        } else {
            false
        }
    }

}
