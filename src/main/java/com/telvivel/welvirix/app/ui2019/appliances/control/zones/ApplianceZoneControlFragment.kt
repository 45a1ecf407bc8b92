/*
 * Shows the control screen for one home appliance's zones: section tabs, the zone selector, local
 * notifications, monitoring status, the multi control panel's program, option and command rows,
 * favorites and, behind a feature toggle, a burn-protection hint. The view model is built lazily
 * from the navigation arguments, unless a factory is injected. Every reactive binding is
 * registered with resumeSubscriptions from onResume. Values are computed on a background scheduler
 * and applied on the main thread. The panel adapter is created in onCreate and emptied, with its
 * listener detached, in onPause. A tap on bound panel content navigates to the detailed MCP
 * control screen.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.zones

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.ViewCallback
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.FragmentApplianceZoneControlBinding
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.MultiControlPanelAdapter
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.ApplianceControlViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.ApplianceControlViewModelProviderFactory
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionAlertViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.ApplianceMcpVM
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.welvirix.app.widgets.controls.McpProgramItem
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.SelectableItem
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import app.properties.ReadableProperty
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * Receives its collaborators through the constructor. viewModelProviderFactory is only read when
 * the view model is first requested, and backgroundScheduler defaults to Schedulers.computation()
 * and is used by most bindings.
 */
