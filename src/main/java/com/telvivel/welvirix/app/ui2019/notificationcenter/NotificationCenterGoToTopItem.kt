/*
 * Go-to-top row of the notification center, pairing a click callback with a subtext value and an
 * icon value.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

class NotificationCenterGoToTopItem(
    val action: () -> Unit,
    val subText: StringAppValue,
    val icon: DrawableAppValue,
) : NotificationCenterItem {
    override val type: NotificationCenterGroupType
        get() = NotificationCenterGroupType.TYPE_GO_TO_TOP
}
