/*
 * Adapts the shared MCP control adapter to washer-dryers by overriding two hooks. Extra
 * data-source combiners are added only on devices that need the legacy layout. Item ordering is
 * changed for three option keys and for time-range controls. Everything else, including how these
 * hooks are called, stays with HomeApplianceMcpControlAdapterImpl.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters

import android.content.Context

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters.LaundryCareWidgetAdapter
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider
import com.telvivel.welvirix.app.utils.DeviceUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel
import com.welvirix.app.widgets.controls.SelectableItem
import com.welvirix.app.widgets.controls.TimeRangeControl

import rx.Observable

/**
 * Mcp adapter for washer-dryer appliances
 */
class WasherDryerMcpAdapter internal constructor(context: Context?,
                                                 resourceHelper: ResourceHelper?,
                                                 viewModel: McpDataSourceProvider?,
                                                 commandsDataSourceObservable: Observable<ProgramGroupsViewModel?>,
) : HomeApplianceMcpControlAdapterImpl(context, resourceHelper, viewModel, commandsDataSourceObservable) {
    /**
     * On devices without the legacy layout no combiner is returned, so only the inherited data
     * sources are used.
     */
    override fun getMcpDataSourceCombiners(): List<McpDataSourceCombiner?> {
        // The inherited viewModel must be a HomeApplianceViewModel here, or the cast throws
        // ClassCastException; the combiner is built only for the two listed option keys.
        return if (DeviceUtils.requiresLegacyLayout(context)) listOf<McpDataSourceCombiner?>(
            LaundryCareWidgetAdapter.create(
                resourceHelper,
                viewModel as HomeApplianceViewModel,
                listOf(
                    "BSH.Common.Option.FinishInRelative",
                    "BSH.Common.Option.Duration"
                ),
                emptyList()
            )
        ) else emptyList()
    }

    /**
     * Matching is by key first, so a Temperature item gets 980 whatever its type, while an
     * unlisted key on a TimeRangeControl gets 600.
     */
    override fun modifyPriority(item: SelectableItem<*>, propertyKey: String) {
        // Override the default ordering
        when (propertyKey) {
            "LaundryCare.WasherDryer.Option.ProgramMode" -> item.position = 990
            "LaundryCare.Washer.Option.Temperature" -> item.position = 980
            "LaundryCare.Dryer.Option.DryingTarget" -> item.position = 970
            else -> if (item is TimeRangeControl) {
                // Reached only for keys other than the three above, so a TimeRangeControl carrying
                // one of those keys keeps its fixed value.
                item.position = 600
            } else {
                // Every remaining item keeps the inherited ordering rule.
                super.modifyPriority(item, propertyKey)
            }
        }
    }
}
