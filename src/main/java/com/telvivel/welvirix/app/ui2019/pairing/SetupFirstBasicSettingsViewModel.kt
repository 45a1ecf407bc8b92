/*
 * Drives the pairing step that shows an appliance's first basic settings once the appliance is
 * connected. The init block waits for the first non-null appliance model, then for a CONNECTED
 * state, and then loads settings items built from the bundled FirstSettings.json asset into
 * settingItems. A 20-second timeout on the main looper shows a connection error unless loading has
 * started by then. The visibility observables are derived from settingItems and isError. Setting
 * an empty item list, or calling emitNextStep, pushes the next pairing step to observers of
 * observeCurrentStep.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import androidx.annotation.StringRes
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDetailViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.devsettings.DeveloperSettings
import app.events.Event2
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import network.ConnectivityNetworkMonitor
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import app.toggles.FeatureToggleChecker

class SetupFirstBasicSettingsViewModel(
        application: Application,
        private val resourceHelper: ResourceHelper,
        private val dao: DaoManager,
        private val restClient: RestClient,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val userSettings: DeveloperSettings,
        private val moduleManager: HomeApplianceModuleManager,
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
        private val eventBus: EventBus,
        backendService: HubBackendStore,
        override val discoveryResult: HomeApplianceDiscoveryResult,
        override val vib: String?,
        private val pseudoVib: String?,
        private val trackingUtils: TrackingCommandBuilder,
        private val utilsWrapper: SettingsViewModelFactory,
        private val mainLooperHandler: Handler,
        private val backgroundScheduler: Scheduler = Schedulers.computation()) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * Private source of pairing steps. It is exposed read-only through nextStep and
     * observeCurrentStep, and only emitNextStep pushes to it.
     */
    private val nextStepTrigger: PublishSubject<PairingSteps> = PublishSubject.create()
    private val progressText: BaseProperty<String> = ValueProperty.create(resourceHelper.getString(R.string.pairing_connecting_label))
    private val isError: BaseProperty<Boolean> = ValueProperty(false)
    private val hcaAvailable: BaseProperty<Boolean> = ValueProperty(false)
    private val settingsLoading: BaseProperty<Boolean> = ValueProperty.create(false)
    /**
     * Any delivered list cancels the pending timeout. An empty list means there is nothing to
     * show, so the step is left straight away through emitNextStep. A list of three items keeps
     * the step open with the container visible.
     */
    private val settingItems: BaseProperty<List<SettingItem2>> = object : ValueProperty<List<SettingItem2>>(emptyList()) {
        override fun set(value: List<SettingItem2>) {
            super.set(value)
            timeoutRunnable?.let(mainLooperHandler::removeCallbacks)
            if (get().isEmpty()) {
                emitNextStep()
            }
        }
    }
    /**
     * Kept so the timeout can be cancelled from the settingItems setter, emitNextStep and
     * onCleared.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Stored so connectionStateChanged can stop observing connection state after the first
     * CONNECTED.
     */
    private var connectionSubscription: Subscription? = null
    private val nextStep: Observable<PairingSteps> = nextStepTrigger

    init {
        // The network value is ignored, so only the backend connection decides hcaAvailable.
        // startWith supplies a first network event so combineLatest can emit on the backend's
        // first value without waiting for a real network change. distinctUntilChanged drops
        // repeated values caused by network events.
        bindings.subscribeBindingOn(
                Observable.combineLatest(
                        ConnectivityNetworkMonitor.observeConnected().observable.startWith(Event2.of(null, false)),
                        backendService.observeConnected()) { _, connected -> connected }.distinctUntilChanged(),
                hcaAvailable::set,
                backgroundScheduler,
                backgroundScheduler)
        // Without an identifier no appliance model can be looked up, so the error is shown at once
        // and no timeout is posted.
        discoveryResult.identifier?.let {
            bindings.subscribeBindingOn(
                    homeApplianceModelRepo.observeApplianceModel(it).takeFirst { it != null },
                    { homeApplianceModel ->
                        loggerOf(this).debug("homeApplianceModule {} during first basic settings", homeApplianceModel)
                        if (homeApplianceModel != null) {
                            // Read once, when the first non-null model arrives, and then passed as
                            // text to every connection-state callback.
                            val firstSettingsJson = resourceHelper.readAssetBytes("settings/FirstSettings.json")
                            connectionSubscription = bindings.subscribeBindingOn(
                                    homeApplianceModel.applianceOperations.connectionState(),
                                    { connectionState ->
                                        connectionStateChanged(connectionState, homeApplianceModel, String(firstSettingsJson))
                                    },
                                    backgroundScheduler,
                                    backgroundScheduler)
                        }
                    },
                    backgroundScheduler,
                    backgroundScheduler)
            // Shows the connection error if loading the settings has not started in time
            val action = Runnable {
                // settingsLoading becomes true as soon as a home appliance view model arrives
                // after CONNECTED. So the error is skipped even if the items themselves are still
                // pending when 20000 ms pass.
                if (!settingsLoading.get()) showConnectionError()
            }
            mainLooperHandler.postDelayed(action, 20000)
            timeoutRunnable = action
        } ?: run {
            // The else branch of the let above, reached only for a null identifier.
            loggerOf(this).warn("identifier null during first basic settings")
            showConnectionError()
        }
    }

    private fun showConnectionError() {
        // Replaces the initial connecting label. Together with isError it switches the spinner off
        // and the error on while no items are shown.
        progressText.set(resourceHelper.getString(R.string.settings_appliance_no_connection_label))
        isError.set(true)
    }

    /**
     * True only while the backend is reachable and presentation mode is off. For example,
     * available with presentation mode on gives false.
     */
    private fun createServerInteractionEnabled(): Observable<Boolean> =
            Observable.combineLatest(hcaAvailable.observe(), userSettings.presentationModeProperty.observe()) { a, b -> a && !b }

    private fun connectionStateChanged(connectionState: ConnectionState?, homeApplianceModel: ApplianceModel, jsonString: String) {
        // Other states are ignored, so the screen keeps waiting until CONNECTED arrives or the
        // timeout fires.
        if (connectionState == ConnectionState.CONNECTED) {
            bindings.subscribeBindingOn(
                    homeApplianceModel.homeApplianceViewModelObservable.switchMap { homeApplianceViewModel ->
                        settingsLoading.set(true)
                        // switchMap drops the item stream of a previous view model whenever a new
                        // one arrives. The flag is never reset to false.
                        SettingsFilters.filterVisibleOn(getDetailItemViewModels(homeApplianceViewModel, jsonString), backgroundScheduler)
                    },
                    settingItems::set,
                    backgroundScheduler,
                    backgroundScheduler)
            // Connection state is no longer observed once the appliance is connected
            connectionSubscription?.let(bindings::unbind)
        }
    }

    /**
     * Builds the full settings view model from the JSON and keeps only detail items, so other item
     * kinds in its list are dropped here.
     */
    private fun getDetailItemViewModels(homeApplianceViewModel: HomeApplianceViewModel?, jsonString: String): Observable<List<SettingItem2>> =
            utilsWrapper.createSettingsViewModel(
                    null,
                    resourceHelper,
                    homeApplianceViewModel,
                    bindings,
                    getApplication(),
                    eventBus,
                    isFeatureToggleEnabledUC,
                    hcaAvailable.observe(),
                    createServerInteractionEnabled(),
                    restClient,
                    jsonString,
                    dao,
                    moduleManager
            ).settingItems.map { it.filterIsInstance<SettingDetailViewModel>() }

    /**
     * The container shows as soon as at least one item has been delivered.
     */
    fun isSettingsContainerVisible(): Observable<Boolean> = settingItems.observe().map(List<SettingItem2>::isNotEmpty)

    /**
     * Spinner and error are exclusive while the list is empty: empty with no error shows the
     * spinner, and empty with an error shows the error. Once items exist, neither is shown.
     */
    fun isSpinnerVisible(): Observable<Boolean> =
            Observable.combineLatest(settingItems.observe(), isError.observe()) { items, error -> items.isEmpty() && !error }

    fun isErrorVisible(): Observable<Boolean> =
            Observable.combineLatest(settingItems.observe(), isError.observe()) { items, error -> items.isEmpty() && error }

    fun getProgressText(): Observable<String> = progressText.observe()

    /**
     * Gives the list widget the same items stream. shutdown does nothing because the bindings
     * belong to this view model.
     */
    fun createSettingItemListView(): SettingsItemsViewViewModel =
            object : SettingsItemsViewViewModel {
                override fun getBackgroundColor2() = resourceHelper.getThemeColor(R.attr.backgroundColor)

                override fun getSettingItems(): Observable<List<SettingItem2>> = this@SetupFirstBasicSettingsViewModel.settingItems.observe()

                override fun shutdown() = Unit
            }

    override fun onCleared() {
        super.onCleared()
        // Keeps the timeout from firing and changing state after the view model is cleared.
        timeoutRunnable?.let(mainLooperHandler::removeCallbacks)
    }

    /**
     * Reports pseudoVib rather than vib as the serial number.
     */
    override val serialNumber
        get() = pseudoVib

    override val appInfo
        get() = trackingUtils

    /**
     * Emits only through nextStepTrigger, so observers see steps pushed after they subscribe.
     */
    override fun observeCurrentStep() = nextStep

    @StringRes
    fun getFinishButtonTextRes() = R.string.pairing_finish_button

    /**
     * With an identifier, this cancels the timeout and emits EXIT_PAIRING. Without one, it emits
     * null and leaves the timeout alone.
     */
    fun emitNextStep() =
            nextStepTrigger.onNext(discoveryResult.identifier?.let {
                timeoutRunnable?.let(mainLooperHandler::removeCallbacks)
                PairingSteps.EXIT_PAIRING
            })

}
