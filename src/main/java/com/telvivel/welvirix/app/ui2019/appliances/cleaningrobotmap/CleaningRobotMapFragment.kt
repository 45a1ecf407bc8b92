/*
 * Shows a cleaning robot map in a WebView and ties a screen-level view model and its current map
 * view model to the views through Rx bindings. onViewCreated hands the WebView, with this fragment
 * as its WebHost, to the screen view model and selects the default map. Each onResume prepares the
 * WebView again and subscribes the bindings on resumeSubscriptions, with the observable work on
 * backgroundScheduler and view updates on the main thread. The latest map view model is kept in
 * viewModelRef so onPause, reset and the back callback can reach it. onDestroyView publishes null
 * and clears the map view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

import analytics.AnalyticsDataProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.prepareWebView
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.buttons.StyledIconButtonModel
import app.ui.binding.CleaningRobotMapFragmentBinding
import app.logging2.loggerOf
import app.menu.ResourceMenuProvider
import org.greenrobot.eventbus.EventBus
import app.presence.PresenceStateSource
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.callbacks.WebHost
import app.callbacks.WebClientHelper
import android.content.Intent
import android.webkit.SslErrorHandler
import androidx.activity.result.ActivityResult
import rx.functions.Action0
import rx.functions.Action1

/**
 * The screen-level view model is built here unless a viewModelProviderFactory is passed in, and
 * backgroundScheduler defaults to the computation scheduler but can be injected.
 */
