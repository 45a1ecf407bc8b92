/*
 * Gives each notification list row kind its own integer code, 0 through 4.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

enum class NotificationCenterGroupType(val type: Int) {
    TYPE_HEADER(0),
    TYPE_ITEM(1),
    TYPE_FOOTER(2),
    TYPE_DELETE_ALL(3),
    TYPE_GO_TO_TOP(4)
}
