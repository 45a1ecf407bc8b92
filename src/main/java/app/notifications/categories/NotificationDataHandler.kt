package app.notifications.categories

/**
 * Whether notification categories without a localized title are shown (a developer setting).
 */
interface NotificationDataHandler {
    fun isEnabled(): Boolean

    /**
     * The same as [isEnabled].
     */
    fun execute(): Boolean = isEnabled()
}
