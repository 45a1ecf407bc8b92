/*
 * Sends notification operations to the first listener that is a NotificationRepository. It scans
 * the inherited listener list in order on every call. When no repository is registered, the
 * promise-returning methods give null and observeUnread gives an Observable of false, so callers
 * must handle a null promise. The notification list comes straight from the inherited
 * notifications stream.
 */
package com.telvivel.welvirix.app.notifications.manager

import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationRepository
import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.Promise
import rx.Observable

/**
 * Manager that delegates notification operations to the first registered [NotificationRepository].
 */
open class NotificationManagerImpl :
    AbstractNotificationRegistry(),
    NotificationManager2 {

    override fun startSync(): Promise<Unit, Error, Float>? {
        // The listener list is read again on every call, so a repository registered later is
        // picked up. Only the first match is used.
        for (repo in listeners.get()) {
            if (repo is NotificationRepository) {
                return repo.deleteAll()
            }
        }
        return null
    }

    override fun deleteNotification(notificationId: String): Promise<Any, Error, Float>? {
        for (repo in listeners.get()) {
            if (repo is NotificationRepository) {
                return repo.dismiss(notificationId)
            }
        }
        return null
    }

    override fun observeUnread(): Observable<Boolean> {
        for (repo in listeners.get()) {
            if (repo is NotificationRepository) {
                return repo.observeUnread()
            }
        }

        // Emits false when no repository is registered, so unread indicators stay off.
        return Observable.just(false)
    }

    override fun getNotifications(): Observable<List<AppNotification>> {
        // Comes from AbstractNotificationRegistry, not from a repository.
        return notifications
    }

    override fun deleteOlderThan(identifier: String, createdBefore: Long): Promise<Boolean, Error, Float>? {
        for (repo in listeners.get()) {
            if (repo is NotificationRepository) {
                return repo.deleteBefore(identifier, createdBefore)
            }
        }
        return null
    }
}
