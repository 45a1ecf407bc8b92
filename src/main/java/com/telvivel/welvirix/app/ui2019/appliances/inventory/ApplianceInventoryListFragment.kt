/*
 * Shows the inventory list of one home appliance, with swipe-to-refresh, a filter bar, a
 * notifications panel and an undo snackbar for deleted items. Collaborators come in through the
 * constructor and are handed to a view-model factory unless one is injected; the view model is
 * keyed by the appliance identifier from the navigation arguments. onViewCreated wires the menu,
 * add button and refresh action and starts a first refresh. Each onResume subscribes the UI to
 * view-model observables through resumeSubscriptions, passing a background scheduler and the
 * main-thread scheduler. Adding an item posts a modal sequence on the event bus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.inventory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.ApplianceInventoryListBinding
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.InventoryItemViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.google.android.material.snackbar.Snackbar
import app.menu.ResourceMenuProvider
import org.greenrobot.eventbus.EventBus
import org.jdeferred.android.AndroidDeferredManager
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker

/**
 * The fragment takes constructor arguments, which the ValidFragment lint check flags; that check
 * is suppressed here.
 */
@SuppressLint("ValidFragment")
class ApplianceInventoryListFragment(
    private val resourceHelper: ResourceHelper,
    dao: DaoManager,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    private val trackAnalyticsActionUC: TrackActionUC,
    actionManager: NotificationActionRouter,
    globalNotificationManager: NotificationRepository,
    viewModelProviderFactory: ApplianceInventoryListViewModelProviderFactory? = null,
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseFragment(R.layout.fragment_appliances_inventory_list),
    ViewModelOwner {

    /**
     * Held so onDestroyView can dismiss a snackbar that is still showing.
     */
    private var snackbar: Snackbar? = null

    private val binding by viewBinding(ApplianceInventoryListBinding::bind)
    private val args by navArgs<ApplianceInventoryListFragmentArgs>()

    /**
     * The factory lambda runs only when the view model is first created; an injected factory wins,
     * otherwise one is built from the constructor arguments and args.haIdentifier, so navigation
     * arguments must be present by then.
     */
    private val applianceInventoryListViewModel: ApplianceInventoryListViewModel by viewModels {
        viewModelProviderFactory ?: ApplianceInventoryListViewModelProviderFactory(
            resourceHelper,
            dao,
            eventBus,
            isFeatureToggleEnabledUC,
            userSettings,
            restClient,
            homeApplianceModelRepo,
            actionManager,
            globalNotificationManager,
            args.haIdentifier
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_inventory_list_actionbar_menu))

        binding.fragmentAppliancesInventoryListAddItemButton.setOnClickListener { openSettings(it) }
        // The same refresh action drives both swipe-to-refresh and the initial load in
        // refreshList.
        binding.fragmentAppliancesInventoryListControl.setSwipeToRefresh(applianceInventoryListViewModel.getRefreshAction())
        refreshList()
    }

    override fun onDestroyView() {
        // Dismissing fires the snackbar's onDismissed callback, which clears the selected item
        // before the view goes away.
        snackbar?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Bindings are set up on every resume, not once in onViewCreated.
        initBindings()
    }

    override val viewModel get() = applianceInventoryListViewModel.homeApplianceModel?.analyticsDataProvider

    /**
     * For an appliance type of, say, Oven this yields "Appliances.Oven.Inventory"; it is empty
     * until the appliance model is loaded.
     */
    override val title get() = applianceInventoryListViewModel.homeApplianceModel?.let { model ->
        "Appliances.${model.applianceInformation.type()}.Inventory"
    } ?: ""

    private fun refreshList() {
        // The spinner is turned on before the refresh promise starts, and the always callback
        // turns it off whether the promise resolves or rejects.
        binding.fragmentAppliancesInventoryListControl.setRefreshing(true)
        AndroidDeferredManager().`when`(applianceInventoryListViewModel.getRefreshAction().invoke()).always { _, _, _ ->
            if (view == null) return@always
            binding.fragmentAppliancesInventoryListControl.setRefreshing(false)
        }
    }

    private fun initBindings() {
        initInventoryListBindings()
        initNotificationBindings()
    }

    private fun initInventoryListBindings() {
        // Null filter-bar view models are skipped, so the bar keeps its last model.
        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.getInventoryListViewModelObservable(),
            { it?.let { inventoryListViewModel -> binding.fragmentAppliancesInventoryListSectionFilterBar.setViewModel(inventoryListViewModel) } },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        // distinctUntilChanged stops an equal list from being pushed to the control again.
        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.getApplianceInventoryListItemModelListObservable().distinctUntilChanged(),
            {
                binding.fragmentAppliancesInventoryListControl.setItemModels(it)
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.backendConnected,
            {
                // A null backendConnected counts as disconnected, and the button also stays
                // disabled until the appliance model exists, which openSettings relies on for its
                // model fields.
                binding.fragmentAppliancesInventoryListAddItemButton.isEnabled =
                    it == true && applianceInventoryListViewModel.homeApplianceModel != null
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.getSelectedItem().observe().distinctUntilChanged().filter { it != null },
            { item ->
                item?.let {
                    snackbar = Snackbar.make(
                        binding.fragmentAppliancesInventoryListNotificationsView,
                        R.string.inventory_list_item_deleted_message,
                        Snackbar.LENGTH_LONG
                    ).apply {
                        setAction(R.string.timealertview_revert_button_title) {
                            // The revert action saves the deleted item back through the view
                            // model.
                            applianceInventoryListViewModel.saveInventoryItem()
                        }
                        setActionTextColor(resourceHelper.getThemeColor(R.attr.primaryColor))
                        addCallback(object : Snackbar.Callback() {
                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                // Runs on any dismissal (revert, timeout, swipe or onDestroyView)
                                // and resets the selection so the next deletion is seen as a
                                // change.
                                applianceInventoryListViewModel.getSelectedItem().set(null)
                            }
                        })
                    }
                    snackbar?.show()
                }
            },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    private fun initNotificationBindings() {
        // The notifications view is visible only while more items are loading.
        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.observeLoadingMore().distinctUntilChanged(),
            { binding.fragmentAppliancesInventoryListNotificationsView.visibility = if (it) View.VISIBLE else View.GONE },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.observeNotificationGroups().distinctUntilChanged(),
            { binding.fragmentAppliancesInventoryListNotificationsView.setNotifications(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
        // Whether hidden notifications exist decides if the notifications view is expanded.
        resumeSubscriptions.subscribeBindingOn(
            applianceInventoryListViewModel.observeHasHiddenNotifications().distinctUntilChanged(),
            { binding.fragmentAppliancesInventoryListNotificationsView.setExpanded(it) },
            backgroundScheduler,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * The clicked view is not used; the modal is a one-step sequence whose appliance fields turn
     * null when no model is loaded.
     */
    private fun openSettings(view: View) {
        val modal =
            ModalViewSequence(
                listOf(
                    InventoryItemViewModel(
                        requireContext(),
                        resourceHelper,
                        eventBus,
                        restClient,
                        trackAnalyticsActionUC,
                        applianceInventoryListViewModel.homeApplianceModel?.analyticsDataProvider,
                        applianceInventoryListViewModel.homeApplianceModel?.applianceInformation?.type(),
                        applianceInventoryListViewModel.homeApplianceModel?.applianceInformation?.identifier,
                        null
                    )
                )
            )

        // Showing the modal is left to whatever handles ShowModalViewEvent on the bus.
        eventBus.post(ShowModalViewEvent(modal))
    }
}
