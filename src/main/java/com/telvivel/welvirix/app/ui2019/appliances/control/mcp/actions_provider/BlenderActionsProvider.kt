/*
 * Replaces the base button logic for a blender. It combines favourite-selection state with
 * operation state and ignores the program's execution mode. Active states show only Abort. Any
 * other state, including null, shows Start relabelled with the send-button text. When a favourite
 * is selected, an update-favourite button is added as a second group, giving [[main],
 * [favourite]].
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class BlenderActionsProvider(
    homeApplianceModel: ApplianceModel,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsControlVM: FavoriteDialogHandler?
) : ApplianceActionsProvider(
    homeApplianceModel,
    eventBus,
    resourceHelper,
    trackAnalyticsActionUC,
    favoriteProgramsControlVM
) {

    override fun actions(): Observable<List<List<Action>>> = Observable.combineLatest(
        favoriteUpdates(), operationState()
    ) { isFavoriteUpdate, operationState ->

        val actionsList = mutableListOf<Action>()
        // Unlike the base provider, Pause and Run both map to Abort alone, and DelayedStart falls
        // into the Start branch below.
        when (operationState) {
            "BSH.Common.EnumType.OperationState.Finished", "BSH.Common.EnumType.OperationState.Pause",
            "BSH.Common.EnumType.OperationState.Aborting", "BSH.Common.EnumType.OperationState.Run",
            "BSH.Common.EnumType.OperationState.ActionRequired" -> {
                McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let { actionsList.add(it) }
            }
            else -> {
                McpStartCommand(
                    homeApplianceModel, eventBus, resourceHelper, trackAnalyticsActionUC,
                    resourceHelper.getString(R.string.multicontrolpanel_send_button)
                ).createActionItem()?.let { actionsList.add(it) }
            }
        }
        // isFavoriteUpdate can be true only when a favourites handler exists, because
        // favoriteUpdates emits just false otherwise.
        val updateFavoriteList = if (isFavoriteUpdate) {
            UpdateFavoriteCommand(homeApplianceModel, favoriteProgramsControlVM, trackAnalyticsActionUC, resourceHelper)
                .createActionItem(R.style.CommandButton)?.let { listOf(listOf(it)) }

        } else {
            // A null here, or a null item from the command above, makes the result fall back to
            // the single main group.
            null
        }

        // The favourite update action forms its own group after the main actions
        (listOf(actionsList)).run {
            if (updateFavoriteList == null) {
                this
            } else {
                val list = updateFavoriteList.toMutableList()
                // Inserting the main group at index 0 keeps it first, so [[UpdateFavorite]]
                // becomes [[Abort], [UpdateFavorite]].
                list.add(0, actionsList)
                list
            }
        }
    }
}
