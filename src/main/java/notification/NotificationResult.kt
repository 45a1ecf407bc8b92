package notification

/**
 * The outcome of publishing a system notification: NotificationSuccess with the notification's
 * id, or NoNotification when none could be scheduled.
 */
interface NotificationResult
