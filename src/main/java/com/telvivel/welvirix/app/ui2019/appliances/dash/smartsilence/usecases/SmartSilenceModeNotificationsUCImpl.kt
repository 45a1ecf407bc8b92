/*
 * Turns the live value of one appliance's silent mode monitoring setting into a list of local
 * notifications. The constructor resolves the appliance type and a resource helper once. execute
 * observes the setting and drops consecutive repeated values. It then maps Pending or Rescheduled
 * to one info-level notification built by createNotification, and any other value to an empty
 * list. Both notifications share the appliance id, type, source, level, scope and origin, and
 * differ only in key and texts.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationWrapper
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.notifications.alerts.NotificationData
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

/**
 * Bound to a single appliance: haId is used for the type lookup, the property observation and
 * every notification built.
 */
class SmartSilenceModeNotificationsUCImpl(
    private val haId: String,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    getPropertyValueUC: ApplianceTypedReader,
    resourceHelperProvider: ResourceHelperProvider
) : SmartSilenceModeNotificationsUC {

    private val propertyValueUC: ApplianceTypedReader
    private val applianceType: String
    private val resourceHelper: ResourceHelper

    init {
        // Resolved once at construction, so a type that becomes available later is not picked up;
        // a null type falls back to the literal label.
        applianceType = getApplianceTypeUC.getApplianceType(haId) ?: "Appliance"
        propertyValueUC = getPropertyValueUC
        // Fetched once; every notification title and description is read through this helper.
        resourceHelper = resourceHelperProvider.getResourceHelper()
    }

    private fun createNotification(key: String, title: String, description: String): NotificationData {
        // The wrapped notification always gets an empty list and nulls for the two trailing
        // arguments; only key, title and description vary between callers.
        return NotificationWrapper(NotificationImpl.create(
            key,
            NotificationSource.HOME_APPLIANCE,
            haId,
            applianceType,
            title,
            description,
            NotificationLevel.INFO,
            NotificationScope.LOCAL,
            emptyList(),
            NotificationOrigin.APP,
            null,
            null
        ))
    }

    /**
     * orEmpty turns a missing string into empty text rather than null, so the notification is
     * still created.
     */
    private fun createPendingNotification(): NotificationData = createNotification(
        key = "NOTIFICATION_FRIDGE_FREEZER_SMART_SILENCE_MODE_PENDING",
        title = resourceHelper.getString(R.string.refrigeration_smart_silence_pending_notification_title).orEmpty(),
        description = resourceHelper.getString(R.string.refrigeration_smart_silence_pending_notification_description).orEmpty()
    )

    /**
     * Same shape as the pending notification; only the key and string resources differ.
     */
    private fun createRescheduledNotification(): NotificationData = createNotification(
        key = "NOTIFICATION_FRIDGE_FREEZER_SMART_SILENCE_MODE_RESCHEDULED",
        title = resourceHelper.getString(R.string.refrigeration_smart_silence_rescheduled_notification_title).orEmpty(),
        description = resourceHelper.getString(R.string.refrigeration_smart_silence_rescheduled_notification_description).orEmpty()
    )

    // Maps the silent mode monitoring setting to at most one local notification
    override fun execute(): Observable<List<NotificationData>> =
        propertyValueUC.observe(
            haId,
            "Refrigeration.Common.Setting.SilentModeMonitoring",
            String::class
        ).distinctUntilChanged()
            .map { silentModeMonitoringValue ->
                listOfNotNull(
                    when (silentModeMonitoringValue) {
                        "Refrigeration.Common.EnumType.SilentModeMonitoring.Pending" -> createPendingNotification()
                        "Refrigeration.Common.EnumType.SilentModeMonitoring.Rescheduled" -> createRescheduledNotification()
                        else -> null
                    }
                )
            }.filterNotNull()

}
