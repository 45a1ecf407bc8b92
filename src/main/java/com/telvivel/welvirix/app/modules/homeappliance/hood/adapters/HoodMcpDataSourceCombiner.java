/*
 * Creates combiners that merge a list of control data sources into one HoodCombinedDataSource
 * bound to the view model. The keys and excluded keys are handed to the base class, and combine
 * itself never reads them.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapters;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.AbstractMcpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels.HoodCombinedDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;

import java.util.List;

public class HoodMcpDataSourceCombiner extends AbstractMcpDataSourceCombiner {
    protected HoodMcpDataSourceCombiner(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, List<String> keys, List<String> excludedKeys) {
        super(resourceHelper, viewModel, keys, excludedKeys);
    }

    /**
     * Static factory that returns the interface type, so callers such as HoodMcpDataSource need
     * not reach the protected constructor.
     */
    public static McpDataSourceCombiner create(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, List<String> keys, List<String> excludedKeys) {
        return new HoodMcpDataSourceCombiner(resourceHelper, viewModel, keys, excludedKeys);
    }

    @Nullable
    @Override
    public McpDataSource combine(List<McpDataSource> dataSources) {
        // Always builds a new object from the whole input list, so in this code the result is
        // never null despite the annotation.
        return new HoodCombinedDataSource(resourceHelper, viewModel, dataSources);
    }
}
