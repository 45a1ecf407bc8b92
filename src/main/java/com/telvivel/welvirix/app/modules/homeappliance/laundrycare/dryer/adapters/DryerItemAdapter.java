/*
 * Adjusts how dryer option data sources turn into selectable controls on top of the generic
 * appliance control adapter. getItemType picks a simple horizontal wheel for the wrinkle guard
 * source when it is an energy-forecast control. modifyPriority sets fixed positions for wrinkle
 * guard, drying target and time-range controls. All other sources keep the base behavior.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.HorizontalWheelSimpleItem;
import com.welvirix.app.widgets.controls.EnergyForecastControls;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.welvirix.app.widgets.controls.TimeRangeControl;

import rx.Observable;

public class DryerItemAdapter extends HomeApplianceMcpControlAdapterImpl {



    public DryerItemAdapter(Context context, ResourceHelper resourceHelper, McpDataSourceProvider dataSourceFactory, Observable<ProgramGroupsViewModel> programGroup) {
        super(context, resourceHelper, dataSourceFactory, programGroup);
    }

    @Override
    protected Class<? extends SelectableItem> getItemType(McpDataSource dataSource) {
        // Both conditions must hold: the source is an EnergyForecastControls and its identifier is
        // the wrinkle guard key. Any other identifier breaks out of the switch to the base. The
        // string switch throws NullPointerException if getIdentifier returns null.
        if (dataSource instanceof EnergyForecastControls) {
            switch (dataSource.getIdentifier()) {
                case "LaundryCare.Dryer.Option.WrinkleGuard":
                    return HorizontalWheelSimpleItem.class;             //Regular wheel item in case of boolean option value

            }
        }
        return super.getItemType(dataSource);
    }

    @Override
    protected void modifyPriority(SelectableItem sourceItem, String identifier) {
        // The identifier checks come before the type check, so wrinkle guard gets 997 and drying
        // target 998 even if either were a TimeRangeControl. Other time ranges get 600, and
        // everything else keeps the base priority.
        if ("LaundryCare.Dryer.Option.WrinkleGuard".equals(identifier)) {
            sourceItem.setPosition(997);
        } else if ("LaundryCare.Dryer.Option.DryingTarget".equals(identifier)) {
            sourceItem.setPosition(998);
        } else if (sourceItem instanceof TimeRangeControl) {
            sourceItem.setPosition(600);
        } else {
            super.modifyPriority(sourceItem, identifier);
        }
    }
}
