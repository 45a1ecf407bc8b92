/*
 * Embeds a View-based notification list in Compose: the factory builds the recycler view once, and
 * update pushes the current list and expanded flag into it.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import app.notifications.alerts.NotificationItemModel

import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView

@Composable
fun Notification(
    modifier: Modifier,
    notifications: List<NotificationItemModel>,
    notificationExpanded: Boolean
) {

    AndroidView(
        modifier = modifier,
        factory = { context ->
            NotificationRecyclerView(context)
        },
        update = { recyclerView ->
            recyclerView.setNotifications(notifications)
            recyclerView.setExpanded(notificationExpanded)
        }
    )
}
