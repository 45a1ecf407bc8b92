/*
 * Shows the control screen for one home appliance. The view model is built from navigation
 * arguments and injected collaborators. On every start the fragment wires view-model observables
 * to views through resumeSubscriptions: work runs on a background scheduler and results are
 * applied on the Android main thread. The multi control panel adapter, created in onCreate, turns
 * program, option and command items into views placed in three containers. The fragment registers
 * itself as the adapter's listener, so a bound item opens the detailed MCP control screen. The
 * action bar favorite icon re-reads its state whenever the favorites edit, name-edit or loading
 * state changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control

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
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.callbacks.ViewCallback
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.ApplianceControlBinding
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.MultiControlPanelAdapter
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionAlertViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.ApplianceMcpVM
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.TitledViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.welvirix.app.widgets.controls.McpProgramItem
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.SelectableItem
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import com.bumptech.glide.Glide
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import app.properties.ReadableProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * The constructor takes every dependency, so instances must come from a factory that supplies
 * them; backgroundScheduler defaults to the computation scheduler, and a null
 * viewModelProviderFactory makes the view model build its own factory.
 */
@SuppressLint("ValidFragment")
class ApplianceControlFragment constructor(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: ReadableProperty<Account?>,
    private val dao: DaoManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val actionManager: NotificationActionRouter,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    viewModelProviderFactory: ApplianceControlViewModelProviderFactory? = null,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider
) : BaseFragment(R.layout.fragment_appliance_control), ViewCallback, ViewModelOwner, TitledViewModel {

    // ---------- view and argument bindings ----------
    private val binding by viewBinding(ApplianceControlBinding::bind)
    /**
     * Read lazily from the fragment arguments, so the first access must happen after the arguments
     * are set.
     */
    private val navArgsLazy by navArgs<ApplianceControlFragmentArgs>()
    /**
     * Created on first access. A supplied factory wins; otherwise one is built from
     * requireActivity() and the navigation arguments, so that first access must happen while the
     * fragment is attached, as it does in onPrepareMenu and initBindings.
     */
    private val applianceControlViewModel by viewModels<ApplianceControlViewModel> { viewModelProviderFactory ?: ApplianceControlViewModelProviderFactory(
        requireActivity(), resourceHelper, eventBus, account, dao, homeApplianceModelRepo, restClient, navArgsLazy.haIdentifier,
        navArgsLazy.sectionId, actionManager, isFeatureToggleEnabledUC, navArgsLazy.cameFromDash, navArgsLazy.favoriteId,
        getOtherAssetsUC, favoriteProgramsProvider
    )}
    /**
     * Assigned in onCreate and used by the bind helpers and onDestroyView; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var multiControlPanel: MultiControlPanelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so it outlives each view and must be cleared in
        // onDestroyView.
        multiControlPanel = MultiControlPanelAdapter(requireContext(), resourceHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider is added once per created view, after the layout exists.
        setupActionBarMenu()
    }

    private fun setupActionBarMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Inflated once; per-state changes are applied in onPrepareMenu rather than here.
                menuInflater.inflate(R.menu.appliances_control_actionbar_menu, menu)
            }

            // Runs again each time the menu is invalidated, which initFavoritesBindings triggers,
            // so the values below always reflect the current favorites state.
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // If the menu lacks the favorite item, nothing here runs.
                menu.findItem(R.id.appBarFavoriteIcon)?.run {
                    // The icon shows only in edit mode and is clickable only in name-edit mode.
                    isVisible = applianceControlViewModel.favoriteProgramsViewModel.getEditMode()
                        .get()
                    // Icon and title are resolved against the current context each time the menu
                    // is prepared.
                    setIcon(applianceControlViewModel.favoriteProgramsViewModel.getIcon().extract(requireContext()))
                    title = applianceControlViewModel.favoriteProgramsViewModel.getTitle().extract(requireContext())
                    isEnabled = applianceControlViewModel.favoriteProgramsViewModel.getNameEditMode()
                        .get()
                }
            }

            // Only the favorite item is consumed; returning false lets other handlers see the
            // remaining items.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.appBarFavoriteIcon -> {
                        // Called without an argument, unlike the edit button, which passes true.
                        applianceControlViewModel.favoriteProgramsViewModel.handleFavorite()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private fun initMonitoringViewBindings() {
        // Without a monitoring view model nothing is bound, and the monitoring view keeps its
        // layout state.
        applianceControlViewModel.monitoringViewModel?.let { monitoringVM ->
            resumeSubscriptions.subscribeBindingOn(monitoringVM.getProgramStatusInfo(), binding.monitoringView::setModel, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }

    private fun addCommandsItem(commandsItem: McpCommandButtonsWidget?) {
        // Emptied first so that each new emission replaces the previous command view instead of
        // adding to it.
        binding.commandContainer.removeAllViews()
        var hasShown = false
        val commandsView = multiControlPanel.setCommandsItem(commandsItem)
        if (commandsView != null) {
            hasShown = true
            // Width is forced to MATCH_PARENT so the command row fills the container.
            val layoutParams = commandsView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
            binding.commandContainer.addView(commandsView)
        }
        // The container collapses when the adapter returns no view, for example for a null item.
        binding.commandContainer.visibility = if (hasShown) View.VISIBLE else View.GONE
    }

    private fun addOptionItems(optionItems: List<SelectableItem<*>>) {
        // Cleared on each emission; an empty list hides both the container and its divider.
        binding.itemsContainer.removeAllViews()
        var hasShown = true
        if (optionItems.isEmpty()) {
            hasShown = false
        } else {
            multiControlPanel.setItems(optionItems).forEach { optionView ->
                val layoutParams = optionView.layoutParams as LinearLayout.LayoutParams
                // Each option view is stretched to the container width before being added.
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                binding.itemsContainer.addView(optionView)
            }
        }
        binding.itemsContainer.visibility = if (hasShown) View.VISIBLE else View.GONE
        // The divider follows the options container, so it disappears together with the options.
        binding.itemsCommandDivider.visibility = binding.itemsContainer.visibility
    }

    private fun addProgramItem(programsItem: McpProgramItem<*>?) {
        // Same replace-then-show pattern as the command and option containers.
        binding.programContainer.removeAllViews()
        var hasShown = false
        val programView = multiControlPanel.setProgramItem(programsItem)
        if (programView != null) {
            hasShown = true
            val layoutParams = programView.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            binding.programContainer.addView(programView)
        }
        binding.programContainer.visibility = if (hasShown) View.VISIBLE else View.GONE
        // The divider between program and options follows the program container's visibility.
        binding.programItemsDivider.visibility = binding.programContainer.visibility
    }

    override fun onStart() {
        super.onStart()
        // Bindings are set up on every start, so each start subscribes the view again.
        initBindings()
        // Its own title: the step screens set theirs, which stayed on the running view.
        setActionBarTitle(getString(R.string.appliance_control_title))
    }

    override fun onViewReady() {}

    /**
     * Null when the view model has no appliance model yet.
     */
    override val viewModel get() = applianceControlViewModel.homeApplianceModel?.analyticsDataProvider

    /**
     * The current tracking state; observeTitle supplies later changes.
     */
    override val title: String get() = applianceControlViewModel.trackingState

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives longer than the view, so its selection and its reference to this
        // fragment as listener are dropped here.
        multiControlPanel.clearSelection()
        multiControlPanel.setListener(null)
    }

    override fun observeTitle(): Observable<String> {
        // Emits the tracking state of whichever section tab is selected.
        return applianceControlViewModel.getSelectedSectionTabTrackingStateObservable()
    }

    private fun initBindings() {
        // Called from onStart. Burn protection is bound only when its feature toggle is on; the
        // other groups bind only the parts whose view models exist.
        initBindingsSectionTabs()
        initKeyVisualBindings()
        initLocalNotificationsBindings()
        initMonitoringViewBindings()
        initMcpBindings()
        initFavoritesBindings()

        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.SMART_OVEN_BURN_PROTECTION)) {
            initBurnProtectionHintViewBindings()
        }

        initDishwasherLearningProgramBindings()

        initCoffeeMakerBaristaSetting()
    }

    private fun initBindingsSectionTabs() {
        // Section tabs are built off the main thread and added to the tab bar on it.
        resumeSubscriptions.subscribeBindingOn(applianceControlViewModel.getSectionTabs(), { tabs -> binding.tabBar.addSectionTabs(tabs) }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())

        // Nulls from the tab bar are dropped, and selectSection runs on the background scheduler,
        // not the main thread.
        resumeSubscriptions.subscribeBindingOn(binding.tabBar.selectedSectionObservable.filterNotNull(), { value -> applianceControlViewModel.selectSection(value) }, backgroundScheduler, backgroundScheduler)

        // The tab bar is hidden entirely when the view model says it is not needed.
        resumeSubscriptions.subscribeBindingOn(applianceControlViewModel.tabBarVisible(), { visible: Boolean -> binding.tabBar.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())

        // Pushes the view model's selected section back into the tab bar so both agree.
        resumeSubscriptions.subscribeBindingOn(applianceControlViewModel.getSelectedSectionTabObservable(), { section -> binding.tabBar.setSelectedSection(section) }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun initBurnProtectionHintViewBindings() {
        // With no info box state, neither the hint nor the icon is bound, and the icon gets no
        // click listener.
        applianceControlViewModel.infoBoxStateForView?.let { infoBoxModel ->
            binding.burnProtectionHintView.setViewModel(infoBoxModel)
            resumeSubscriptions.apply {
                // distinctUntilChanged writes the visibility only when the value actually changes.
                subscribeBindingOn(applianceControlViewModel.burnProtectionHintViewVisible().distinctUntilChanged(), { visible -> binding.burnProtectionHintView.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
                subscribeBindingOn(applianceControlViewModel.burnProtectionIconVisible().distinctUntilChanged(), { visible -> binding.burnProtectionIcon.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            }
            binding.burnProtectionIcon.setOnClickListener(::onBurnProtectionInfoClicked)
        }
    }

    private fun onBurnProtectionInfoClicked(view: View) {
        // Tracks the tap with the fragment's tracking context before asking for the dialog.
        trackAnalyticsActionUC.execute("Tap.Button.BurnProtectionInfo", trackingContext)
        // The dialog is shown by whatever handles ShowAlertDialogEvent on the event bus, not by
        // this fragment.
        eventBus.post(ShowAlertDialogEvent(BurnProtectionAlertViewModel()))
    }

    private fun initCoffeeMakerBaristaSetting() {
        // Bound only when the appliance has this setting; the label is set once and not observed.
        applianceControlViewModel.coffeeElraTorSettingVM?.let { vm ->
            binding.extraSettingLabel.text = vm.title
            resumeSubscriptions.apply {
                subscribeBindingOn(vm.visible(), { visible -> binding.extraSetting.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
                // The switch's enabled state follows the view model, so taps are possible only
                // while it allows them.
                subscribeBindingOn(vm.isEnabled(), { enabled -> binding.extraSettingSwitch.isEnabled = enabled }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            }
            val theSwitch = binding.extraSettingSwitch

            theSwitch.setOnClickListener {
                // The click requests the opposite of the current checked state. The switch itself
                // changes only when observeElraTorEnabled emits.
                vm.setElraTorEnabled(!theSwitch.checkedState.get())
            }
            // Null values are ignored, and the state is written only when it differs. For example,
            // with the switch off a tap requests true; an emission of true turns the switch on,
            // and a repeated true writes nothing.
            resumeSubscriptions.subscribeBindingOn(vm.observeElraTorEnabled(), { value ->
                if (value != null && theSwitch.checkedState.get() != value) {
                    theSwitch.checkedState.set(value)
                }
            }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }

    private fun initDishwasherLearningProgramBindings() {
        // Inside run, model and shouldShowLearningDishwasherView are members of the dishwasher
        // view model; nothing is bound when it is absent.
        applianceControlViewModel.learningDishwasherViewModelImpl?.run {
            resumeSubscriptions.apply {
                subscribeBindingOn(model.distinctUntilChanged(), { model -> binding.learningDishwasherView.setModel(model) }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
                subscribeBindingOn(shouldShowLearningDishwasherView.distinctUntilChanged(), { shouldShow -> binding.learningDishwasherView.visibility = if (shouldShow) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            }
        }
    }

    private fun initFavoritesBindings() {
        // The edit button calls handleFavorite(true), while the menu item calls it with no
        // argument.
        binding.favoriteEdit.setOnClickListener(::onFavoriteClicked)
        resumeSubscriptions.apply {
            // The edit button is shown only while the view model reports favorite mode.
            subscribeBindingOn(applianceControlViewModel.favoriteMode.distinctUntilChanged(), { visible -> binding.favoriteEdit.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())

            // combineLatest emits only after each of the three sources has emitted once, then on
            // any later change; the values are discarded because only the change matters.
            val favoriteObservable = Observable.combineLatest(
                applianceControlViewModel.favoriteProgramsViewModel.getEditMode().observe().distinctUntilChanged(),
                applianceControlViewModel.favoriteProgramsViewModel.getNameEditMode().observe().distinctUntilChanged(),
                applianceControlViewModel.favoriteProgramsViewModel.getIsLoading().distinctUntilChanged()) { _, _, _ -> }
            // Invalidating the menu makes onPrepareMenu re-read edit mode, icon, title and
            // name-edit mode; with no activity attached the call is skipped.
            subscribeBindingOn(favoriteObservable, { activity?.invalidateMenu() }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())

            // The selected slot's color tints the indicator; a null color hides it.
            subscribeBindingOn(applianceControlViewModel.favoriteProgramsViewModel.getSelectedSlot(), { color ->
                with(binding.favoriteColorIndicator) {
                    color?.let {
                        setColorFilter(color)
                        visibility = View.VISIBLE
                    }
                        ?: let {
                            visibility = View.GONE
                        }
                }
            }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }

    private fun onFavoriteClicked(v: View) {
        applianceControlViewModel.favoriteProgramsViewModel.handleFavorite(true)
    }

    private fun initKeyVisualBindings() {
        // The demo badge and brand logo image are set once per start; only the logo's visibility
        // is observed.
        binding.keyVisualDemoBadge.visibility = if (applianceControlViewModel.isDemoBadgeVisible) View.VISIBLE else View.GONE
        resumeSubscriptions.let {
            binding.brandMark.setImageDrawable(applianceControlViewModel.brandLogo)
            // A null URI clears the key visual so an earlier image does not remain.
            // Glide.with(this) ties the load to this fragment's lifecycle.
            it.subscribeBindingOn(applianceControlViewModel.imageUri, { uri ->
                uri?.let {
                    Glide.with(this).load(uri).into(binding.keyVisual)
                } ?: run {
                    binding.keyVisual.setImageDrawable(null)
                }
            }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            it.subscribeBindingOn(applianceControlViewModel.isBrandLogoVisible.distinctUntilChanged(), { visible -> binding.brandMark.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            it.subscribeBindingOn(applianceControlViewModel.bigTitle, { text -> binding.keyVisualBigTitle.text = text }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
            it.subscribeBindingOn(applianceControlViewModel.shareVisibleObservable.distinctUntilChanged(), { visible -> binding.mediaShareButton.visibility = if (visible) View.VISIBLE else View.GONE }, backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread())
        }

        // The share button forwards its own view to the view model's tab bar click listener.
        binding.mediaShareButton.setOnClickListener(::onMediaShareClicked)
    }

    private fun onMediaShareClicked(v: View) {
        applianceControlViewModel.tabBarClickListener.invoke(v)
    }

    private fun initLocalNotificationsBindings() {
        resumeSubscriptions.run {
            // The notification list, the visibility of the notifications view and its expanded
            // state come from three separate streams, each filtered by distinctUntilChanged.
            subscribeBindingOn(applianceControlViewModel.observeNotificationGroups().distinctUntilChanged(), {
                binding.notificationsView.setNotifications(it)
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread())

            subscribeBindingOn(applianceControlViewModel.observeLoadingMore().distinctUntilChanged(), {
                // The notifications view is shown or hidden by the loading-more stream, not by
                // whether groups exist.
                binding.notificationsView.visibility = if (it) View.VISIBLE else View.GONE
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread())

            subscribeBindingOn(applianceControlViewModel.observeHasHiddenNotifications().distinctUntilChanged(), {
                // The hidden-notifications flag is passed directly as the expanded state.
                binding.notificationsView.setExpanded(it)
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }

    private fun initMcpBindings() {
        // The unchecked cast throws ClassCastException if the adapter is a non-null object of
        // another type; null passes and skips the MCP bindings.
        val mcpVM =
            applianceControlViewModel.homeApplianceMcpControlAdapter as ApplianceMcpVM?
        multiControlPanel.clearAll()
        mcpVM?.let {
            // Assigned before the subscriptions start, so the MCP view model has the favorites
            // view model from its first emission.
            mcpVM.favoriteProgramsControlVM = applianceControlViewModel.favoriteProgramsViewModel
            // The program, option and command streams each rebuild one container through the add*
            // helpers above.
            resumeSubscriptions.subscribeBindingOn(
                mcpVM.getProgramItem().distinctUntilChanged(),
                ::addProgramItem,
                Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                mcpVM.getOptionsItems().distinctUntilChanged(),
                ::addOptionItems,
                backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                mcpVM.getCommandsItem().distinctUntilChanged(),
                ::addCommandsItem,
                backgroundScheduler, rx.android.schedulers.AndroidSchedulers.mainThread()
            )
        }
        // Registered even without an MCP view model; onDestroyView removes it again.
        multiControlPanel.setListener(this)
    }

    override fun onContentBound(item: SelectableItem<*>) {
        // The type key may be null, for example when the appliance is no longer on the account;
        // the code then logs a warning and stays on this screen.
        val applianceKey = applianceControlViewModel.applianceTypeKey
        if (applianceKey != null) {
            val directions = ApplianceControlNavigation.toMcpControl(applianceKey, item.identifier)
            // Opens the MCP control screen for the bound item's identifier; without a navigation
            // controller nothing happens.
            findNavController()?.navigateWithOptions(directions)
        } else {
            loggerOf(this).warn("Tried opening the MCP complex view for an appliance without having the identifier. It's possible, that the appliance was just removed form the account.")
        }
    }
}
