/*
 * Handles a "saveProgramAsFavorite" action. It needs an appliance id and a command in the data
 * (keys matched regardless of case), looks up the appliance model, and posts a
 * ShowControlDialogEvent for a favorite-program dialog built from those values plus tracking
 * context. The dialog receives a callback that posts navigation to the appliance dashboard, so
 * that navigation happens only when the dialog invokes it. It returns false when a required key is
 * missing or no model exists for the id.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramEntity
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsControlDialogHandler
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoritesTrackingContextProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.getIgnoreCase
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Action Handler for saving a [FavoriteProgramEntity]
 */
class SaveProgramAsFavoriteActionHandler @Inject @JvmOverloads constructor(
    private val eventBus: EventBus,
    private val dialogHandler: FavoriteProgramsControlDialogHandler,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val trackingContextDataProvider: FavoritesTrackingContextProvider = FavoritesTrackingContextProvider()
) : ActionHandler {
    override fun getIdentifier(): String = "saveProgramAsFavorite"

    override fun getActionType(): ActionType = ActionType.INTERNAL_LINK

    /**
     * Only null is rejected, so empty strings for either key still pass.
     */
    override fun canHandle(data: Map<String, String>) =
        data.getIgnoreCase("applianceid") != null && data.getIgnoreCase("command") != null

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        val applianceId = data.getIgnoreCase("applianceid") // can't be null
        val commandString = data.getIgnoreCase("command") // can't be null

        // After canHandle, applianceId is non-null, so the let block always runs; the trailing
        // elvis would fire only if the block yielded null, and its final post call does not.
        applianceId?.let { id ->
            val applianceModel = homeApplianceModelRepo.getApplianceModel(id) ?: return false
            val trackingContextData = trackingContextDataProvider
                .provideTrackingContextDataForCommand(applianceModel, commandString)
            val dialogViewModel = dialogHandler.createFavoriteControlDialog(
                favoriteProgramEntity = FavoriteProgramEntity(
                    haIdentifier = applianceId,
                    commandString = commandString
                ),
                homeApplianceModel = applianceModel,
                trackingContext = trackingContextData
            ) {
                // This runs only when the dialog calls back, not during handle.
                navigateToAppliance(id)
            }
            eventBus.post(ShowControlDialogEvent(dialogViewModel))
        } ?: return false

        // True is returned once the dialog event has been posted.
        return true
    }

    private fun navigateToAppliance(homeApplianceId: String) {
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToApplianceDash(homeApplianceId)))
    }
}