@SuppressLint("ValidFragment")
class ApplianceZoneControlFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: ReadableProperty<Account?>,
    private val dao: DaoManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val actionManager: NotificationActionRouter,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val restClient: RestClient,
    viewModelProviderFactory: ApplianceControlViewModelProviderFactory? = null,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
) : BaseFragment(R.layout.fragment_appliance_zone_control), ViewCallback, ViewModelOwner,
    TitledViewModel {

    // view multi control panel items
    private lateinit var multiControlPanel: MultiControlPanelAdapter

    /**
     * The delegate binds the generated layout binding to the fragment's view, so binding is only
     * usable while that view exists.
     */
    private val bindingDelegate = viewBinding(FragmentApplianceZoneControlBinding::bind)
    private val binding: FragmentApplianceZoneControlBinding by bindingDelegate

    /**
     * Supplies haIdentifier, sectionId and favoriteId to the view model factory; the arguments
     * must be present when the view model is first accessed.
     */
    private val navArgs: ApplianceZoneControlFragmentArgs by navArgs()
    /**
     * The factory lambda runs only when the fragment-scoped view model is first created. An
     * injected factory takes precedence; otherwise a factory is built from the activity, the
     * navigation arguments and the shared services, so requireActivity() must succeed at that
     * moment.
     */
    private val applianceZoneControlViewModel: ApplianceControlViewModel by viewModels(
        factoryProducer = {
            // get an instance of the provider used to generate the viewModel on demand
            viewModelProviderFactory ?: ApplianceControlViewModelProviderFactory(
                requireActivity(),
                resourceHelper,
                eventBus,
                account,
                dao,
                homeApplianceModelRepo,
                restClient,
                navArgs.haIdentifier,
                navArgs.sectionId,
                actionManager,
                isFeatureToggleEnabledUC,
                true,
                navArgs.favoriteId,
                getOtherAssetsUC,
                favoriteProgramsProvider
            )
        }
    )

    /**
     * Replaces the command row with the adapter's view for commandsItem. A null item or a null
     * view leaves the container empty and hidden. The returned view's layoutParams must be
     * MarginLayoutParams for the width cast to succeed.
     */
    private fun addCommandsItem(commandsItem: McpCommandButtonsWidget?) {
        val container = binding.commandContainer
        container.removeAllViews()
        val viewHolder = multiControlPanel.setCommandsItem(commandsItem)
        if (viewHolder != null) {
            (viewHolder.layoutParams as ViewGroup.MarginLayoutParams).width =
                ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(viewHolder)
        }
        container.isVisible = viewHolder != null
    }

    /**
     * Rebuilds the option rows. An empty list hides the container without calling the adapter at
     * all. Each returned view must carry LinearLayout.LayoutParams, and its width is forced to
     * MATCH_PARENT.
     */
    private fun addOptionItems(optionItems: List<SelectableItem<*>>) {
        val container = binding.itemsContainer
        container.removeAllViews()
        if (optionItems.isEmpty()) {
            container.isVisible = false
        } else {
            val viewHolders = multiControlPanel.setItems(optionItems)
            viewHolders.forEach { view ->
                (view.layoutParams as LinearLayout.LayoutParams).width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                container.addView(view)
            }
            container.isVisible = true
        }
        // The divider between options and commands follows the options container, so it disappears
        // whenever there are no options.
        binding.itemsCommandDivider.isVisible = container.isVisible
    }

    /**
     * Same pattern as the command row, but the view must carry FrameLayout.LayoutParams. The
     * program divider is shown or hidden together with the program container.
     */
    private fun addProgramItem(programsItem: McpProgramItem<*>?) {
        val container = binding.programContainer
        container.removeAllViews()
        val viewHolder = multiControlPanel.setProgramItem(programsItem)
        if (viewHolder != null) {
            (viewHolder.layoutParams as FrameLayout.LayoutParams).width =
                ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(viewHolder)
        }
        container.isVisible = viewHolder != null
        binding.programItemsDivider.isVisible = container.isVisible
    }

    override fun onViewReady() {
    }

    /**
     * Emptying the adapter and removing the listener means onContentBound cannot fire while
     * paused; initMcpBindings sets the listener again on the next resume.
     */
    override fun onPause() {
        super.onPause()
        multiControlPanel.clearAll()
        multiControlPanel.setListener(null)
    }

    /**
     * Runs on every onResume, so all subscriptions are registered again each time. The
     * burn-protection toggle is also checked again each time.
     */
    private fun initBindings() {
        initSectionTabsBindings()
        initZoneViewBindings()
        initLocalNotificationsBindings()
        initMonitoringViewBindings()
        initMcpBindings()
        initFavoritesBindings()

        // With the toggle off, the hint view and icon are never bound and no click listener is
        // set.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.SMART_OVEN_BURN_PROTECTION)) initBurnProtectionHintBindings()
    }

    /**
     * The tab list and tab bar visibility are produced on the background scheduler and applied to
     * the tab bar on the main thread.
     */
    private fun initSectionTabsBindings() {
        resumeSubscriptions.subscribeBindingOn(applianceZoneControlViewModel.getSectionTabs(),
            { sectionItemDataList ->
                binding.tabBar.apply {
                    addSectionTabs(sectionItemDataList)
                }
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        val selectedSectionObservable = binding.tabBar.selectedSectionObservable

        // Null selections from the tab bar are dropped. The rest reach selectSection on the
        // background scheduler, not on the main thread.
        resumeSubscriptions.subscribeBindingOn(selectedSectionObservable.filterNotNull(),
            { sectionId ->
                applianceZoneControlViewModel.selectSection(sectionId)
            },
            backgroundScheduler,
            backgroundScheduler
        )

        resumeSubscriptions.subscribeBindingOn(applianceZoneControlViewModel.tabBarVisible(),
            { visible ->
                binding.tabBar.isVisible = visible
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // Pushes the view model's selected section back into the tab bar, for example when the
        // selection comes from the navigation arguments rather than a tap.
        resumeSubscriptions.subscribeBindingOn(applianceZoneControlViewModel.getSelectedSectionTabObservable(),
            { selectedSection ->
                binding.tabBar.setSelectedSection(selectedSection)
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Everything here depends on infoBoxStateForView. When it is null, neither visibility is bound
     * and the icon has no click handler.
     */
    private fun initBurnProtectionHintBindings() {
        applianceZoneControlViewModel.infoBoxStateForView?.let {
            binding.burnProtectionHintView.setViewModel(it)
            // distinctUntilChanged keeps repeated equal visibility values from reaching the view.
            resumeSubscriptions.subscribeBindingOn(applianceZoneControlViewModel.burnProtectionHintViewVisible().distinctUntilChanged(),
                { isVisible ->
                    binding.burnProtectionHintView.isVisible = isVisible
                },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(applianceZoneControlViewModel.burnProtectionIconVisible().distinctUntilChanged(),
                { isVisible ->
                    binding.burnProtectionIcon.isVisible = isVisible
                },
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
            // A tap first tracks the analytics action with the fragment's tracking context, then
            // posts an alert dialog event for the burn-protection explanation on the event bus.
            binding.burnProtectionIcon.setOnClickListener {
                trackAnalyticsActionUC.execute("Tap.Button.BurnProtectionInfo", trackingContext)
                eventBus.post(ShowAlertDialogEvent(BurnProtectionAlertViewModel()))
            }
        }
    }

    private fun initFavoritesBindings() {
        // The edit button passes true to handleFavorite, while the action bar item calls it with
        // no argument.
        binding.favoriteEdit.setOnClickListener {
            applianceZoneControlViewModel.favoriteProgramsViewModel.handleFavorite(true)
        }

        resumeSubscriptions.subscribeBindingOn(
            applianceZoneControlViewModel.favoriteMode.distinctUntilChanged(),
            { favoriteMode ->
                binding.favoriteEdit.isVisible = favoriteMode
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        val favoriteViewModel = applianceZoneControlViewModel.favoriteProgramsViewModel
        val editModeChangeObservable = favoriteViewModel.getEditMode().observe().distinctUntilChanged()
        val nameEditModeChangeObservable = favoriteViewModel.getNameEditMode().observe().distinctUntilChanged()
        val loadingObservable = favoriteViewModel.getIsLoading().distinctUntilChanged()

        // combineLatest emits only after edit mode, name edit mode and loading have each emitted
        // once, and then on every change of any of them. The combined value is discarded and
        // serves only as a trigger.
        val favoriteObservable = Observable.combineLatest(
            editModeChangeObservable,
            nameEditModeChangeObservable,
            loadingObservable
        ) { _, _, _ -> }

        resumeSubscriptions.subscribeBindingOn(
            favoriteObservable,
            {
                // Invalidating the menu makes onPrepareMenu read the current favorite state again.
                // If the fragment has no activity, nothing happens.
                activity?.invalidateMenu()
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // A null slot hides the color indicator. Otherwise the slot is applied as the indicator's
        // color filter and the indicator is shown.
        resumeSubscriptions.subscribeBindingOn(
            favoriteViewModel.getSelectedSlot(),
            { activeSlot ->
                binding.favoriteColorIndicator.apply {
                    activeSlot?.let {
                        setColorFilter(activeSlot)
                        isVisible = true
                    } ?: run {
                        isVisible = false
                    }
                }
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * These three bindings subscribe on Schedulers.computation() directly, so an injected
     * backgroundScheduler does not affect them.
     */
    private fun initLocalNotificationsBindings() {
        resumeSubscriptions.subscribeBindingOn(
            applianceZoneControlViewModel.observeLoadingMore().distinctUntilChanged(),
            { visible -> binding.notificationsView.isVisible = visible },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            applianceZoneControlViewModel.observeNotificationGroups().distinctUntilChanged(),
            { binding.notificationsView.setNotifications(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            applianceZoneControlViewModel.observeHasHiddenNotifications().distinctUntilChanged(),
            { binding.notificationsView.setExpanded(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The selection is cleared before the program, option and command streams are bound again. The
     * adapter must be an ApplianceMcpVM for the cast to succeed.
     */
    private fun initMcpBindings() {
        val mcpControlAdapter = applianceZoneControlViewModel.homeApplianceMcpControlAdapter
        multiControlPanel.clearSelection()
        // The favorites view model is handed to the MCP view model before its streams are
        // subscribed.
        mcpControlAdapter?.let { mcpViewModel ->
            (mcpViewModel as ApplianceMcpVM).favoriteProgramsControlVM =
                applianceZoneControlViewModel.favoriteProgramsViewModel

            resumeSubscriptions.subscribeBindingOn(
                mcpViewModel.getProgramItem(),
                ::addProgramItem,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                mcpViewModel.getOptionsItems(),
                ::addOptionItems,
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                mcpViewModel.getCommandsItem(),
                ::addCommandsItem,
                backgroundScheduler,
                AndroidSchedulers.mainThread()
            )
        }
        // The listener is set whether or not an MCP adapter exists, and it is removed again in onPause.
        multiControlPanel.setListener(this)
    }

    /**
     * Builds the favorite action bar item. onPrepareMenu reads the favorite state synchronously
     * each time the menu is invalidated.
     */
    private fun initActionBar() {
        addMenuProvider(
            object : MenuProvider {
                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    menu.findItem(R.id.appBarFavoriteIcon)?.let {
                        val favoriteViewModel = applianceZoneControlViewModel.favoriteProgramsViewModel
                        val isEditMode = favoriteViewModel.getEditMode().get()

                        // The item is shown only in edit mode and is enabled only in name edit
                        // mode. Its icon and title are resolved against the current context on
                        // every prepare.
                        it.isVisible = isEditMode

                        val icon = favoriteViewModel.getIcon().extract(requireContext())
                        it.icon = icon

                        val title = favoriteViewModel.getTitle().extract(requireContext())
                        it.title = title

                        val isNameEditMode = favoriteViewModel.getNameEditMode().get()
                        it.isEnabled = isNameEditMode
                    }
                }

                // Only the favorite item is consumed. Returning false for any other item lets
                // other menu handlers process it.
                override fun onMenuItemSelected(menuItem: MenuItem) =
                    if (menuItem.itemId == R.id.appBarFavoriteIcon) {
                        applianceZoneControlViewModel.favoriteProgramsViewModel.handleFavorite()
                        true
                    } else {
                        false
                    }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.appliances_zone_control_actionbar_menu, menu)
                }
            }
        )
    }

    /**
     * Binds the program status only when the view model has a monitoring view model. Otherwise the
     * monitoring view is left untouched.
     */
    private fun initMonitoringViewBindings() {
        applianceZoneControlViewModel.monitoringViewModel?.let { monitoringViewModel ->
            val monitoringView = binding.monitoringView

            resumeSubscriptions.subscribeBindingOn(
                monitoringViewModel.getProgramStatusInfo(),
                {
                    monitoringView.setModel(it)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    private fun initZoneViewBindings() {
        // The demo badge is read once per resume and is not observed, so a change takes effect
        // only on the next resume.
        binding.keyVisualDemoBadge.isVisible =
            applianceZoneControlViewModel.isDemoBadgeVisible

        resumeSubscriptions.subscribeBindingOn(
            applianceZoneControlViewModel.bigTitle,
            {
                binding.keyVisualBigTitle.text = it
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // Zone updates are observed on the main thread, and only
        // CookingZoneSelectorViewModel values are applied; other values are ignored.
        applianceZoneControlViewModel.homeApplianceModel?.let { applianceModel ->
            applianceModel.homeApplianceViewModelObservable?.let { zoneObservable ->
                resumeSubscriptions.subscribeBindingOn(
                    zoneObservable,
                    { if (it is CookingZoneSelectorViewModel<*>) binding.zoneContainerView.setViewModel(it) },
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
                )
            }
        }
    }

    /**
     * Bindings start here rather than in onViewCreated, which pairs them with the clearing done in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        initBindings()
    }

    /**
     * The menu provider is added once per created view, not once per resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar()
    }

    /**
     * Called by the panel adapter when content is bound. It opens the MCP control screen for the
     * appliance type and the item's identifier. Without an appliance type it only logs a warning.
     */
    override fun onContentBound(item: SelectableItem<*>) {

        val applianceType = applianceZoneControlViewModel.applianceTypeKey

        if (applianceType != null) {
            val identifier = item.identifier

            navigate(
                findNavController(),
                ZoneControlDirections.toApplianceMcpControl(applianceType, identifier)
            )
        } else {
            loggerOf(this)
                .warn("Tried opening the MCP complex view for an appliance without having the identifier. It's possible, that the appliance was just removed form the account.")
        }
    }

    /**
     * The screen title for tracking comes from the selected section's tracking state.
     */
    override fun observeTitle(): Observable<String> =
        applianceZoneControlViewModel.getSelectedSectionTabTrackingStateObservable()

    /**
     * Builds the key from the appliance type; for a type "Oven" it becomes
     * "Appliances.Oven.Control". Without a model it is empty.
     */
    override val title: String get() =
        applianceZoneControlViewModel.homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.Control"
        } ?: ""

    /**
     * Null whenever the view model has no home appliance model.
     */
    override val viewModel get() = applianceZoneControlViewModel.homeApplianceModel?.analyticsDataProvider

    /**
     * The adapter needs a context, so it is created here, before onResume and onPause use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiControlPanel = MultiControlPanelAdapter(requireContext(), resourceHelper)
    }
}
