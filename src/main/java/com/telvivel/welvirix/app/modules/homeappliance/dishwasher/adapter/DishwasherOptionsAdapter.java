/*
 * Extends the shared appliance control adapter and changes only the options item map. It takes the
 * map built by the base class and, when an options group entry exists, gives that entry a fixed
 * index.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.McpOptionsItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;
import java.util.Map;

public class DishwasherOptionsAdapter extends HomeApplianceMcpControlAdapterImpl {

    public DishwasherOptionsAdapter(final Context context, final ResourceHelper resourceHelper, final McpDataSources dataSources) {
        super(context, resourceHelper, dataSources);
    }

    @Override
    protected Map<String, McpOptionsItem> getOptionsItemMap(final List<McpItem<? extends ProgramViewModel>> optionItems) {
        // Every entry the base class produced is kept, and only the group entry is touched below.
        final Map<String, McpOptionsItem> itemMap = super.getOptionsItemMap(optionItems);

        // Places the options group at a fixed position
        McpOptionsItem mcpItem = itemMap.get("HomeApplianceMcpControlAdapterImpl.options_group_key");
        // When the base map has no options group entry, nothing is changed and the map is returned
        // as built.
        if (mcpItem != null) {
            mcpItem.setIndex(990);
        }

        // The group item is modified in place, so the caller receives the base map instance
        // itself.
        return itemMap;
    }
}
