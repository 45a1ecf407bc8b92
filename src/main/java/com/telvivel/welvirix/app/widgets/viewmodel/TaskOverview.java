package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import rx.Observable;

import java.util.List;
import java.util.Map;
import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

public interface TaskOverview {
    /**
     * Filter value that disables filtering. Any other value is treated as a weekday key.
     */
    String FILTER_ALL = "all";

    /**
     * The order is Monday to Sunday and must match TaskOverviewImpl.Weekday ordinals, which are
     * used to index this list.
     */
    List<String> WEEKDAY_KEYS = CollectionUtils.listOf(
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Monday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Tuesday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Wednesday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Thursday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Friday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Saturday",
            "ConsumerProducts.CleaningRobot.EnumType.StartDays.Sunday");

    /**
     * Returns a map of weekday keys to lists of tasks scheduled executed on a specific weekday
     */
    Observable<Map<String, List<CleaningRobotTaskViewModel>>> getTasksByDay();

    /**
     * Returns the observable selected filter
     */
    ObservableValue<String> getSelectedFilter();

    /**
     * Returns a command to create a new task
     */
    Command getCreateTaskCommand();

    /**
     * Observable of list of available programs
     */
    Observable<List<ProgramDescription>> getPrograms();

    /**
     * Returns the filter items
     */
    List<TaskFilterItem> getFilterItems();

    /**
     * Converts a feature key to its human readable text
     */
    String getFeatureKeyTitle(String featureKey);
}
