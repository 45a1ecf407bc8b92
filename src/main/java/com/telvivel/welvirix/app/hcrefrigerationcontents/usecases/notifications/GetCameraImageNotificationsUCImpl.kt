/*
 * Turns camera image-quality reports for one home appliance into a stream of local notification
 * lists. A caller pushes the latest quality through setQuality into a shared ValueProperty.
 * observeBadImage maps each value to either a warning notification or null, and execute wraps that
 * in a list with zero or one entries. Notification text is read from string resources each time a
 * value is mapped.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import app.notifications.alerts.NotificationData
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationWrapper
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationAction2
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import rx.Observable

class GetCameraImageNotificationsUCImpl(
    private val haIdentifier: String,
    private val haType: String,
    private val resourceHelperProvider: ResourceHelperProvider
) : GetNotificationsUC {

    /**
     * Only this exact, case-sensitive value counts as a good image, so "Good" or any other
     * non-null string triggers the warning.
     */
    private val defaultQuality = "good"

    /**
     * Starts as null, which maps to no notification, so execute yields an empty list until a
     * quality is set.
     */
    private val qualitySubject = ValueProperty.create<String?>(null)

    fun setQuality(quality: String?) {
        qualitySubject.set(quality)
    }

    // Emits a warning notification whenever a known image quality other than the default is reported
    private fun observeBadImage(): Observable<NotificationData?> {
        // Null and the default both map to false. For example, "blurry" maps to true and yields
        // the warning, while "good" maps to false and yields null.
        return qualitySubject.observe().map { it != null && it != defaultQuality }.map {
            if (it) {
                createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CAMERA_BAD_IMAGE",
                    haType,
                    haIdentifier,
                    resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_bad_image_title),
                    resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_bad_image),
                    NotificationLevel.WARNING,
                    emptyList()
                )
            } else
                null
        }
    }

    /**
     * The haType and haId parameters shadow the fields of the same role; the only caller passes
     * the constructor values.
     */
    private fun createNotification(
        key: String,
        haType: String,
        haId: String,
        title: String?,
        description: String?,
        level: NotificationLevel,
        actions: List<NotificationAction2>
    ): NotificationData {
        val notification: AppNotification = NotificationImpl.create(
            key,
            NotificationSource.HOME_APPLIANCE,
            haId,
            haType,
            title,
            description,
            level,
            NotificationScope.LOCAL,
            actions,
            NotificationOrigin.APP,
            null,
            null
        )
        return NotificationWrapper(notification)
    }

    override fun execute(): Observable<List<NotificationData>> {
        // listOfNotNull turns a null into an empty list and a notification into a one-element
        // list.
        return observeBadImage().map { listOfNotNull(it) }
    }
}
