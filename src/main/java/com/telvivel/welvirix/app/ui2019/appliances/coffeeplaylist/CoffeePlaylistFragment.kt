/*
 * Shows the coffee playlist for one home appliance: a notification panel, the playlist items, an
 * activation switch, a start/stop button and an add-beverage button. Each time the fragment
 * resumes, it subscribes the view model's streams to the views through resumeSubscriptions,
 * passing the computation scheduler and the main-thread scheduler. The view model is created
 * lazily, from the navigation arguments' appliance identifier unless a factory was supplied. The
 * fragment also exposes analytics data and a screen title taken from the appliance model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.modules.manager.HomeApplianceModuleManager
import app.toggles.FeatureToggleChecker
import app.ui.binding.CoffeePlaylistBinding
import style.ButtonStyleApplier
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func3
import rx.schedulers.Schedulers

/**
 * The lint suppression covers the fragment's non-default constructor; its dependencies are only
 * used to build the default view model factory.
 */
@SuppressLint("ValidFragment")
class CoffeePlaylistFragment constructor(
    private val resourceHelper: ResourceHelper,
    private val actionManager: NotificationActionRouter,
    private val globalNotificationManager: NotificationRepository,
    private val moduleManager: HomeApplianceModuleManager,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    viewModelProviderFactory: CoffeePlaylistViewModelFactory? = null
) : BaseFragment(R.layout.fragment_coffee_playlist), ViewModelOwner {

    private val binding by viewBinding(CoffeePlaylistBinding::bind)

    private val navArgs by navArgs<CoffeePlaylistFragmentArgs>()

    /**
     * An injected factory takes precedence; otherwise the appliance identifier is read from the
     * navigation arguments, so the fragment's arguments must already be set the first time the
     * view model is accessed.
     */
    private val playlistVM: CoffeePlaylistViewModel by viewModels {
        viewModelProviderFactory ?: CoffeePlaylistViewModelFactory(
            resourceHelper,
            actionManager,
            globalNotificationManager,
            moduleManager,
            navArgs.haIdentifier,
            eventBus,
            isFeatureToggleEnabledUC
        )
    }
    /**
     * Read once from the navigation arguments and reused for every play and add-beverage command
     * created on later resumes.
     */
    private val cameFromDash: Boolean by lazy { navArgs.cameFromDash }

    /**
     * Runs on every resume, so each call creates a fresh set of subscriptions.
     */
    private fun initBindings() {
        initNotificationBindings()
        initPlaylistBindings()
        initPlaylistButtonsStyleBindings()
    }

    private fun initNotificationBindings() {
        // distinctUntilChanged skips repeated loading flags, and GONE removes the panel from the
        // layout rather than leaving blank space.
        resumeSubscriptions.subscribeBindingOn(playlistVM.observeLoadingMore().distinctUntilChanged(), Action1 {
            binding.notificationsView.visibility = when (it) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(playlistVM.observeNotificationGroups().distinctUntilChanged(), Action1 { data ->
            binding.notificationsView.setNotifications(data)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // The panel's expanded state directly mirrors whether any notifications are currently
        // hidden.
        resumeSubscriptions.subscribeBindingOn(playlistVM.observeHasHiddenNotifications().distinctUntilChanged(), Action1 { hasHiddenItems ->
            binding.notificationsView.setExpanded(hasHiddenItems)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun initPlaylistBindings() {
        val vm = playlistVM.playlistViewModel

        resumeSubscriptions.bindClickEnabled(vm.toggleCommand, binding.activateSwitch)
        // Built from the current button and the dashboard flag on each resume, so every resume
        // binds a new command object.
        val command = vm.createPlayCommand(binding.startStopButton, cameFromDash)
        resumeSubscriptions.bindClickEnabled(command, binding.startStopButton)
        resumeSubscriptions.bindClickEnabled(vm.getAddBeverageCommand(binding.addBeverageButton, cameFromDash), binding.addBeverageButton)
        resumeSubscriptions.subscribeBindingOn(vm.topButtonText, Action1 {
            binding.startStopButton.text = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(vm.mainImage, Action1 {
            binding.mainImage.setImageDrawable(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(vm.infoText, Action1 {
            binding.infoText.text = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(vm.infoTextColor, Action1 {
            binding.infoText.setTextColor(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // Unlike the notification streams, no distinct filter is applied here, so every emission
        // replaces the list's item models.
        resumeSubscriptions.subscribeBindingOn(playlistVM.getPlaylistItems(), Action1 {
            binding.listControl.setItemModels(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun initPlaylistButtonsStyleBindings() {
        val vm = playlistVM.playlistViewModel

        // selection state, whether the playlist has entries, and the start button style
        val playlistInfo = Observable.combineLatest<Boolean, Int, Boolean, Triple<Boolean, Boolean, Int>>(
            vm.playlistSelected.distinctUntilChanged(),
            vm.entryCount.distinctUntilChanged(),
            vm.playlistActive.distinctUntilChanged(),
            object : Func3<Boolean, Int, Boolean, Triple<Boolean, Boolean, Int>> {
                override fun call(playlistSelected: Boolean, playlistEntryCount: Int, isPlaylistRunning: Boolean): Triple<Boolean, Boolean, Int> {
                    return Triple(
                        playlistSelected,
                        playlistEntryCount > 0,
                        if (isPlaylistRunning) {
                            R.style.SecondaryGradientButtonOnBackgroundColor
                        } else {
                            R.style.GradientButton
                        }
                    )
                }
            })
        // Continuing the example, the switch is shown checked, the add-beverage button is hidden,
        // and the start button gets the plain gradient style.
        resumeSubscriptions.subscribeBindingOn(playlistInfo, Action1 {
            val selected = it.first
            val hasEntries = it.second
            val style = it.third

            binding.activateSwitch.checkedState.set(selected)
            binding.addBeverageButton.visibility = if (hasEntries) View.VISIBLE else View.GONE
            ButtonStyleApplier.applyStyle(binding.startStopButton, style)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * Bindings are set up here rather than in onViewCreated, so they are re-created whenever the
     * fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initBindings()
        setActionBarTitle(getString(R.string.coffee_playlist_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addMenuProvider(ResourceMenuProvider(R.menu.coffee_playlist_actionbar_menu))
    }

    /**
     * Null until the view model has an appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() = playlistVM.homeApplianceModel?.analyticsDataProvider

    /**
     * For an appliance whose type() returns "X", this yields "Appliances.X.Playlist"; without an
     * appliance model it is an empty string.
     */
    override val title: String get() {
        return playlistVM.homeApplianceModel?.let {
            "Appliances." + it.applianceInformation.type() + ".Playlist"
        } ?: ""
    }
}
