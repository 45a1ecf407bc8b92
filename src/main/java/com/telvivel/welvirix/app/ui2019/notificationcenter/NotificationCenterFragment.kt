/*
 * Shows the notification center screen. The fragment builds its view model from the services
 * passed to its constructor, unless a factory is supplied, and binds the view model's streams to a
 * RecyclerView, an overlay view and an empty-state label. View setup, swipe handling and
 * scroll-to-top collection happen in onViewCreated; stream subscriptions are made in onResume,
 * with computation and main-thread schedulers. New lists wait until the item animator is idle, and
 * only the latest one is submitted. An action bar entry for notification settings takes its
 * visibility from the view model and either pops back or opens profile notification settings.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import app.ui.binding.NotificationCenterBinding
import com.telvivel.welvirix.app.notifications.NotificationRepository
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.AdapterSwipeCallback
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The lint check is suppressed because the fragment receives its dependencies through a
 * constructor with arguments instead of a no-argument constructor.
 */
@SuppressLint("ValidFragment")
class NotificationCenterFragment(
        private val resourceHelper: ResourceHelper,
        private val userSettings: DeveloperSettings,
        private val dao: DaoManager,
        private val backendService: HubBackendStore,
        private val remoteNotificationManager: RemoteNotificationManager,
        private val moduleManager: HomeApplianceModuleManager,
        private val actionManager: NotificationActionRouter,
        private val notificationHistoryDataSource: NotificationRepository,
        private val eventBus: EventBus,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        viewModelProviderFactory: NotificationCenterViewModelFactory? = null
) : BaseFragment(R.layout.fragment_notification_center), Titled {

    private val binding by viewBinding(NotificationCenterBinding::bind)
    private val args by navArgs<NotificationCenterFragmentArgs>()

    /**
     * The factory lambda is used only when the view model is first created; an injected factory
     * takes precedence, otherwise one is built from the constructor services.
     */
    private val viewModel: NotificationCenterVM by viewModels {
        viewModelProviderFactory
                ?: NotificationCenterViewModelFactory(dao, backendService, remoteNotificationManager, moduleManager,
                        notificationHistoryDataSource, resourceHelper, userSettings, actionManager, eventBus,
                        isFeatureToggleEnabledUC)
    }

    /**
     * The adapter is created with the fragment rather than the view; onViewCreated attaches it to
     * the list and also hands it to the swipe callback.
     */
    private val listAdapter = NotificationCenterListAdapter(isFeatureToggleEnabledUC)

    /**
     * Holds the newest list given to updateList; each call overwrites it, so callbacks queued by
     * earlier calls can tell they are stale.
     */
    private var pendingNotifications: List<NotificationCenterItem>? = null

    override val title: String get() {
        return "NotificationCenter"
    }

    /**
     * True when the list can still move up (-1) or down (1), meaning the content does not fit in
     * the viewport.
     */
    private fun isScrollable(recycler: RecyclerView): Boolean {
        return recycler.canScrollVertically(-1)
                || recycler.canScrollVertically(1)
    }

    private fun setupMenu() {
        val menuProvider: MenuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.notification_center_actionbar_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                val menuItem = menu.findItem(R.id.actionbarGoToNotificationSettings);
                // The visibility is read again each time the menu is prepared; a missing item is
                // skipped through the safe call.
                menuItem?.isVisible=viewModel.isSettingsVisible
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.actionbarGoToNotificationSettings -> {
                        val navController = findNavController()
                        if (navController != null) {
                            // When this screen was opened from notification settings, going back
                            // returns there instead of stacking a second settings screen.
                            if (args.cameFromNotificationSettings) {
                                navController.popBackStack()
                            } else {
                                navigate(
                                        navController,
                                        NotificationCenterDirections.profileSettingsScreen(
                                                ProfileSettingsType.NOTIFICATION.ordinal,
                                                null,
                                                true
                                        )
                                )
                            }
                        }

                        // The click is consumed even if no nav controller was found.
                        return true
                    }
                }
                // Returning false leaves other menu items to other handlers.
                return false;
            }

        }
        addMenuProvider(menuProvider)
    }

    /**
     * Nothing happens unless the attached adapter is a NotificationCenterListAdapter; without an
     * item animator the list is submitted at once. Otherwise submission waits for isRunning, which
     * calls back immediately when idle or after running animations end. Example: lists A then B
     * arrive during an animation; both callbacks run, pendingNotifications is B, so A's callback
     * skips and B's submits. The check uses structural equality, so lists with equal content count
     * as the latest.
     */
    private fun updateList(recycler: RecyclerView, list: List<NotificationCenterItem>) {
        recycler.adapter.let {
            if (it is NotificationCenterListAdapter) it else null
        }?.let { localAdapter ->
            recycler.itemAnimator?.let { itemAnimator ->
                pendingNotifications = list // remember the latest list
                itemAnimator.isRunning {
                    // Only submit the latest list if we don't have already a newer one
                    if (pendingNotifications != null && pendingNotifications == list) {
                        localAdapter.submitList(pendingNotifications)
                    }
                }
            } ?: localAdapter.submitList(list)
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding is accessed inside the callbacks, so updates reach the current view each time
        // they are delivered.
        resumeSubscriptions.subscribeBindingOn(
                viewModel.notificationItems2.asObservable(),
                { list ->
                    val recycler = binding.notificationList
                    updateList(
                        recycler,
                        list
                    )
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(viewModel.overlayData2.asObservable(),
                {
                    overlayData -> binding.notificationOverlayView.setData(overlayData)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        )


        resumeSubscriptions.subscribeBindingOn(viewModel.isNotificationOverlayVisible,
                { visible ->
                    binding.notificationOverlayView.visibility = if (visible) View.VISIBLE else View.GONE
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(viewModel.isNoNotificationContentVisible, { visible ->
            binding.noNotificationLabel.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Any emission, whatever its value, triggers a back press; if the fragment has no activity
        // nothing happens.
        resumeSubscriptions.subscribeBinding(
            viewModel.observeSettingsVisible().asObservable()) {
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()

        val recycler = binding.notificationList
        recycler.adapter = listAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(SpaceItemDecoration(resourceHelper))
        // Swipe gestures on list rows are routed to the adapter through AdapterSwipeCallback.
        ItemTouchHelper(AdapterSwipeCallback(listAdapter)).attachToRecyclerView(recycler)
        // Collection runs only while the view lifecycle is at least started and is cancelled when
        // the view is destroyed, so binding is valid inside it.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.scrollToTop.collect {
                binding.notificationList.scrollToPosition(0)
            }
        }
        // After every scroll the view model is told whether the list can still scroll in either
        // direction.
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewModel.setScrollable(isScrollable(recycler))
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

}
