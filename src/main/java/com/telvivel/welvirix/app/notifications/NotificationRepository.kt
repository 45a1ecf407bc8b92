package com.telvivel.welvirix.app.notifications

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.Injectable
import org.jdeferred.Promise
import rx.Observable

/** A repository for notifications */
@Injectable
interface NotificationRepository : NotificationsSource {
	/**
	 * Observable that publishes the current loading state
	 *
	 * @return an [Observable]<[NotificationLoadingState]> the observable to observe
	 */
	fun observeLoadingState(): Observable<NotificationLoadingState>

	/** Observable that publishes the current unread state */
	fun observeUnread(): Observable<Boolean>

	/**
	 * Dismisses a notification from the repository
	 * @param notificationId the id of the notification to dismiss
	 * @see [deleteAll] [deleteBefore]
	 */
	fun dismiss(notificationId: String): Promise<Any, Error, Float>

	/**
	 * Deletes all notifications from the repository
	 * @see [dismiss] [deleteBefore]
	 */
	fun deleteAll(): Promise<Unit, Error, Float>

	/**
	 * Deletes all notifications from the repository before the given notification
	 * @see [dismiss] [deleteAll]
	 */
	fun deleteBefore(id:String, createdBefore: Long): Promise<Boolean, Error, Float>

	/**
	 * Gets the last timestamp, when the user has read the notifications
	 * @return the last read timestamp, or null if none is available
	 */
	fun getLastReadTimestamp():Long?

	/**
	 * Sets the timestamp, when the user has read the notifications
	 * @param readTimestamp the timestamp of the read
	 */
	fun setReadTimestamp(readTimestamp: Long)
}
