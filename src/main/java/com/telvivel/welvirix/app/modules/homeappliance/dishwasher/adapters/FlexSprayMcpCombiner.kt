/*
 * Turns a list of option data sources into one flex spray option data source, while the required
 * and optional key lists go to the parent combiner. The feature toggle checker, action router and
 * asset use case are held here only to be handed to each new data source.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters

import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.adapters.AbstractMcpDataSourceCombiner
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.FlexSprayMcpOptionDataSourceImpl
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.McpDataSource

class FlexSprayMcpCombiner(
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel,
    requiredKeys: List<String>,
    optionalKeys: List<String>,
    val isFeatureToggleEnabledUC: FeatureToggleChecker,
    val actionManager: NotificationActionRouter,
    val getOtherAssetsUC: GetOtherAssetsUC
) : AbstractMcpDataSourceCombiner(
    resourceHelper,
    homeApplianceViewModel,
    requiredKeys,
    optionalKeys
) {
    /**
     * Each call creates a new data source and passes the list through as given, null included,
     * together with the inherited resource helper and view model.
     */
    override fun combine(dataSources: List<McpDataSource>?): McpDataSource {
        return FlexSprayMcpOptionDataSourceImpl(
            resourceHelper,
            dataSources,
            viewModel,
            isFeatureToggleEnabledUC,
            actionManager,
            getOtherAssetsUC
        )
    }
}
