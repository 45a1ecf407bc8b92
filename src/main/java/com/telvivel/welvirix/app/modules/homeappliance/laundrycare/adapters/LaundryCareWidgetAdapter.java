/*
 * Merges several MCP data sources into one duration-time control. The key lists go to the base
 * combiner, and combine wraps whatever list it receives in a DurationTimeViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.AbstractMcpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.DurationTimeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;

import java.util.List;

public class LaundryCareWidgetAdapter extends AbstractMcpDataSourceCombiner {

    protected LaundryCareWidgetAdapter(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, List<String> durationOptionKeys, List<String> combinedItemIgnoreKeys) {
        super(resourceHelper, viewModel, durationOptionKeys, combinedItemIgnoreKeys);
    }

    /**
     * The keys named combineKeys here fill the base's duration option key slot, and ignoreKeys
     * fill its combined-item ignore slot.
     */
    public static McpDataSourceCombiner create(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, List<String> combineKeys, List<String> ignoreKeys) {
        return new LaundryCareWidgetAdapter(resourceHelper, viewModel, combineKeys, ignoreKeys);
    }

    @Nullable
    @Override
    public McpDataSource combine(List<McpDataSource> dataSources) {
        // Never returns null despite the annotation, and each call builds a new view model over
        // the given list.
        return new DurationTimeViewModel(resourceHelper, viewModel, dataSources);
    }
}
