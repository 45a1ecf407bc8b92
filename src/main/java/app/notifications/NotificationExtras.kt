/*
 * Holds the string keys for notification extras, and each key's value equals its own constant
 * name.
 */
package app.notifications

object NotificationExtras {
    const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"
    const val TITLE_EXTRA = "TITLE_EXTRA"
    const val MESSAGE_EXTRA = "MESSAGE_EXTRA"
    const val PENDING_INTENT_KEY = "PENDING_INTENT_KEY"
    const val PRIORITY_EXTRA = "PRIORITY_EXTRA"
}
