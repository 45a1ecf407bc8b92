/*
 * Adapts the shared option control adapter for dishwashers by adding one combiner and pinning the
 * position of the options group item. The combiner list holds a single flex spray combiner that
 * requires the four positional flex spray options and the type option, has no optional keys, and
 * receives the feature toggle checker, action router and asset use case held by this adapter.
 * getOptionsItemMap reuses the parent's map and adjusts at most one entry before returning it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters

import android.content.Context
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.utils.CollectionUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.ComplexOptionsItem
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel
import com.welvirix.app.widgets.controls.SelectableItem
import com.welvirix.app.widgets.controls.McpDataSource
import rx.Observable

class DishwasherMcpAdapter(
    context: Context?,
    resourceHelper: ResourceHelper?,
    viewModel: McpDataSourceProvider?,
    commandsDataSourceObservable: Observable<ProgramGroupsViewModel>,
    val isFeatureToggleEnabledUC: FeatureToggleChecker,
    val actionManager: NotificationActionRouter,
    val getOtherAssetsUC: GetOtherAssetsUC
) : HomeApplianceMcpControlAdapterImpl(
    context,
    resourceHelper,
    viewModel,
    commandsDataSourceObservable
) {
    /**
     * A new combiner list is built on each call, and the cast requires the provider passed in to
     * be a HomeApplianceViewModel; any other provider throws ClassCastException here.
     */
    override fun getMcpDataSourceCombiners(): List<McpDataSourceCombiner> {
        return CollectionUtils.listOf(
            FlexSprayMcpCombiner(
                resourceHelper,
                viewModel as HomeApplianceViewModel,
                CollectionUtils.listOf(
                    "Dishcare.Dishwasher.Option.FlexSpray.BackLeft",
                    "Dishcare.Dishwasher.Option.FlexSpray.BackRight",
                    "Dishcare.Dishwasher.Option.FlexSpray.FrontLeft",
                    "Dishcare.Dishwasher.Option.FlexSpray.FrontRight",
                    "Dishcare.Dishwasher.Option.FlexSpray.Type"
                ),
                CollectionUtils.listOf(),
                isFeatureToggleEnabledUC,
                actionManager,
                getOtherAssetsUC
            )
        )
    }

    override fun getOptionsItemMap(optionItems: List<SelectableItem<out McpDataSource>>): Map<String, ComplexOptionsItem> {
        // This map is changed in place, so the returned map is the same instance the parent built,
        // with at most one position overwritten.
        val optionsItems = super.getOptionsItemMap(optionItems)

        // Give the options group item a fixed position of 990
        optionsItems["HomeApplianceMcpControlAdapterImpl.options_group_key"]?.run {
            position = 990
        }

        return optionsItems
    }
}
