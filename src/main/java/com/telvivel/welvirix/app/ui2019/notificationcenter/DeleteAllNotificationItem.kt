package com.telvivel.welvirix.app.ui2019.notificationcenter

/**
 * Notification center entry of type [NotificationCenterGroupType.TYPE_DELETE_ALL] holding the [action] to invoke.
 */
class DeleteAllNotificationItem(
    val action: () -> Unit,
) : NotificationCenterItem {
    /**
     * Recomputed on each read but constant, so every instance reports TYPE_DELETE_ALL.
     */
    override val type: NotificationCenterGroupType
        get() = NotificationCenterGroupType.TYPE_DELETE_ALL
}
