/*
 * Section header row keyed by its text; being a data class, its equality compares that text.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import com.telvivel.welvirix.app.utils.Injectable

@Injectable
data class NotificationCenterGroupHeader(val header: String) : NotificationCenterItem {
    override val type: NotificationCenterGroupType
        get() = NotificationCenterGroupType.TYPE_HEADER
}
