/*
 * Gives the hood control adapter exactly one combiner. Its keys list holds the venting level
 * option, and its excluded list holds the intensive level and boost options. Construction forwards
 * every argument unchanged to the base adapter, so only the combiner list is hood-specific.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;

import java.util.List;

import rx.Observable;

public class HoodMcpDataSource extends HomeApplianceMcpControlAdapterImpl {
    public HoodMcpDataSource(Context context, ResourceHelper resourceHelper, McpDataSourceProvider mcpDataSourceProvider, Observable<ProgramGroupsViewModel> programGroupsViewModelObservable) {
        super(context, resourceHelper, mcpDataSourceProvider, programGroupsViewModelObservable);
    }

    @Override
    protected List<McpDataSourceCombiner> getMcpDataSourceCombiners() {
        // viewModel is cast to HomeApplianceViewModel because the combiner factory takes that
        // type. The option keys are fixed strings, so a renamed device key must be changed here as
        // well.
        return CollectionUtils.listOf(HoodMcpDataSourceCombiner.create(resourceHelper, (HomeApplianceViewModel) viewModel,
                CollectionUtils.listOf("Cooking.Common.Option.Hood.VentingLevel"),
                CollectionUtils.listOf("Cooking.Common.Option.Hood.IntensiveLevel", "Cooking.Common.Option.Hood.Boost")));
    }
}
