/*
 * Shows the planned tasks of the appliance named by the haIdentifier navigation argument, with
 * filter tabs and a create-task button. The ViewModel comes from the injected factory when one is
 * given, otherwise from a factory built on first use. Each resume subscribes the views to the
 * ViewModel's streams through resumeSubscriptions. The tab bar's selection flows back into the
 * ViewModel's filter, while the ViewModel's selected filter drives the tab bar. Pressing the
 * button creates a task and then navigates to task creation for the same appliance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning

import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.AppliancesTaskPlanningBinding
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.menu.ResourceMenuProvider
import org.greenrobot.eventbus.EventBus
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Injectable
class TaskPlanningFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    eventBus: EventBus,
    viewModelProviderFactory: TaskPlanningViewModelFactory? = null,
    private val backgroundScheduler: @JvmSuppressWildcards Scheduler = Schedulers.computation(),
) : BaseFragment(R.layout.fragment_appliances_task_planning), ViewModelOwner {

    private val binding by viewBinding(AppliancesTaskPlanningBinding::bind)

    private val navArgsLazy by navArgs<TaskPlanningFragmentArgs>()
    /**
     * The lambda runs only on first access of taskPlanningVM, so requireActivity and navArgsLazy
     * are read once the fragment is attached, not at construction.
     */
    private val taskPlanningVM by viewModels<TaskPlanningVM> {
        viewModelProviderFactory ?: TaskPlanningViewModelFactory(requireActivity(), eventBus, resourceHelper, homeApplianceModelRepo, navArgsLazy.haIdentifier)
    }

    private fun initBinding() {
        // distinctUntilChanged keeps an equal list from being pushed to the view again.
        resumeSubscriptions.subscribeBindingOn(
            taskPlanningVM.getItemViewModels().distinctUntilChanged(),
            { binding.taskList.setItemModels(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
        // Unlike the other bindings, this one subscribes on Schedulers.computation() directly
        // instead of the injected backgroundScheduler.
        resumeSubscriptions.subscribeBindingOn(
            taskPlanningVM.canCreateTask,
            { binding.createTaskButton.isEnabled = it },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            taskPlanningVM.isEmptyViewVisible,
            { binding.emptyView.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    private fun initBindingsSectionTabs() {
        resumeSubscriptions.subscribeBindingOn(
            taskPlanningVM.selectedFilterObservable,
            { binding.taskFilterTabBar.setSelectedSection(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            taskPlanningVM.getFilterItems(),
            { binding.taskFilterTabBar.addSectionTabs(it, false) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
        // Null selections are dropped before setFilter. Both scheduler arguments are
        // backgroundScheduler, unlike the other bindings, which pass the main thread second.
        resumeSubscriptions.subscribeBindingOn(
            binding.taskFilterTabBar.selectedSectionObservable,
            { it?.let { taskPlanningVM.setFilter(it) } },
            backgroundScheduler,
            backgroundScheduler
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading these values here creates the ViewModel, if not done yet, before any binding
        // exists.
        setActionBarTitle(taskPlanningVM.programGroupTaskProgramming)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_control_actionbar_menu))
        binding.createTaskButton
            .apply {
                text = taskPlanningVM.createTaskCommand
                setOnClickListener {
                    onPlanButtonClick(it)
                }
            }
    }

    /**
     * Bindings are set up here rather than in onViewCreated, so they are built again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        initBinding()
        initBindingsSectionTabs()
    }

    /**
     * createTask runs before navigating, and the same haIdentifier is passed on to the task
     * creation screen.
     */
    private fun onPlanButtonClick(view: View) {
        taskPlanningVM.createTask()
        val action = TaskPlanningFragmentDirections.toTaskCreation(navArgsLazy.haIdentifier)
        findNavController().navigateWithOptions(action)
    }

    override val title: String
        get() = taskPlanningVM.homeApplianceModel?.let { "Appliances.${it.applianceInformation.type()}.TaskPlanner" } ?: ""

    override val viewModel: AnalyticsDataProvider? get() {
        // Null when the ViewModel has no appliance model.
        return taskPlanningVM.homeApplianceModel?.analyticsDataProvider
    }
}
