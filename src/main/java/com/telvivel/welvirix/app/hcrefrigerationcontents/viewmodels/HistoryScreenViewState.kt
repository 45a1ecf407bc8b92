/*
 * Holds immutable history screen state; by default, notifications are collapsed and the image and
 * notification lists are empty.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels

import app.notifications.alerts.NotificationItemModel

data class HistoryScreenViewState(
    val notificationExpanded: Boolean = false,
    val imageDetailList: List<ImageDetailModel> = listOf(),
    val notificationsList: List<NotificationItemModel> = emptyList()
)
