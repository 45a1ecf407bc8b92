/*
 * Adds washer-dryer specifics to the shared MCP control adapter: which extra widget data sources
 * to combine and what index certain items get. On tablets one laundry widget list is built from
 * the view model and two timing option keys; phones get none. `modifyPriority` gives fixed indexes
 * to the temperature option, the drying target and time items, and leaves every other item to the
 * base class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.notification;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.common.LaundryWidgetList;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.TimeItemPresenter;

import java.util.List;

public class WasherDryerAdapter extends HomeApplianceMcpControlAdapterImpl {
    public WasherDryerAdapter(Context context, ResourceHelper resourceHelper, McpDataSources dataSources) {
        super(context, resourceHelper, dataSources);
    }

    @Override
    protected List<SelectionSource> getMcpDataSourceCombiners() {
        // The base class fields `context`, `resourceHelper` and `viewModel` are read here, so this
        // must run only after the superclass constructor has set them. The view model is cast
        // without a check, so it must be a `HomeApplianceViewModel`.
        if (DeviceInfo.isTablet(context)) {
            SelectionSource laundryWidgetList = LaundryWidgetList.create(resourceHelper, (HomeApplianceViewModel) viewModel,
                    listOf(
                            "BSH.Common.Option.FinishInRelative",
                            "BSH.Common.Option.Duration"),
                    listOf());
            // This is a single-element list, so tablets get exactly one extra combiner.
            return listOf(laundryWidgetList);
        }
        // On non-tablet devices no extra data sources are combined.
        return listOf();
    }

    @Override
    protected void modifyPriority(McpItem item, String key) {
        // Checks run in order, so a `TimeItemPresenter` whose key is the temperature or
        // drying-target key gets 998 or 997, not 600.
        if ("LaundryCare.Washer.Option.Temperature".equals(key)) {
            item.setIndex(998);
        } else if ("LaundryCare.Dryer.Option.DryingTarget".equals(key)) {
            item.setIndex(997);
        } else if (item instanceof TimeItemPresenter) {
            item.setIndex(600);
        } else {
            super.modifyPriority(item, key);
        }
    }
}
