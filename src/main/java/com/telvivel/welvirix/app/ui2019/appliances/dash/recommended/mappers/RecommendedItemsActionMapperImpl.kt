/*
 * Turns a recommended item type into a deferred tap handler that first records an analytics action
 * and then publishes a navigation event. The oven assistant opens an external web page built from
 * the backend base URL and the appliance id, while the doneness entry and the three reminder
 * entries go to in-app destinations for that appliance. Tracking merges a per-type tile title with
 * the two supplied tracking maps before sending a fixed action name. Calling mapAction itself does
 * nothing; the tracking and navigation run each time the returned lambda is invoked.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.eventbus2.EventPublisher

class RecommendedItemsActionMapperImpl(
    private val trackActionUC: TrackActionUC,
    private val postEventUC: EventPublisher,
    private val backendServiceProvider: BackendServiceProvider
) : RecommendedItemsActionMapper {

    override fun mapAction(
        type: RecommendedItemType,
        haId: String,
        applianceTrackingContext: Map<String, Any>,
        trackingContext: Map<String, Any>,
        navOptions: NavOptions?
    ): () -> Unit =
        {
            when (type) {
                RecommendedItemType.OVEN_ASSISTANT -> {
                    trackActionTile(applianceTrackingContext, trackingContext, "OvenAssistant")
                    openOvenAssistant(haId, navOptions)
                }
                RecommendedItemType.DONENESS_LEVEL -> {
                    trackActionTile(applianceTrackingContext, trackingContext, "DalleBexAssistant")
                    openDalleBexAssistant(haId)
                }
                // All three reminder types report the same tile title, so analytics cannot tell
                // them apart by title alone.
                RecommendedItemType.NEVER_RUN_OUT_EGG_AND_MILK -> {
                    trackActionTile(applianceTrackingContext, trackingContext, "Milk-Egg Reminder")
                    openPridaDexEggAndMilk(haId)
                }
                RecommendedItemType.NEVER_RUN_OUT_EGG -> {
                    trackActionTile(applianceTrackingContext, trackingContext, "Milk-Egg Reminder")
                    openPridaDexReminder(haId, PridaDexReminder.EGG)
                }
                RecommendedItemType.NEVER_RUN_OUT_MILK -> {
                    trackActionTile(applianceTrackingContext, trackingContext, "Milk-Egg Reminder")
                    openPridaDexReminder(haId, PridaDexReminder.MILK)
                }
            }
        }

    /**
     * Appends the formatted path to the backend base URL; for haId "A1" the result is baseUrl
     * followed by "/program-helper-webapp?haId=A1".
     */
    private fun buildProgramHelperUri(haId: String): NavDirections {
        return ApplianceDashDirections.toExternalWebPage(
            "${backendServiceProvider.getBackendService().baseUrl}${"/program-helper-webapp?haId=%s".format(haId)}",
            true,
            true,
            false

        )
    }

    private fun openDalleBexAssistant(haId: String) {
        postEventUC.publish(
            NavigateToDirectionEvent(ApplianceDashDirections.toDalleBexAssist(haId))
        )
    }

    /**
     * The reminder value selects which single reminder's settings open for the appliance.
     */
    private fun openPridaDexReminder(haId: String, reminder: PridaDexReminder) {
        postEventUC.publish(
            NavigateToDirectionEvent(
                ApplianceDashDirections.toNroReminderSettings(
                    haId,
                    reminder
                )
            )
        )
    }

    /**
     * Opens the combined settings destination for the appliance, without a reminder argument.
     */
    private fun openPridaDexEggAndMilk(haId: String) {
        postEventUC.publish(
            NavigateToDirectionEvent(
                ApplianceDashDirections.toNroSettings(
                    haId
                )
            )
        )
    }

    /**
     * This is the only destination that receives the caller's navOptions; the other handlers
     * publish events without them.
     */
    private fun openOvenAssistant(haId: String, navOptions: NavOptions?) {
        postEventUC.publish(
            NavigateToDirectionEvent(
                buildProgramHelperUri(haId), navOptions = navOptions
            )
        )
    }

    /**
     * Map order sets precedence: the title goes in first, then applianceTrackingContext, then
     * trackingContext, so a later map overwrites equal keys. For example, if both maps held
     * "ACTION_TILE_TITLE", the value from trackingContext would be the one sent.
     */
    private fun trackActionTile(
        applianceTrackingContext: Map<String, Any>,
        trackingContext: Map<String, Any>,
        title: String
    ) {
        val context = mutableMapOf<String, Any>("ACTION_TILE_TITLE" to title)
        context.putAll(applianceTrackingContext)
        context.putAll(trackingContext)
        trackActionUC.execute("Tap.ActionTile", context)
    }
}
