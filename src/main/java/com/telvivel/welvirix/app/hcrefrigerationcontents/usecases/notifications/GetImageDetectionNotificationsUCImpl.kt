/*
 * Maps a list of image-detection outcomes for one home appliance into a stream of informational
 * local notifications. setTypes replaces the whole list held in a ValueProperty, and execute maps
 * each list to one notification per entry, in the same order. Each outcome has its own key and
 * string resources. All notifications share the appliance identifier and type, plus the LOCAL
 * scope and APP origin set in createNotification.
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
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable

class GetImageDetectionNotificationsUCImpl(
    private val haIdentifier: String,
    private val haType: String,
    private val resourceHelperProvider: ResourceHelperProvider
) : GetNotificationsUC {

    /**
     * Starts empty, which maps to an empty notification list until setTypes is called.
     */
    private val notificationTypes = ValueProperty.create<List<NotificationType>>(emptyList())

    /**
     * Replaces rather than merges: passing [OCCLUSION_DETECTED] after [NO_OBJECTS_IDENTIFIED]
     * leaves only the occlusion notification.
     */
    fun setTypes(types: List<NotificationType>) {
        notificationTypes.set(types)
    }

    override fun execute(): Observable<List<NotificationData>> {
        // Notifications are rebuilt and strings reread on every emission. Duplicate types in the
        // list give duplicate notifications with the same key, so [OCCLUSION_DETECTED,
        // OCCLUSION_DETECTED] yields two.
        return notificationTypes.observe().map { types ->
            types.map {
                // The when is used as an expression, so it must cover every NotificationType;
                // adding an enum constant without a branch here stops compilation.
                when (it) {
                    NotificationType.NO_OBJECTS_IDENTIFIED -> {
                        createNothingDetectedNotification()
                    }
                    NotificationType.OCCLUSION_DETECTED -> {
                        createOcclusionNotification()
                    }
                }
            }
        }.filterNotNull()
    }

    private fun createNotification(
        key: String,
        haType: String,
        haId: String,
        title: String?,
        description: String?,
        level: NotificationLevel,
        actions: List<NotificationAction2>
    ): NotificationData {
        // Both trailing arguments are null, and every caller in this class passes an empty actions
        // list.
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

    /**
     * Both detection notifications use INFO level and no actions; only the key and text resources
     * differ.
     */
    private fun createOcclusionNotification(): NotificationData {
        return createNotification(
            "NOTIFICATION_FRIDGE_FREEZER_IMAGE_OCCLUSION_DETECTED",
            haType,
            haIdentifier,
            resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_image_occlusion_detected_title),
            resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_image_occlusion_detected),
            NotificationLevel.INFO,
            emptyList()
        )
    }

    private fun createNothingDetectedNotification(): NotificationData {
        return createNotification(
            "NOTIFICATION_FRIDGE_FREEZER_IMAGE_DETECTION_NOTHING_DETECTED",
            haType,
            haIdentifier,
            resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_image_detection_found_nothing_title),
            resourceHelperProvider.resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_image_detection_found_nothing),
            NotificationLevel.INFO,
            emptyList()
        )
    }
}
