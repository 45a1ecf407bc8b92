package notification

/**
 * NotificationResult holding an id, printed as Success(notificationId=N) by toString.
 */
data class NotificationSuccess(val notificationId: Int) : NotificationResult {
    override fun toString(): String = "Success(notificationId=$notificationId)"
}
