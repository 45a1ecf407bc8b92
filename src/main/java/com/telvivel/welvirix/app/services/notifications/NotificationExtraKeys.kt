/*
 * Names of Bundle extras read when building notification models. The public keys describe locally
 * built notifications, with TITLE_KEY and SENT_TIME_KEY also read from push payloads. The internal
 * keys are read only from push payloads.
 */
package com.telvivel.welvirix.app.services.notifications

object NotificationExtraKeys {
    const val NOTIFICATION_ID_KEY = "Notification.Id"
    const val TITLE_KEY = "title"
    const val MESSAGE_KEY = "message"
    const val ICON_RESOURCE_ID_KEY = "iconResourceId"
    const val PENDING_INTENT_KEY = "pendingIntent"
    const val SENT_TIME_KEY = "sentTime"
    internal const val VERSION_KEY = "version"
    internal const val SUBTITLE_KEY = "subtitle"
    internal const val LOC_KEY_KEY = "loc-key"
    internal const val TYPE_KEY = "type"
    internal const val HA_ID_KEY = "haid"
    internal const val BODY_KEY = "body"
    internal const val DEFAULT_ACTION_KEY = "defaultAction"
}
