/*
 * Merges global repository notifications that match a source and context with the combined lists
 * of several use cases into one stream of local-scope notifications. On each combineLatest
 * emission, the latest lists are concatenated, deduplicated, filtered to LOCAL scope and ordered
 * by level. Nothing is emitted until both sides have produced a list.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.combineLatestTyped
import app.notifications.alerts.NotificationData
import notifications.source.NotificationSource2
import rx.Observable

class GetLocalNotificationsUCImpl(private val globalNotificationsRepo: NotificationSource2) :
    GetLocalNotificationsUC {

    override fun execute(
        useCases: List<GetNotificationsUC>,
        source: NotificationSource,
        contextSubType: String?,
        contextIdentifier: String?
    ): Observable<List<NotificationData>> {
        // Get global notifications
        val globalNotifications = relevantGlobalNotifications(source, contextSubType, contextIdentifier)
        // Get local notifications sources and combine them as list
        val localNotifications = combineUseCases(useCases)

        // Combine global and local notifications
        return Observable.combineLatest(globalNotifications, localNotifications) { global, local ->
            val allNotifications = global + local
            // Globals come before locals here, so a matching global entry keeps its slot unless
            // the server-over-app rule replaces it.
            val deduplicatedNotifications = deduplicateNotifications(allNotifications)

            // Filtering runs after deduplication, so the scope of the winning duplicate decides
            // whether the item survives.
            deduplicatedNotifications.filter {
                it.scope == NotificationScope.LOCAL
            }.sortedWith(Comparator { a, b ->
                val aPriority = getLevelPriority(a.level)
                val bPriority = getLevelPriority(b.level)
                return@Comparator compareValues(aPriority, bPriority)
            })
        }
    }

    private fun combineUseCases(useCases: List<GetNotificationsUC>): Observable<List<NotificationData>> {
        return combineLatestTyped(useCases.map { it.execute() }) { notificationsPerSource ->
            notificationsPerSource.flatten()
        }
    }

    private fun getLevelPriority(level: NotificationLevel): Int {
        return when (level) {
            NotificationLevel.CRITICAL -> 0
            else -> 100
        }
    }

    private fun relevantGlobalNotifications(
        source: NotificationSource,
        contextSubType: String?,
        contextIdentifier: String?
    ): Observable<List<NotificationData>> {
        // Keeps entries whose source, message and subtitle equal the arguments; with ==, a null
        // context value matches only a null field.
        return globalNotificationsRepo.getNotifications().map { list ->
            list.filter {
                it.source == source &&
                        it.message == contextSubType &&
                        it.subtitle == contextIdentifier
            }
        }
    }

    private fun deduplicateNotifications(combinedNotifications: List<NotificationData>): List<NotificationData> {
        val deduplicated = mutableListOf<NotificationData>()
        combinedNotifications.forEach { notification ->
            val findNotification = deduplicated.find { it.isSameAs(notification) }
            // The first item of each isSameAs group keeps its position; a later match replaces it
            // only when the kept item has APP origin and the new one has SERVER origin. Each item
            // scans every kept item, so cost grows quadratically.
            if (findNotification == null) {
                deduplicated.add(notification)
            } else if (findNotification.origin == NotificationOrigin.APP &&
                notification.origin == NotificationOrigin.SERVER) {
                deduplicated[deduplicated.indexOf(findNotification)] = notification
            }
        }
        return deduplicated.toList()
    }
}
