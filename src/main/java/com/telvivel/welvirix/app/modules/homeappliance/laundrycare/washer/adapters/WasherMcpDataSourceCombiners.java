/*
 * Decides which MCP data-source combiners the washer control adapter uses. On devices that need
 * the legacy layout it supplies one laundry-care widget combiner; otherwise it supplies none. The
 * context, resource helper and view model used here come from the
 * HomeApplianceMcpControlAdapterImpl base.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters.LaundryCareWidgetAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;

import java.util.List;

import rx.Observable;

public class WasherMcpDataSourceCombiners extends HomeApplianceMcpControlAdapterImpl {

    public WasherMcpDataSourceCombiners(Context context, ResourceHelper resourceHelper,
                                        McpDataSourceProvider dataSourceProvider,
                                        Observable<ProgramGroupsViewModel> programGroupsViewModelObservable) {
        super(context, resourceHelper, dataSourceProvider, programGroupsViewModelObservable);
    }

    /**
     * Adds the laundry care MCP combiner only when the device requires the legacy layout.
     */
    @Override
    protected List<McpDataSourceCombiner> getMcpDataSourceCombiners() {
        // The combiner covers the finish-in-relative and duration options, and its second list is
        // empty.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            return CollectionUtils.listOf(
                    LaundryCareWidgetAdapter.create(
                            resourceHelper, (HomeApplianceViewModel) viewModel,
                            CollectionUtils.listOf("BSH.Common.Option.FinishInRelative", "BSH.Common.Option.Duration"),
                            CollectionUtils.listOf()));
        } else {
            // An empty list means no combiner contributes on non-legacy layouts.
            return CollectionUtils.listOf();
        }
    }
}
