/*
 * Offers a dishwasher store-as-favorite action only when the appliance model has a description for
 * that command, so createActionItem and createCommand both return null without it. The item's
 * label is the command's feature name, and its availability follows the model's available stream.
 * Triggering it writes true to the command property, then records a tap event with the merged
 * analytics data.
 */
package app.appliance.favorite

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpActionItemImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class StoreAsFavoriteActionsProvider(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC
) : McpAction {

    override fun createActionItem(style: Int): Action? {

        val command = createCommand()

        return command?.let {
            val name = homeApplianceModel.applianceInformation.getFeatureName("Dishcare.Dishwasher.Command.StoreAsFavorite")
            // A missing feature name becomes an empty label, and the item is still created.
            McpActionItemImpl(Observable.just(name.orEmpty()), it, style)
        }
    }

    override fun createCommand(): PresenceStateSource? {
        return if (homeApplianceModel.applianceModel.getCommandDescription<Any>("Dishcare.Dishwasher.Command.StoreAsFavorite") != null) {
            ObservableStateSource(
                { storeAsFavorite(it) },
                homeApplianceModel.applianceModel.observeAvailable("Dishcare.Dishwasher.Command.StoreAsFavorite")
            )
        } else {
            null
        }
    }

    private fun storeAsFavorite(presenceState: Any?): Observable<*> {
        homeApplianceModel.applianceModel.setPropertyValue("Dishcare.Dishwasher.Command.StoreAsFavorite", true)

        val customLogs = homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap()
        // Tracking context entries overwrite analytics entries that share a key. The selected
        // program key added below overwrites both.
        customLogs.putAll(homeApplianceModel.homeApplianceViewModel.getContextDataForTracking() as Map<String, Any>)

        homeApplianceModel.programRepository.selectedProgram?.key?.let { customLogs["BSH.Common.Root.SelectedProgram"] = it }

        trackAnalyticsActionUC.execute("Tap.Button.StoreAsFavorite", customLogs)

        // The returned stream completes without emitting any value.
        return Observable.empty<Any>()
    }
}
