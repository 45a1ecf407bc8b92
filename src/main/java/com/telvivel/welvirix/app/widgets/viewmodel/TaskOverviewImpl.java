/*
 * Builds the cleaning-robot task overview by turning the robot view model's filtered program list
 * into task view models, grouping them by weekday, sorting each day by start time and narrowing
 * the result to the selected filter. getTasksByDay drives the whole flow: getPrograms emits only
 * while the task programming section is selected, mergeTasks reuses task view models by program
 * key so they survive new emissions, and the grouping is rebuilt whenever the scheduled days or
 * start time of any task emits. The tasks and filterSubject values are state shared by these
 * streams, and the robot view model is reached through a weak reference.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import rx.Observable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import reactive.bindings.command.Command;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.BaseObservable;

public class TaskOverviewImpl extends BaseViewModel implements TaskOverview {
    /**
     * Holds the most recently merged task list and starts empty; mergeTasks reads it so that tasks
     * for programs that are still present are reused rather than created again.
     */
    private final ObservableValue<List<CleaningRobotTaskViewModel>> tasks = BaseObservable.create(CollectionUtils.<CleaningRobotTaskViewModel>listOf());
    /**
     * Starts at FILTER_ALL, so the first grouped result that is emitted contains every day.
     */
    private final ObservableValue<String> filterSubject = BaseObservable.create(FILTER_ALL);

    private Observable<String> selectedFilterObservable = filterSubject.observe();
    /**
     * The weak reference keeps this overview from holding the robot view model alive on its own.
     */
    private final WeakReference<CleaningRobotViewModel> modelRef;
    private final org.greenrobot.eventbus.EventBus eventBus;
    /** Shared by the task view models this overview creates. */
    private final com.telvivel.welvirix.app.base.ObservableCache taskCache = new com.telvivel.welvirix.app.base.ObservableCache();

    public TaskOverviewImpl(
            DatabaseManager db,
            ResourceHelper resourceHelper,
            Context context,
            CleaningRobotViewModel model,
            org.greenrobot.eventbus.EventBus eventBus
    ) {
        super(db, resourceHelper, context);

        this.modelRef = new WeakReference<>(model);
        this.eventBus = eventBus;
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    @Override
    public Observable<Map<String, List<CleaningRobotTaskViewModel>>> getTasksByDay() {
        // switchMap drops the previous inner stream on each new program list, so only the grouping
        // built for the latest programs keeps emitting.
        return getPrograms().switchMap(programs -> {
            // This empty map is what is emitted when the program list is null or the merge
            // produces no tasks.
            Observable<Map<String, List<CleaningRobotTaskViewModel>>> observable = Observable.just(MapUtils.<String, List<CleaningRobotTaskViewModel>>mapOf());

            if(programs != null) {
                final List<CleaningRobotTaskViewModel> mergedTasks = mergeTasks(programs, tasks.get());
                // The merged list is stored before any grouping so that the next program emission
                // can reuse these same instances.
                tasks.set(mergedTasks);

                if(!CollectionUtils.isNullOrEmpty(mergedTasks)) {
                    final Observable<?> scheduledDaysObservable = Observable.merge(CollectionUtils.map(mergedTasks, CleaningRobotTaskViewModel::getScheduledDaysObservable));
                    final Observable<?> startTimesObservable = Observable.merge(CollectionUtils.map(mergedTasks, CleaningRobotTaskViewModel::getTaskStartTimeObservable));

                    // Any emission of scheduled days or start times from any task triggers a full
                    // regroup. onBackpressureLatest keeps only the newest signal when the
                    // regrouping falls behind, and the emitted value itself is not used.
                    observable = Observable.merge(scheduledDaysObservable, startTimesObservable).onBackpressureLatest()
                            .switchMap(v -> {
                                // Grouping reads each task's current days again instead of relying
                                // on the signal value, so one signal from any task rebuilds every
                                // day.
                                final Map<String, List<CleaningRobotTaskViewModel>> tasksMap = groupTasksByDay(mergedTasks);
                                // Sorting also rewrites the isLastTask flags of the tasks, which
                                // is a side effect on the shared task view models.
                                sortDayTasks(tasksMap);

                                // Filter result
                                return selectedFilterObservable.map(selectedFilter -> {
                                    if (FILTER_ALL.equals(selectedFilter)) {
                                        // The full map is returned as it is, so every scheduled
                                        // day appears.
                                        return tasksMap;
                                    }

                                    final Map<String, List<CleaningRobotTaskViewModel>> filteredMap = MapUtils.mapOf();
                                    // The result always has exactly one entry; if no task runs on
                                    // the selected day, that entry maps the day key to null.
                                    filteredMap.put(selectedFilter, tasksMap.get(selectedFilter));

                                    return filteredMap;
                                });
                            });
                }
            }

            return observable;
        });
    }

    @Override
    public ObservableValue<String> getSelectedFilter() {
        return filterSubject;
    }

    @Override
    public Command getCreateTaskCommand() {
        // The command runs the CreateTask command on the robot view model. Its ability to execute
        // follows isCommandExecutable, observed on the Android main thread so that bound UI
        // updates happen there.
        return new ActionCommand(() -> {
            modelRef.get().executeCommand("ConsumerProducts.CleaningRobot.Command.CreateTask", true);
            return null;
        }, modelRef.get().isCommandExecutable("ConsumerProducts.CleaningRobot.Command.CreateTask").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()));
    }

    @Override
    public Observable<List<ProgramDescription>> getPrograms() {
        // Program lists that arrive while a section other than task programming is selected are
        // dropped, so getTasksByDay emits nothing new until that section is selected again.
        return modelRef.get().filteredPrograms()
                .observe()
                .filter(list -> "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(modelRef.get().selectedSectionId().get()))
                .map(list -> CollectionUtils.map(list, ProgramItemViewModel::getProgramDescription));
    }

    @Override
    public String getFeatureKeyTitle(String featureKey) {
        return modelRef.get().getFeatureKeyTitle(featureKey);
    }

    @Override
    public List<TaskFilterItem> getFilterItems() {
        // The list order is the all filter followed by Monday through Sunday. A Weekday ordinal
        // indexes WEEKDAY_KEYS because both run from Monday to Sunday; ALL, ordinal 7, has no key
        // and is not used here.
        final List<TaskFilterItem> items = CollectionUtils.listOf();

        items.add(new TaskFilterItem(FILTER_ALL, resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_all)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.MONDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_monday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.TUESDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_tuesday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.WEDNESDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_wednesday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.THURSDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_thursday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.FRIDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_friday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.SATURDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_saturday)));

        items.add(new TaskFilterItem(WEEKDAY_KEYS.get(Weekday.SUNDAY.ordinal()),
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_sunday)));

        return items;
    }

    /**
     * Merges a list of programs with a list of tasks
     */
    private List<CleaningRobotTaskViewModel> mergeTasks(List<ProgramDescription> programs, List<CleaningRobotTaskViewModel> existingTasks) {
        // The result follows the order of programs, and tasks whose program key no longer appears
        // are left out.
        final List<CleaningRobotTaskViewModel> newList = CollectionUtils.listOf();

        for (ProgramDescription program : programs) {
            // Check for an existing task belonging to this program
            CleaningRobotTaskViewModel task = CollectionUtils.find(existingTasks,
                    (existingTask) -> existingTask.getProgramKey().equals(program.getKey()));

            // Create new task if no existing task was found
            if(task == null) {
                // Every new task shares this overview's taskCache and eventBus, but each one gets
                // its own DrawableHelper.
                task = new CleaningRobotTaskViewModel(resourceHelper, taskCache, modelRef.get(), eventBus, program, new DrawableHelper());
            }

            newList.add(task);
        }

        return newList;
    }

    /**
     * Groups a list of tasks by the days they need to be executed
     */
    private Map<String, List<CleaningRobotTaskViewModel>> groupTasksByDay(List<CleaningRobotTaskViewModel> tasks) {
        final Map<String, List<CleaningRobotTaskViewModel>> result = MapUtils.mapOf();

        for (CleaningRobotTaskViewModel task : tasks) {
            // This blocks until the task's days stream emits its first value. Tasks with null or
            // empty days are left off every day.
            final List<String> taskDays = task.getScheduledDaysObservable().toBlocking().first();

            if(taskDays == null || taskDays.isEmpty()) {
                continue;
            }

            // The loop runs over WEEKDAY_KEYS rather than over taskDays, so day strings not in
            // that list are ignored.
            for (String scheduledDay : WEEKDAY_KEYS) {
                addToDay(result, task, taskDays, scheduledDay);
            }
        }

        return result;
    }

    /**
     * Adds a task to a grouped map of tasks by a given day, if the task is
     * scheduled to be executed on this day
     */
    private void addToDay(Map<String, List<CleaningRobotTaskViewModel>> result, CleaningRobotTaskViewModel task, List<String> taskDays, String scheduledDay) {
        // The day list is created only when the first task for that day arrives, so days without
        // tasks have no key in the map.
        if(taskDays.contains(scheduledDay)) {
            List<CleaningRobotTaskViewModel> taskList = result.get(scheduledDay);

            // Construct a new map entry for this day
            if(taskList == null) {
                taskList = CollectionUtils.listOf();
                result.put(scheduledDay, taskList);
            }

            // Avoid adding the same task twice
            if(!taskList.contains(task)){
                // The contains check keeps each task at most once in a given day's list.
                taskList.add(task);
            }
        }
    }

    // Sort each list in the map and mark its last task
    private void sortDayTasks(Map<String, List<CleaningRobotTaskViewModel>> tasksMap) {
        // Lists that are null or empty are skipped, because markLastTask needs at least one
        // element.
        for (List<CleaningRobotTaskViewModel> taskList : tasksMap.values()) {
            if(taskList != null && !taskList.isEmpty()) {
                // Sorts in place using the order defined by TaskStartTimeComparator.
                Collections.sort(taskList, new SortComparators.TaskStartTimeComparator());
                markLastTask(taskList);
            }
        }
    }

    /**
     * Marks the last task in a list by setting its isLastTask flag
     */
    private void markLastTask(List<CleaningRobotTaskViewModel> taskList) {
        for (CleaningRobotTaskViewModel taskViewModel : taskList) {
            // A task can appear in several day lists but has only one flag, so the value left
            // after sortDayTasks is the one set while the last list containing it was processed.
            taskViewModel.isLastTask.set(false);
        }

        // After the loop, only the final task in the sorted list is marked; a list with one task
        // marks that task.
        CollectionUtils.last(taskList).isLastTask.set(true);
    }

    /**
     * Ordinals 0 to 6 index WEEKDAY_KEYS; ALL has no matching key.
     */
    public enum Weekday {
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY, ALL
    }
}
