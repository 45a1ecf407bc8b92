/*
 * Builds a cleaning robot task from the appliance's multi-control panel. On every resume it
 * subscribes to the view model's program, options and commands streams, and each emission rebuilds
 * one of three containers through MultiControlPanelAdapter. The view model comes from the injected
 * factory or from one built with the appliance identifier in the navigation arguments. The
 * fragment registers itself as the adapter's listener, and onContentBound navigates to the control
 * screen for the chosen item. onDestroyView clears the adapter and removes that listener.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.toggles.FeatureToggleChecker
import app.ui.binding.TaskCreationBinding
import app.callbacks.ViewCallback
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.adapters.MultiControlPanelAdapter
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.McpProgramItem
import com.welvirix.app.widgets.controls.SelectableItem
import org.greenrobot.eventbus.EventBus
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Dependencies arrive through the constructor; backgroundScheduler defaults to the computation
 * scheduler and is handed to every stream subscription in initMcpBindings.
 */
@SuppressLint("ValidFragment")
class TaskCreationFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val actionManagerProvider: NotificationActionRouter,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val viewModelProviderFactory: CleaningRobotTaskCreationVMFactory? = null
) : BaseFragment(R.layout.fragment_task_creation), ViewCallback, ViewModelOwner {

    /**
     * Assigned in onCreate, before onResume and onDestroyView read it, so it lives across view
     * recreation while its contents are cleared with each view.
     */
    private lateinit var multiControlPanel: MultiControlPanelAdapter
    private val binding: TaskCreationBinding by viewBinding(TaskCreationBinding::bind)

    /**
     * haIdentifier from these arguments feeds both the view model factory and the navigation in
     * onContentBound.
     */
    private val args: TaskCreationFragmentArgs by navArgs()

    // Uses the injected factory if present, otherwise builds one from the fragment's dependencies.
    private val taskCreationViewModel: TaskCreationViewModel by viewModels {
        viewModelProviderFactory ?: CleaningRobotTaskCreationVMFactory(
            requireActivity(),
            resourceHelper,
            homeApplianceModelRepo,
            args.haIdentifier,
            eventBus,
            isFeatureToggleEnabledUC,
            actionManagerProvider,
            getOtherAssetsUC,
        )
    }

    /**
     * Empty until the view model has an appliance model; with one whose type() returns T, the
     * result is "Appliances.T.TaskCreation".
     */
    override val title: String
        get() {
            val applianceModel = taskCreationViewModel.homeApplianceModel
            return applianceModel?.let { "Appliances." + it.applianceInformation.type() + ".TaskCreation" }.orEmpty()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiControlPanel = MultiControlPanelAdapter(context, resourceHelper)
    }

    override fun onResume() {
        super.onResume()
        // Bindings are set up on each resume, so each stream's values are rendered into containers
        // that the handlers first empty.
        initMcpBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionBarTitle(taskCreationViewModel.getTaskProgrammingTitle())
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_control_actionbar_menu))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the listener after clearing keeps the adapter, which outlives the view, from
        // calling back into a fragment without views.
        multiControlPanel.clearAll()
        multiControlPanel.setListener(null)
    }

    override fun onViewReady() {

    }

    /**
     * Stays null while the view model has no appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() =
        taskCreationViewModel.homeApplianceModel?.analyticsDataProvider

    private fun initMcpBindings() {
        val mcpControlAdapter = taskCreationViewModel.mcpControlAdapter
        // Any earlier selection is cleared before the streams are bound again.
        multiControlPanel.clearSelection()
        // With no control adapter nothing is subscribed, but the fragment still becomes the
        // listener below.
        mcpControlAdapter?.run {
            // Each stream feeds exactly one container handler; the handlers change views, so the
            // main-thread scheduler is passed next to backgroundScheduler.
            resumeSubscriptions.subscribeBindingOn(
                programItem.asObservable(),
                { addProgramItem(it) },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                optionsItems.asObservable(),
                { addOptionItems(it) },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                commandsItem.asObservable(),
                { addCommandsItem(it) },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
        }
        multiControlPanel.setListener(this)
    }

    private fun addCommandsItem(commandsItem: McpCommandButtonsWidget?) {
        with(binding.commandContainer) {
            // Clearing first makes each emission replace the previous command view instead of
            // adding to it.
            removeAllViews()
            // A null result from the adapter hides the container; a non-null view is stretched to
            // the container's width, which assumes it carries margin layout params.
            multiControlPanel.setCommandsItem(commandsItem)?.also {
                (it.layoutParams as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                addView(it)
                visibility = View.VISIBLE
            } ?: kotlin.run {
                visibility = View.GONE
            }
        }
    }

    private fun addOptionItems(optionItems: List<SelectableItem<*>>) {
        with(binding.itemsContainer) {
            removeAllViews()
            // An empty list hides both the container and, through the line below, its divider.
            if (optionItems.isEmpty()) {
                visibility = View.GONE
            } else {
                multiControlPanel.setItems(optionItems).forEach { view ->
                    (view.layoutParams as LinearLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                    addView(view)
                }
                visibility = View.VISIBLE
            }
            // The divider copies the container's visibility, so it shows only when option items
            // are shown.
            binding.itemsCommandDivider.visibility = visibility
        }
    }

    private fun addProgramItem(programsItem: McpProgramItem<*>?) {
        with(binding.programContainer) {
            removeAllViews()
            // Same pattern as the commands: a null view hides the container, otherwise the view
            // fills the width, here with FrameLayout params.
            multiControlPanel.setProgramItem(programsItem)?.also {
                (it.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                addView(it)
                visibility = View.VISIBLE
            } ?: kotlin.run {
                visibility = View.GONE
            }
            // The program divider follows the program container's visibility.
            binding.programItemsDivider.visibility = visibility
        }
    }

    override fun onContentBound(item: SelectableItem<*>) {
        // The selected item's identifier and the appliance identifier together pick the control
        // screen to open.
        val bindingDirection = TaskCreationNavigation.toApplianceMcpControl(
            args.haIdentifier,
            item.identifier
        )
        findNavController().navigateWithOptions(bindingDirection)
    }

}
