/*
 * Customizes how the dryer's control items are prioritized and which item type an option gets,
 * falling back to the parent adapter for everything else.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpSelectableOptionViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpSelectionItem;
import com.telvivel.welvirix.app.widgets.mcp.McpToggleItem;

public class DryerItemFactory extends HomeApplianceMcpControlAdapterImpl {

    public DryerItemFactory(Context context, ResourceHelper resources, McpDataSources dataSources) {
        super(context, resources, dataSources);
    }

    @Override
    protected void modifyPriority(McpItem item, String featureKey) {
        // Key checks come first, so wrinkle guard gets 997 and drying target 998 even if they are
        // toggles. Any other toggle gets 600, and the rest use the parent rule.
        if ("LaundryCare.Dryer.Option.WrinkleGuard".equals(featureKey)) {
            item.setPriority(997);
        } else if ("LaundryCare.Dryer.Option.DryingTarget".equals(featureKey)) {
            item.setPriority(998);
        } else if (item instanceof McpToggleItem) {
            item.setPriority(600);
        } else {
            super.modifyPriority(item, featureKey);
        }
    }

    @Override
    protected Class<? extends McpItem> getItemType(ProgramViewModel optionViewModel) {
        // Only a selectable wrinkle guard option is forced to McpSelectionItem; other identifiers
        // leave the switch and use the parent type. The identifier must be non-null, since a
        // switch on a null String throws NullPointerException.
        if (optionViewModel instanceof McpSelectableOptionViewModel) {
            String featureKey = optionViewModel.getIdentifier();
            switch (featureKey) {
                case "LaundryCare.Dryer.Option.WrinkleGuard":
                    return McpSelectionItem.class;
            }
        }
        return super.getItemType(optionViewModel);
    }
}
