/*
 * Chooses the extra widget sources for the washer control screen. On a tablet there is a single
 * laundry widget list built from the view model for the FinishInRelative and Duration options; on
 * a phone there are none.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.common.LaundryWidgetList;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

public class WasherMcpSources extends HomeApplianceMcpControlAdapterImpl {

    public WasherMcpSources(Context context, ResourceHelper resourceHelper, McpDataSources mcpDataSourceCombiner) {
        super(context, resourceHelper, mcpDataSourceCombiner);
    }

    @Override
    protected List<SelectionSource> getMcpDataSourceCombiners() {
        List<SelectionSource> sources;
        if (DeviceInfo.isTablet(context)) {
            // viewModel is an inherited field cast to HomeApplianceViewModel, so it must already
            // be set and of that type when this runs. The last argument is an empty String list,
            // typed explicitly so listOf infers String.
            sources = CollectionUtils.listOf(LaundryWidgetList.create(resourceHelper, (HomeApplianceViewModel) viewModel,
                            CollectionUtils.listOf("BSH.Common.Option.FinishInRelative", "BSH.Common.Option.Duration"),
                            CollectionUtils.<String>listOf()
                    )
            );
        } else {
            // Phones get an empty list rather than null, so callers can iterate the result without
            // a null check.
            sources = CollectionUtils.listOf();
        }
        return sources;
    }

}
