/*
 * Builds the cleaning robot's task-planning screen: a row of weekday filter tabs and the list of
 * tasks scheduled on the selected day. The selected day starts as today's weekday and changes only
 * through setFilter. Programs from the appliance's view model are wrapped in
 * CleaningRobotTaskViewModel instances, kept if scheduled on the selected day, sorted with the
 * task start-time comparator and turned into list item models. The list chain is requested through
 * observableCache under a fixed key, and isEmptyViewVisible reads it through getItemViewModels.
 * Filter tabs take their enabled state from the appliance's connection state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning

import android.app.Activity
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlTaskPlanningListItemModel
import com.telvivel.welvirix.app.utils.Comparators
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import sectiontabs.SectionTabsItemVMData
import java.util.Calendar
import java.util.Collections

@RuntimeAnnotation
class TaskPlanningVM(
    activity: Activity,
    homeApplianceModel: ApplianceModel?,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val drawableUtilsProvider: DrawableHelper
) : SectionBaseAndroidViewModel(activity.application, homeApplianceModel) {

    /**
     * StartDays key for the weekday on which this view model was built; it is computed once and
     * does not follow the clock afterwards.
     */
    private val currentDay: String
    /**
     * Key of the chosen weekday tab; its observe() stream drives both the task filtering and
     * selectedFilterObservable.
     */
    private val selectedFilter: BaseProperty<String>

    init {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) for the default time zone; for example,
        // a Wednesday maps to the "...StartDays.Wednesday" key, and any other value falls back to
        // Monday.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        currentDay = when (day) {
            Calendar.MONDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Monday"
            Calendar.TUESDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Tuesday"
            Calendar.WEDNESDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Wednesday"
            Calendar.THURSDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Thursday"
            Calendar.FRIDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Friday"
            Calendar.SATURDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Saturday"
            Calendar.SUNDAY -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Sunday"
            else -> "ConsumerProducts.CleaningRobot.EnumType.StartDays.Monday"
        }
        // Assigned after currentDay so the first emission of the filter is today's key.
        selectedFilter = ValueProperty.create(currentDay)
    }

    // region Properties

    override val sectionId: String?
        get() = "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"

    // region Methods

    private fun createFilterItems(isConnected: Boolean): List<SectionTabsItemVMData> {
        // These keys must match currentDay and the strings in each task's scheduled days, because
        // filtering compares them with contains; all seven tabs share the same enabled flag,
        // isConnected.
        return listOf(
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Monday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_monday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Tuesday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_tuesday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Wednesday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_wednesday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Thursday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_thursday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Friday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_friday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Saturday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_saturday),
                isConnected,
                null
            ),
            SectionTabsItemVMData(
                "ConsumerProducts.CleaningRobot.EnumType.StartDays.Sunday",
                resourceHelper.getString(R.string.appliance_cleaningrobot_task_overview_filter_sunday),
                isConnected,
                null
            )
        )
    }

    /**
     * Follows the latest appliance view model and emits its filtered programs, keeping only
     * ProgramViewModel entries and mapping them to their descriptions; a missing model, view model
     * or list yields an empty list.
     */
    private fun getPrograms(): Observable<List<ProgramDescription>> {
        val entityList = homeApplianceModel?.homeApplianceViewModelObservable

        return entityList?.switchMap {
            it?.filteredPrograms()?.observe()?.map { it?.filterIsInstance<com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramViewModel>()?.map { it.programDescription } ?: emptyList() }
                ?: Observable.just(emptyList<ProgramDescription>())
        } ?: Observable.just(emptyList())
    }

    private fun sortedAndFilteredTaskVMs(): Observable<List<ListControlTaskPlanningListItemModel>> {
        val applianceModel = homeApplianceModel
            ?: return emptyList<ListControlTaskPlanningListItemModel>().toObservable()

        // Pairs each appliance view model with the current program list; distinctUntilChanged
        // stops an identical program list from rebuilding all task view models, and switchMap
        // drops the previous task chain whenever a new pair arrives.
        return Observable.combineLatest(applianceModel.homeApplianceViewModelObservable, getPrograms().distinctUntilChanged()) { entity, programDescriptions ->
                Pair(entity, programDescriptions)
            }.switchMap {

                val entity = it.first
                val programs = it.second

                // The entity must be a CleaningRobotViewModel; the cast throws for any other
                // non-null type.
                val taskViewModels = if (entity == null) emptyList() else
                        programs.map { program ->
                            CleaningRobotTaskViewModel(
                                resourceHelper,
                                observableCache,
                                entity as CleaningRobotViewModel,
                                eventBus,
                                program,
                                drawableUtilsProvider
                            )
                        }

                // With no tasks, an empty list is emitted directly rather than building
                // combineLatest over zero sources.
                if (taskViewModels.isEmpty()) return@switchMap Observable.just(ArrayList<ListControlTaskPlanningListItemModel>())

                // Holds 2n sources for n tasks, for example six for three tasks; their values are
                // never read, only their emissions.
                val c = ArrayList<Observable<*>>()
                c.addAll(taskViewModels.map { it.scheduledDaysObservable })
                c.addAll(taskViewModels.map { it.taskStartTimeObservable })

                // emits whenever any task's scheduled days or start time change
                val taskInvalidator = Observable.combineLatest(c) { it }

                // Re-runs the filter whenever the selected day changes or any task's days or start
                // time change; the invalidator's values are ignored and each task's days are read
                // afresh.
                Observable.combineLatest(selectedFilter.observe(), taskInvalidator, { filterDay, _ ->

                    var filteredTaskViewModels = taskViewModels.filter {

                        // The days are read through a one-shot subscription into a local property;
                        // scheduledDays stays null unless the callback has run by the time get() is called.
                        val scheduledDaysProp = ValueProperty<List<String>?>()

                        // reads the current scheduled days and releases the subscription at once
                        it.scheduledDaysObservable.take(1).subscribe { scheduledDays ->
                            scheduledDaysProp.set(scheduledDays)
                        }.unsubscribe()

                        val scheduledDays = scheduledDaysProp.get()

                        // A task whose scheduled days are still null counts as not scheduled; with
                        // the filter on Friday, a task set for Monday and Friday is kept.
                        scheduledDays?.contains(filterDay) ?: false
                    }

                    if (!filteredTaskViewModels.isEmpty()) {
                        // Sorts in place the new list returned by filter, so the order produced by
                        // the comparator is the order shown.
                        Collections.sort(filteredTaskViewModels, Comparators.TaskStartTimeComparator())
                    }

                    filteredTaskViewModels
                }).switchMap {
                    // Handles an empty filter result the same way as an empty task list.
                    if (it.isEmpty()) {
                        return@switchMap Observable.just(ArrayList<ListControlTaskPlanningListItemModel>())
                    } else {
                        return@switchMap Observable.combineLatest(it.map { listItem ->
                            Observable.combineLatest(
                                listItem.areaNames,
                                listItem.icon,
                                listItem.description
                            ) { titleLabel, drawable, description ->
                                ListControlTaskPlanningListItemModel(
                                    listItem.itemId,
                                    titleLabel,
                                    description,
                                    drawable,
                                    listItem.itemClickAction,
                                    listItem.contextMenuClickAction
                                )
                            }
                        }) { listControlItemModelList ->
                            listControlItemModelList.map { it as ListControlTaskPlanningListItemModel }
                        }
                    }
                }
            }
    }

    // endregion


    // region Getter

    val createTaskCommand: String?
        get() = homeApplianceModel?.applianceInformation?.getFeatureName("ConsumerProducts.CleaningRobot.Command.CreateTask")


    /**
     * Rebuilds all seven tabs on each connection-state emission; if there is no appliance model or
     * no view model, it emits an empty list.
     */
    fun getFilterItems(): Observable<List<SectionTabsItemVMData>> {
        val applianceModel = homeApplianceModel
            ?: return emptyList<SectionTabsItemVMData>().toObservable()

        return applianceModel.homeApplianceViewModelObservable
            .switchMap {
                return@switchMap it?.isConnected()
                    ?.map { isConnected ->
                        createFilterItems(isConnected)
                    } ?: emptyList<SectionTabsItemVMData>().toObservable()
            }
    }

    /**
     * Wraps the list chain in observableCache under one fixed key per call.
     */
    fun getItemViewModels(): Observable<List<ListControlTaskPlanningListItemModel>> =
        observableCache.cache("TaskPlanningVM.getItemViewModels") {
            sortedAndFilteredTaskVMs()
        }

    val selectedFilterObservable: Observable<String>
        get() = selectedFilter.observe()

    /**
     * True when no task matches the selected day, which includes having no programs or no
     * appliance model.
     */
    val isEmptyViewVisible: Observable<Boolean>
        get() = getItemViewModels().map { it.isEmpty() }

    /**
     * Emits false when there is no appliance model.
     */
    val canCreateTask: Observable<Boolean>
        get() = homeApplianceModel?.applianceModel?.observeFlag("ConsumerProducts.CleaningRobot.Command.CreateTask")
            ?: Observable.just(false)

    val programGroupTaskProgramming: String?
        get() = homeApplianceModel?.applianceInformation?.getFeatureName("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming")
    //endregion

    //region Methods

    fun createTask() {
        // Writes true to the create-task command key; nothing happens without an appliance model.
        homeApplianceModel?.applianceModel?.setPropertyValue(
            "ConsumerProducts.CleaningRobot.Command.CreateTask",
            true
        )
    }

    /**
     * Expects one of the StartDays keys from createFilterItems; any other string matches no task
     * and leads to an empty list.
     */
    fun setFilter(filter: String) {
        selectedFilter.set(filter)
    }

    //endregion
}