class CleaningRobotMapFragment(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    viewModelProviderFactory: CleaningRobotMapViewModelFactory? = null,
    private val backgroundScheduler: Scheduler = Schedulers.computation()
) :
    BaseFragment(R.layout.fragment_cleaning_robot_map),
    WebHost,
    ViewModelOwner {

    private val cleaningRobotMapVM: CleaningRobotMapVM by viewModels {
        // The haIdentifier comes from the navigation arguments and falls back to "" when the
        // fragment has no arguments; the block runs only when the view model is first accessed.
        val haIdentifier = arguments?.let { CleaningRobotMapFragmentArgs.fromBundle(it).haIdentifier } ?: ""
        viewModelProviderFactory ?: CleaningRobotMapViewModelFactory(
            homeApplianceModelRepo,
            resourceHelper,
            haIdentifier
        )
    }

    private val binding by viewBinding(CleaningRobotMapFragmentBinding::bind)

    /**
     * Holds the latest non-null map view model emitted by getMapViewModel; it stays null until the
     * first emission, so onPause and reset do nothing before then.
     */
    private val viewModelRef = ValueProperty<CleaningRobotMapViewModel?>(null)

    @SuppressLint("DiscouragedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // When inflation throws, the error is logged, a navigation event is posted and null is
            // returned, so the framework does not call onViewCreated for this instance.
            return super.onCreateView(inflater, container, savedInstanceState)
        } catch (nameNotFound: Exception) {
            loggerOf(this).error("Could not inflate WebView ${nameNotFound.message}")
            // Without a WebView this screen can't be shown, so leave it via a navigation event
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToNoWebViewErrorSolution()))
        }
        return null;
    }


    private val footerSubscriptions = arrayListOf<Subscription>()
    private var rightButtonSubscription: Subscription? = null
    private var leftButtonSubscription: Subscription? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * The first pair drives the right button and the second drives the left one, but only when
     * there are exactly two pairs; with three or more, the left button is hidden. A pair whose
     * command is null hides its button even when it has text. For example, [("Start", cmd),
     * ("Stop", null)] shows "Start" on the right bound to cmd and hides the left button.
     */
    private fun setFooterActions(actions: List<androidx.core.util.Pair<String?, out PresenceStateSource?>>?) {
        if (actions.isNullOrEmpty()) {
            binding.buttonRight.visibility = View.GONE
            binding.buttonLeft.visibility = View.GONE
            return
        }

        // The previous binding is dropped before rebinding, so repeated emissions of the action
        // list leave only one click binding on each button.
        rightButtonSubscription?.unsubscribe()
        actions[0].let {
            binding.buttonRight.visibility = View.VISIBLE
            binding.buttonRight.text = it.first
            it.second?.let { command ->
                rightButtonSubscription = resumeSubscriptions.bindClickEnabled(command, binding.buttonRight)
            } ?: run { binding.buttonRight.visibility = View.GONE }
        }
        if (actions.size == 2) {
            leftButtonSubscription?.unsubscribe()
            actions[1].let {
                binding.buttonLeft.visibility = View.VISIBLE
                binding.buttonLeft.text = it.first
                it.second?.let { command ->
                    leftButtonSubscription = resumeSubscriptions.bindClickEnabled(command, binding.buttonLeft)
                } ?: run { binding.buttonLeft.visibility = View.GONE }
            }
        } else {
            binding.buttonLeft.visibility = View.GONE
        }
    }

    /**
     * The title is "Appliances.<type>.Map" built from the appliance type, for example
     * "Appliances.CleaningRobot.Map" when type() returns "CleaningRobot", and "" while no home
     * appliance model is available.
     */
    override val title: String get() {
        val haModel = cleaningRobotMapVM.homeApplianceModel
        return haModel?.let {
            "Appliances." + haModel.applianceInformation.type() + ".Map"
        } ?: ""
    }

    override val viewModel: AnalyticsDataProvider? get() {
        // Returns null until the screen view model has a home appliance model.
        return cleaningRobotMapVM.homeApplianceModel?.analyticsDataProvider
    }

    override fun onResume() {
        super.onResume()
        try {
            // The order is fixed: the WebView is prepared before the bindings that drive it, and
            // the footer comes last. An IllegalStateException is only logged, so any bindings
            // subscribed before the throw stay in place.
            prepareBindings()
            initBindings()
            initFooter()
        } catch (e: IllegalStateException) {
            loggerOf(this).error("Could not inflate WebView ${e.message}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.cleaning_robot_map_menu))
        // The WebView, paired with this fragment as host, is published before the default map is
        // selected; onDestroyView publishes null on the same subject.
        cleaningRobotMapVM.webViewSubject.onNext(Pair(binding.webView, this))
        cleaningRobotMapVM.selectDefaultMap()
        // prepareWebView runs after the WebView is published and the default map is selected.
        binding.webView.prepareWebView()
    }

    override fun onDestroyView() {
        // The WebView is withdrawn and the map view model is cleared ahead of super.onDestroyView.
        cleaningRobotMapVM.webViewSubject.onNext(null)
        cleaningRobotMapVM.clearMapViewModel()
        super.onDestroyView()
    }

    override fun onPause() {
        // The pause is forwarded to the current map view model before the fragment itself pauses.
        viewModelRef.get()?.handleOnPause()
        super.onPause()
    }

    private fun navigateUp() {
        findNavController()?.navigateUp()
    }

    override fun reset() {
        // Returns the current map to NORMAL screen mode and then reports it as loaded; this does
        // nothing until a map view model has been received.
        viewModelRef.get()?.let {
            it.setMapScreenMode(CleaningRobotMapViewModel.ScreenMode.NORMAL)
        }
        viewModelRef.get()?.mapLoaded()
    }

    /**
     * Sets the WebView up again before the bindings drive it; reading the binding throws
     * IllegalStateException once the view is gone, which onResume logs.
     */
    private fun prepareBindings() {
        binding.webView.prepareWebView()
    }

    override fun setCallbacks(onSuccess: Action0, onFailure: Action0) {
        // The WebHost calls are handed to WebClientHelper with this fragment as the host.
        WebClientHelper.bindCallbacks(this, onSuccess, onFailure)
    }

    override fun loadWithCallbacks(baseUrl: String, onSuccess: Action0, onFailed: Action0) {
        WebClientHelper.bindKeyedCallbacks(this, baseUrl, onSuccess, onFailed)
    }

    override fun startActivityForResult(intent: Intent, onResult: Action1<ActivityResult>) {
        WebClientHelper.launchIntent(this, intent, onResult)
    }

    override fun onSslError(handler: SslErrorHandler) {
        // Any certificate error cancels the map page load rather than proceeding.
        handler.cancel()
    }

    private fun initBindings() {

        // These subscriptions are made again on every resume; the close event and the map's
        // go-back event both lead to navigateUp.
        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getCloseEvent(), {
            navigateUp()
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getMapViewModel(), { mapVM ->
            mapVM?.let {
                viewModelRef.set(mapVM)
                // The new map view model is stored and resumed before the back callback is built
                // around it.
                mapVM.handleOnResume()

                // A callback, enabled from the start, replaces the previous one for every non-null
                // map view model.
                backPressedCallback?.remove()
                // The callback is registered with viewLifecycleOwner, so it is removed when the
                // view is destroyed. Back runs the map's back command only when saving is known to
                // be false. When saving is true or not yet known, back navigates up right away.
                backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (mapVM.mapSavingInProgress().get() == false) {
                            mapVM.getBackCommand().defaultState()
                        } else {
                            navigateUp()
                        }
                    }
                }.also { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }
            }
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // switchMap follows the saving flag of the current map view model and treats a missing one
        // as false. While saving, the spinner is shown and the WebView is dimmed to 0.4 alpha;
        // otherwise the spinner is hidden and the alpha is 1.0.
        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getMapViewModel().switchMap { it?.mapSavingInProgress()?.observe() ?: Observable.just(false) }, { mapSavingInProgress ->
            binding.spinner.visibility = if (mapSavingInProgress) View.VISIBLE else View.GONE
            binding.webView.alpha = if (mapSavingInProgress) 0.4f else 1.0f
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // A null map view model maps to an empty stream, and switchMap drops the go-back events of
        // any replaced map view model.
        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getMapViewModel().switchMap { it?.getGoBackEvent()?.getObservable() ?: Observable.empty() }, {
            navigateUp()
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getSectionTabs(), { sectionItemDataList ->
            binding.selectionTabBar.addSectionTabs(sectionItemDataList)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getSelectedSectionTab(), { selectedSection ->
            binding.selectionTabBar.setSelectedSection(selectedSection)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // the tab selection is handled on the background scheduler
        resumeSubscriptions.subscribeBindingOn(binding.selectionTabBar.selectedSectionObservable.skip(1), { selectedSection ->
            selectedSection?.let {
                cleaningRobotMapVM.onSectionTabClicked(it)
            }
        }, backgroundScheduler, backgroundScheduler)

        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getTabBarVisible(), { tabBarVisible ->
            binding.selectionTabBar.visibility = if (tabBarVisible) View.VISIBLE else View.GONE
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // Each of the five map buttons is bound the same way through mapButtonBinder.
        initSaveEditBindings()
        initMapDetailsBindings()
        initAddAreaBindings()
        initCenterMapBindings()
        initAddRemoveAreaEdgeBindings()
    }

    private fun initFooter() {
        // The earlier footer subscriptions are dropped first, so that repeated resumes do not
        // stack duplicate footer bindings.
        footerSubscriptions.forEach { it.unsubscribe() }
        footerSubscriptions.clear()

        // distinctUntilChanged keeps the programs button and the footer from being rebound when
        // the same value is emitted again.
        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getProgramsButtonViewModel().distinctUntilChanged(), {
            it?.let {
                binding.programsButton.setViewModel(it)
            }
        }, backgroundScheduler, AndroidSchedulers.mainThread()).also {
            footerSubscriptions.add(it)
        }

        resumeSubscriptions.subscribeBindingOn(cleaningRobotMapVM.getActions().distinctUntilChanged(), {
            setFooterActions(it)
        }, backgroundScheduler, AndroidSchedulers.mainThread()).also {
            footerSubscriptions.add(it)
        }
    }

    /**
     * Makes four subscriptions for one button: its icon, its click command, its enabled state and
     * its visibility. Each one uses switchMap to follow the current button model. A null model
     * gives no icon, a click that does nothing, a disabled button and a hidden view.
     */
    private fun mapButtonBinder(buttonVMObservable: Observable<StyledIconButtonModel?>, buttonView: AppCompatImageButton) {
        resumeSubscriptions.subscribeBindingOn(buttonVMObservable.switchMap { it?.icon ?: Observable.just(null) }, {
            buttonView.setImageDrawable(it)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(buttonVMObservable.switchMap { it?.command() ?: Observable.just(null) }, { command ->
            buttonView.setOnClickListener {
                command?.defaultState()
            }
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        // The enabled state follows the current command's initialState stream; a missing model or
        // command gives false.
        resumeSubscriptions.subscribeBindingOn(buttonVMObservable.switchMap { it?.command() ?: Observable.just(null) }.switchMap { it?.initialState() ?: Observable.just(false) }, { canExecute ->
            buttonView.setEnabled(canExecute)
        }, backgroundScheduler, AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(buttonVMObservable.switchMap { it?.isVisible() ?: Observable.just(false) }, { visible ->
            buttonView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }, backgroundScheduler, AndroidSchedulers.mainThread())
    }

    private fun initCenterMapBindings() {
        // The map view model stream is moved to the computation scheduler before each button model
        // is picked from it.
        mapButtonBinder(cleaningRobotMapVM.getMapViewModel().observeOn(Schedulers.computation()).map { it?.centerMapButtonVM }, binding.centerWebViewButton)
    }

    private fun initMapDetailsBindings() {
        mapButtonBinder(cleaningRobotMapVM.getMapViewModel().observeOn(Schedulers.computation()).map { it?.detailsButtonVM }, binding.detailsButton)
    }

    private fun initAddAreaBindings() {
        mapButtonBinder(cleaningRobotMapVM.getMapViewModel().observeOn(Schedulers.computation()).map { it?.addAreaButtonVM }, binding.addAreaButton)
    }

    private fun initAddRemoveAreaEdgeBindings() {
        mapButtonBinder(cleaningRobotMapVM.getMapViewModel().observeOn(Schedulers.computation()).map { it?.addRemoveAreaEdgeButtonVM }, binding.addRemoveAreaEdgeButton)
    }

    private fun initSaveEditBindings() {
        // The edit/save button model is taken from the current map view model and is null while
        // there is none.
        mapButtonBinder(cleaningRobotMapVM.getMapViewModel().observeOn(Schedulers.computation()).map { it?.editSaveMapButtonVM }, binding.editSaveButton)
    }
}
