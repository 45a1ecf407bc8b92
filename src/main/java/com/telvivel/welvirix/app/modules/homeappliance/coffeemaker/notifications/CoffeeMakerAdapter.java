/*
 * Adapts the generic home-appliance control adapter to coffee makers by overriding two hooks. It
 * gives the base-beverage and cups option items fixed indices and picks coffee-specific item
 * classes for two kinds of program view model. Every other key and view model falls through to the
 * superclass. CoffeeMakerFragment returns this class from getAdapterClass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications;

import android.content.Context;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.widgets.mcp.LabeledSliderModel;
import com.telvivel.welvirix.app.widgets.mcp.CoffeeMakerCleaningExtension;
import com.telvivel.welvirix.app.widgets.mcp.CoffeeWorldProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CoffeeWorldProgramExtension;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;

public class CoffeeMakerAdapter extends HomeApplianceMcpControlAdapterImpl {
    public CoffeeMakerAdapter(Context context, ResourceHelper resourceHelper, McpDataSources dataSources) {
        super(context, resourceHelper, dataSources);
    }

    @Override
    protected void modifyPriority(McpItem mcpItem, String key) {
        // BaseBeverage is set to 999 and Cups to 970, so these two keys ignore whatever index the
        // superclass would assign. Every other key keeps the inherited priority logic.
        if("ConsumerProducts.CoffeeMaker.Option.BaseBeverage".equals(key)) {
            mcpItem.setIndex(999);
        } else if("ConsumerProducts.CoffeeMaker.Option.Cups".equals(key)) {
            mcpItem.setIndex(970);
        } else {
            super.modifyPriority(mcpItem, key);
        }
    }

    @Override
    protected Class<? extends McpItem> getItemType(ProgramViewModel viewModel) {
        // The checks run in order, so a view model matching both types would get
        // CoffeeWorldProgramExtension.
        if (viewModel instanceof CoffeeWorldProgramViewModel) {
            return CoffeeWorldProgramExtension.class;
        } else if(viewModel instanceof LabeledSliderModel) {
            return CoffeeMakerCleaningExtension.class;
        }
        return super.getItemType(viewModel);
    }
}
