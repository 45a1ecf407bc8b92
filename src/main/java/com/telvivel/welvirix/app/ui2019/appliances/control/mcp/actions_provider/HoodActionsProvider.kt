/*
 * Builds the hood control panel's button rows from two streams: whether a favorite update is
 * pending and whether the abort command is available. The first row holds at most the abort
 * action, so it can be empty. A second row with the update-favorite action is added only when that
 * action is actually created.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class HoodActionsProvider(
    homeApplianceModel: ApplianceModel,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?    ) : ApplianceActionsProvider (
        homeApplianceModel = homeApplianceModel,
        eventBus = eventBus,
        resourceHelper = resourceHelper,
        trackAnalyticsActionUC = trackAnalyticsActionUC,
        favoriteProgramsControlVM = favoriteProgramsControlVM

) {
    /**
     * combineLatest waits for both sources to emit once, then rebuilds the rows on every change of
     * either one.
     */
    override fun actions(): Observable<List<List<Action>>> = Observable.combineLatest(
        favoriteUpdates(),
        abortCommandAvailable()
    ) { isFavoriteUpdate, abort ->
        val actionsList = mutableListOf<Action>()
        // Abort is the only main action a hood offers, and it is dropped if createActionItem
        // returns null.
        if (abort) {
            McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                .createActionItem()
                ?.let { actionsList.add(it) }
        }
        val favoriteAction = if (isFavoriteUpdate) {
            UpdateFavoriteCommand(
                homeApplianceModel,
                favoriteProgramsControlVM,
                trackAnalyticsActionUC,
                resourceHelper
            )
                .createActionItem(R.style.CommandButton)
        } else {
            null
        }
        // Example: abort available and no favorite update gives [[abort]]. Neither gives [[]], a
        // single empty row rather than an empty list.
        if (favoriteAction != null) listOf(actionsList, listOf(favoriteAction)) else listOf(actionsList)
    }
}
