/*
 * A title paired with an optional click callback and a tracking callback that defaults to a no-op.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

class NotificationCenterActionData(
    val title: String,
    val clickAction: (() -> Unit)?,
    val trackingAction: (() -> Unit)? = {}
)
