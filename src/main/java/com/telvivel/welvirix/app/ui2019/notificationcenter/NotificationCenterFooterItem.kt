/*
 * Footer row of the notification center, holding a click callback and a mutable loading flag.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

class NotificationCenterFooterItem(
    val action: () -> Unit,
    var loading: Boolean = false,
) : NotificationCenterItem {
    override val type: NotificationCenterGroupType
        get() = NotificationCenterGroupType.TYPE_FOOTER
}
