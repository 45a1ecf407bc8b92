/*
 * Sets list positions for the cleaning robot's task options on top of the generic appliance
 * control adapter. modifyPriority gives the five task option keys fixed positions from 990 to 998
 * in steps of two and leaves every other key to the superclass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;

import rx.Observable;

public class CleaningRobotMcpControlAdapter extends HomeApplianceMcpControlAdapterImpl {

    public CleaningRobotMcpControlAdapter(Context context,
                                          ResourceHelper resourceHelper,
                                          McpDataSourceProvider dataSourceProvider,
                                          Observable<ProgramGroupsViewModel> programGroupsObservable) {
        super(context, resourceHelper, dataSourceProvider, programGroupsObservable);
    }

    @Override
    protected void modifyPriority(SelectableItem item, String key) {
        // A switch on a String throws NullPointerException for a null key, so key must not be
        // null.
        switch (key) {
            case "ConsumerProducts.CleaningRobot.Option.TaskScheduledDays":
                // Ascending positions follow the order scheduled days, start time, cleaning mode,
                // target areas, target map.
                item.setPosition(990);
                break;
            case "ConsumerProducts.CleaningRobot.Option.TaskStartTime":
                item.setPosition(992);
                break;
            case "ConsumerProducts.CleaningRobot.Option.TaskCleaningMode":
                item.setPosition(994);
                break;
            case "ConsumerProducts.CleaningRobot.Option.TaskTargetAreas":
                item.setPosition(996);
                break;
            case "ConsumerProducts.CleaningRobot.Option.TaskTargetMap":
                item.setPosition(998);
                break;
            default:
                // Keys without a case here keep the superclass's positioning.
                super.modifyPriority(item, key);
        }
    }
}
