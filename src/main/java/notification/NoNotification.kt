/*
 * Singleton NotificationResult case that carries no data, unlike NotificationSuccess.
 */
package notification

object NoNotification : NotificationResult
