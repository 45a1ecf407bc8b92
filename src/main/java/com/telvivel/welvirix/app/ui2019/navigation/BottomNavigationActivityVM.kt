/*
 * ViewModel behind the bottom-navigation activity. It keeps the screen's layout flags (full
 * screen, toolbar, bottom bar, icon mode) as observable properties. It merges three hint sources
 * into a single hint stream and picks the startup navigation route from onboarding and tracking
 * state. It also checks certificates and app compatibility. The init block registers it on the
 * EventBus so handleShowOverlayEvent receives hints, and onCleared unregisters it, so the two
 * calls always bracket the ViewModel's lifetime. When several hints exist at once, an HCP service
 * failure wins over the relogin error, which wins over a hint posted through the bus.
 */
package com.telvivel.welvirix.app.ui2019.navigation

import com.telvivel.welvirix.app.NavGraphDirections
import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.navigation.NavController

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ForegroundLifecycleObserver
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUC
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowHintEvent
import com.telvivel.welvirix.app.hcappshortcuts.usecases.JobStateObserver
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.security.CertificateVerifier
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.navigation.data.ActivityNavigationEvent
import com.telvivel.welvirix.app.ui2019.navigation.usecases.HcpServiceFailureVM
import com.telvivel.welvirix.app.ui2019.onboarding.providers.OnboardingProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.util.ObjectUtils
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.SyncPermissionLevelUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.ToolbarController
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.cyvelor.migration.CiamMigrationCardModel
import reactive.bindings.command.Command
import app.logging2.loggerOf
import onboarding.OnboardingState
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.tracking2.TrackingEnabler
import app.tracking2.TrackingInitializer
import app.tracking2.TrackingPermissionCheck

import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * ViewModel for [BottomNavigationActivity]
 */
@Suppress("TooManyFunctions", "LongParameterList")
class BottomNavigationActivityVM(
    application: Application,
    private val loginManager: LoginView,
    private val restClient: RestClient,
    private val keyValueStore: KeyValueStore,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val certificateValidator: CertificateVerifier,
    private val ciamMigrationCardViewModel: CiamMigrationCardViewModel,
    private val buildConfigurationUtil: AppFeatureFlags,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val shouldShowOnboardingUC: OnboardingState,
    private val isAnalyticsAndTrackingPreferencesUpdatedUC: TrackingPermissionCheck,
    private val enableTrackingUC: TrackingEnabler,
    private val enableAnalyticsUC: UpdateAnalyticsPermissionUC,
    private val initializeTrackingUC: TrackingInitializer,
    private val initializeAnalyticsUC: SyncPermissionLevelUC,
    private val getCurrentUserUC: CurrentUser,
    private val isCurrentAccountRegisteredUC: IsCurrentAccountRegisteredUC,
    private val hcpServiceFailureVM: HcpServiceFailureVM,
    private val shouldStartBtmGwUC: IsBtmGatewayAvailableUC,
    private val startBtmGatewayUC: StartBtmGatewayUC,
    private val releaseServiceResourcesUC: StopBtmScanUC,
    private val setContextShortcutsJobStateUC: JobStateObserver,
    private val developmentTrackingOnboardingProvider: OnboardingProvider
) : BaseViewModel(application), ToolbarController {

    // Starts true. initBindings drops the first emission of this property, so the gateway starts
    // only on later changes to true, not on the initial value.
    private val isPairingAllowed: BaseProperty<Boolean> = ValueProperty.create(true)
    private val isBluetoothPairingAllowed: BaseProperty<Boolean> = ValueProperty.create(false)
    val pairingEventSubject: PublishSubject<Boolean> = PublishSubject.create()
    // Created without an initial value. It is read through pairingProgressObservable, which
    // debounces it, or written through pairingProgressProperty.
    private val pairingProgress: BaseProperty<PairingProgress> = ValueProperty.create()
    val navigationEnabledProperty: BaseProperty<Boolean> = ValueProperty.create(false)
    private val fragmentFullScreen: BaseProperty<Boolean> = ValueProperty.create(false)
    private val toolbarVisible: BaseProperty<Boolean> = ValueProperty.create(true)
    private val extendContentBehindToolbar: BaseProperty<Boolean> = ValueProperty.create(false)
    // This one flag backs isBackEnabled, setBottomNavigationShownFlag and
    // setBottomNavigationShown, so all three read or write the same state.
    private val bottomNavigationShown: BaseProperty<Boolean> = ValueProperty.create(true)
    // DO_NOTHING until a fragment calls setNavigationIconOverrideMode.
    private val navigationIconOverrideMode: BaseProperty<NavigationIconOverrideMode> =
        ValueProperty.create(NavigationIconOverrideMode.DO_NOTHING)
    // Holds the hint posted through ShowHintEvent. Its subclass fires the old hint's onDiscarded
    // when a different hint replaces it.
    private val hintDataProperty = HintDataProperty()

    init {
        // EventBus throws if an already registered subscriber registers again, so the guard keeps
        // construction from failing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // Runs after the property initializers above it, because Kotlin runs initializers and init
        // blocks in declaration order. Moving this block above hintDataProperty or
        // isPairingAllowed would make initBindings touch uninitialized fields.
        initBindings()
    }

    // switchMap drops the previous account's notification stream whenever the account changes. A
    // null account maps to false, and distinctUntilChanged stops repeats from reaching
    // updateOptionMenu.
    private val observeNewNotificationsBubble: Observable<Boolean?>
        get() = loginManager.accountObservable
            .observe()
            .switchMap { account -> if (account == null) Observable.just(false) else account.observeHasNewNotifications() }
            .distinctUntilChanged()

    // Emits only when the session flips between having an account and having none.
    private val observeLoggedIn: Observable<Boolean>
        get() = loginManager.accountObservable
            .observe()
            .map { it != null }
            .distinctUntilChanged()

    /**
     * Error state: a login error was received while no account is present.
     */
    private val errorOverlayData: Observable<ActivityHintData?>
        get() = observableCache.cache("BottomNavigationActivityVM.getErrorOverlayData") {
            // The login-error stream is mapped to true and starts with false, so the hint cannot
            // appear before any error arrives. The trailing startWith(null) gives combineLatest in
            // hintData a value at once, even before either source emits.
            ObservableUtils.allTrue(
                loginManager.errorObservable.map { true }.startWith(false),
                loginManager.accountObservable
                    .observe()
                    .map { account -> account == null },
            ).map { showReloginData ->
                if (showReloginData == false) {
                    null
                } else {
                    // A new random identifier is made on every emission, so each qualifying
                    // emission yields a hint distinct from the one before.
                    ActivityHintData(
                        identifier = UUID.randomUUID(),
                        imageDrawableAppValue = DrawableAppValueRes(R.drawable.no_content_error_graphic),
                        message = StringAppValueRes(R.string.anonymous_account_error_state_message),
                        buttonMessage = StringAppValueRes(R.string.anonymous_account_error_state_action),
                        command = Command {
                            // Logs the user out and returns an empty observable, so the command
                            // finishes without emitting items.
                            logout()
                            Observable.empty<Any>()
                        }
                    )
                }
            }.startWith(null as ActivityHintData?)
        }

    // Cached under its own key so repeated reads of this getter reuse one stream from
    // hcpServiceFailureVM.
    private val hcpServiceLoadFailed: Observable<ActivityHintData?>
        get() = observableCache.cache("BottomNavigationActivityVM.getHcpServiceLoadFailed") {
            hcpServiceFailureVM.getActivityHintData()
        }

    /**
     * Hint data set through [handleShowOverlayEvent].
     *
     * The value can be set to null later, so the consumer has to check it and act on it accordingly
     * (should hide it for example).
     */
    private val hintOverlayData: Observable<ActivityHintData?>
        get() = observableCache.cache(
            "BottomNavigationActivityVM.getHintOverlayData"
        ) { hintDataProperty.observe() }

    // Updates arriving within 50 ms of each other are collapsed on the injected scheduler. For
    // example, three progress values set 10 ms apart reach the observer only as the last one.
    val pairingProgressObservable: Observable<PairingProgress>
        get() = pairingProgress.observe().debounce(50, TimeUnit.MILLISECONDS, scheduler)

    // The first non-null value wins. If the HCP failure is null but a relogin hint and an overlay
    // hint both exist, the relogin hint is shown. If all three are null, null is emitted and the
    // consumer hides the hint.
    val hintData: Observable<ActivityHintData?>
        get() = Observable.combineLatest(
            hintOverlayData,
            errorOverlayData,
            hcpServiceLoadFailed
        ) { overlayHint, reLoginData, hcpServiceFailure ->
            hcpServiceFailure ?: reLoginData ?: overlayHint
        }

    // Reports the result as "YES" or "NO" under the Certificates.Valid action.
    private fun logCertificatesValid(areCertificatesValid: Boolean) {
        val valid = if (areCertificatesValid) "YES" else "NO"
        trackAnalyticsActionUC.execute(
            "Certificates.Valid",
             mapOf(
                "CERTIFICATES_VALID" to valid
            )
        )
    }

    private fun logCompatibilityResult(isSupported: Boolean?, error: Error?) {
        // Three-way mapping: true gives "YES", false gives "NO", and null gives "N/A". Null is
        // what the failed compatibility request passes.
        val supported = if (isSupported == true) "YES" else if (isSupported == false) "NO" else "N/A"
        // Uses the numeric error code as text, or "N/A" on the success path where the error is
        // null.
        val appVersionError = error?.errorCode?.toString() ?: "N/A"

        val customMap = mapOf(
            "CLIENT_SUPPORTED" to supported,
            "COMPATIBILITY_REQUEST_ERROR" to appVersionError
        )

        trackAnalyticsActionUC.execute("App.Compatibility", customMap)
    }

    private fun initBindings() {
        // Each return to the foreground clears the overlay hint. Because the new value is null,
        // HintDataProperty does not call the cleared hint's onDiscarded.
        bindings.subscribeBindingOn(
            ForegroundLifecycleObserver.foregroundEvent.observable,
            { hintDataProperty.set(null) },
            scheduler,
            scheduler
        )

        // The first emission is dropped and repeats are filtered. After that, each change to true
        // calls startBtmGatewayIfNeeded, and changes to false do nothing. Both subscription and
        // observation use the injected scheduler.
        bindings.subscribeBindingOn(
            isPairingAllowed.observe()
                .skip(1)
                .distinctUntilChanged(),
            { enable ->
                if (enable) {
                    startBtmGatewayIfNeeded()
                }
            },
            scheduler,
            scheduler
        )
    }

    // True only while the relogin error hint is present and the build is a test build. Otherwise
    // that overlay cannot be closed.
    fun observeOverlayCloseable(): Observable<Boolean> {
        return errorOverlayData.map {
            (it != null && buildConfigurationUtil.isTestBuild)
        }
    }

    fun observeCiamMigrationCard(): Observable<CiamMigrationCardModel?> {
        return ciamMigrationCardViewModel.observeCard()
    }

    // True whenever any of the three sources is non-null, which matches the cases where hintData
    // emits a non-null hint.
    fun observeHintDataOrNull(): Observable<Boolean> {
        return Observable.combineLatest(
            hintOverlayData,
            errorOverlayData,
            hcpServiceLoadFailed
        ) { overlayHint, reLoginData, hcpServiceFailure ->
            reLoginData != null || overlayHint != null || hcpServiceFailure != null
        }
    }

    // Backed by the same toolbarVisible flag as setToolbarShown, so both feed
    // isFullScreenWithToolbar.
    override var isToolbarVisible: Boolean
        get() = toolbarVisible.get()
        set(value) {
        toolbarVisible.set(value)
    }

    val pairingAllowedProperty: BaseProperty<Boolean>
        get() = isPairingAllowed

    // True only when the fragment is not full screen and the toolbar is visible. Repeats are
    // dropped.
    fun isFullScreenWithToolbar(): Observable<Boolean> = ObservableUtils.allTrue(
        fragmentFullScreen.observe().negate(),
        toolbarVisible.observe()
    ).distinctUntilChanged()

    // Navigates home indirectly, by posting an event to the bus for a subscriber to perform.
    fun doPostNavigationEvent() {
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToHome()))
    }

    fun handlePushNotificationIntent(navController: NavController?, intent: Intent?) {
        // The extra is read first and then removed, so handling the same intent again finds no id,
        // and hasPushNotificationHaId then returns false.
        val applianceIdExtra = intent?.getStringExtra("PUSH_NOTIFICATION_HA_ID")
        intent?.removeExtra("PUSH_NOTIFICATION_HA_ID")
        // Navigation uses the id read before removal, which may be null.
        navController?.navigateWithOptions(NavGraphDirections.navigateToApplianceDash(applianceIdExtra))
    }

    fun getNavigationIconOverrideMode(): Observable<NavigationIconOverrideMode> {
        return navigationIconOverrideMode.observe()
    }

    // The getter and setter route to bottomNavigationShown, so setting this also changes
    // isFullScreenAndBottomNavigationShown.
    override var isBackEnabled: Boolean
        get() = bottomNavigationShown.get()
        set(value) = bottomNavigationShown.set(value)

    // Title, search, home button and menu are shown unless a fragment turns them off.
    override var isTitleVisible: Boolean = true
    // These three flags, like isTitleVisible, are plain fields with no observable behind them.
    override var isSearchEnabled: Boolean = true
    override var isHomeEnabled: Boolean = true
    override var isMenuVisible: Boolean = true

    fun observeActivityNavigationEvent(): Observable<ActivityNavigationEvent> {
        // The checks run in order. A pending onboarding returns FULL_ONBOARDING before any
        // tracking state is examined.
        return if (shouldShowOnboardingUC.isOnboardingShown()) {
            Observable.just(ActivityNavigationEvent.FULL_ONBOARDING)
        } else if (isAnalyticsAndTrackingPreferencesUpdatedUC.isTrackingPermitted()) {
            // Tracking is already permitted, so analytics and tracking are initialized at once,
            // synchronously, before JUST_URI is emitted.
            initializeAnalyticsUC.sync()
            initializeTrackingUC.initialize()
            Observable.just(ActivityNavigationEvent.JUST_URI)
        } else {
            // Waits for the first non-null user, then completes, so the decision below runs once
            // per subscription.
            getCurrentUserUC.executeRx()
                .filter { it != null }
                .take(1)
                .map {
                    // The prompt is needed when the user has tracking disabled or the account is
                    // unregistered. Otherwise analytics and tracking are switched on as a side
                    // effect inside map, and the route is JUST_URI.
                    if (shouldShowTrackingPrompt(it!!.trackingEnabled)) {
                        ActivityNavigationEvent.JUST_MEASUREMENTS
                    } else {
                        enableAnalyticsUC.updatePermission(true)
                        enableTrackingUC.setTrackingEnabled(true)
                        ActivityNavigationEvent.JUST_URI
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the registration in init, so the bus stops holding and calling this ViewModel.
        eventBus.unregister(this)
    }

    fun setExtendContentBehindToolbar(value: Boolean) {
        extendContentBehindToolbar.set(value)
    }

    fun dismissOverlay() {
        val overlayValue = hintDataProperty.get()
        // Only hints marked discardOnBackPress are dismissed. onDiscarded runs before the value is
        // cleared, and clearing to null does not fire it a second time.
        if (overlayValue != null && overlayValue.discardOnBackPress) {
            overlayValue.onDiscarded?.invoke()
            hintDataProperty.set(null)
        }
    }

    fun pairingAllowed(): Boolean = isPairingAllowed.get()

    /**
     * Logs out the current user.
     */
    fun logout() {
        loginManager.logout()
    }

    fun setFragmentFullScreen(value: Boolean) {
        fragmentFullScreen.set(value)
    }

    /**
     * Calls use case to release service resources.
     */
    fun releaseServiceResources() {
        // Stops the BTM scan through its use case.
        releaseServiceResourcesUC.stopScan()
    }

    // Writes the same flag as setBottomNavigationShown and isBackEnabled.
    fun setBottomNavigationShownFlag(shown: Boolean) {
        bottomNavigationShown.set(shown)
    }

    fun setContentExtended(isExtended: Boolean) {
        extendContentBehindToolbar.set(isExtended)
    }

    fun setFullScreenMode(isFullScreen: Boolean) {
        fragmentFullScreen.set(isFullScreen)
    }

    fun setToolbarShown(isVisible: Boolean) {
        toolbarVisible.set(isVisible)
    }

    fun shouldExtendContentBehindToolbar(): Boolean = extendContentBehindToolbar.get()

    fun setNavigationIconOverrideMode(mode: NavigationIconOverrideMode) {
        navigationIconOverrideMode.set(mode)
    }

    fun isAppSupportedCheckExpired(): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // A missing or null stored value becomes "0", so the first check after install always
        // counts as expired. A non-numeric stored string would make toLong throw
        // NumberFormatException.
        val last = (keyValueStore.getString(StoreKey.LAST_IS_APP_SUPPORTED_CHECK.key, "0") ?: "0").toLong()

        // 12 hours
        return now - last > 43200000L
    }

    /**
     * Observes for changes of addition and removal of a pending activity requiring a manual dismissal from the user.
     */
    fun shouldHandleBackPressed(): Observable<Boolean> {
        // Emits true while the shown hint can be dismissed with back, so the activity knows to
        // route back presses to dismissOverlay.
        return hintDataProperty.observe()
            .map { (it != null && it.discardOnBackPress) }
            .distinctUntilChanged()
    }

    fun hasPushNotificationHaId(intent: Intent?): Boolean {
        // Checks only whether the extra is present. It is false after handlePushNotificationIntent
        // has removed it.
        return intent?.getStringExtra("PUSH_NOTIFICATION_HA_ID") != null
    }

    fun setBluetoothPairingAllowed(value: Boolean) {
        isBluetoothPairingAllowed.set(value)
    }

    // Emits true once, when onboarding stops being required while this is observed (not for a
    // flag that was already stored), then completes; it never emits false.
    fun shouldRelogin(): Observable<Boolean> {
        // Negating and then filtering keeps only the moment onboarding is no longer required.
        // take(1) completes the stream after that single true.
        return shouldShowOnboardingUC.observeShouldShowOnboarding()
            .negate()
            .filter { it }
            .take(1)
    }

    fun observeDevelopmentTrackingOnboarding(): Observable<Unit> {
        return developmentTrackingOnboardingProvider.get().asObservable()
    }

    /**
     * Determines if user is logged in.
     * @return true if a user is logged in, false if not.
     */
    fun isLoggedIn(): Boolean {
        // Delegates directly to the login manager's synchronous state.
        return loginManager.isLoggedIn()
    }

    fun shouldShowOnboarding(): Boolean {
        return shouldShowOnboardingUC.isOnboardingShown()
    }

    /*
     * Checks the certificates and calls the rest client to check if the app is still supported.
     */
    fun checkCertificatesAndCompatibility() {
        // Certificates are checked first. If they are invalid, the user is sent to the app-update
        // screen and no compatibility request is made.
        val areCertificatesValid = certificateValidator.verify()
        logCertificatesValid(areCertificatesValid)

        if (!areCertificatesValid) {
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToAppUpdate()))
        } else {
            // Runs asynchronously. Only a supported result stores the timestamp that
            // isAppSupportedCheckExpired reads. An unsupported result or a failed request stores
            // nothing, so the next check still counts as expired.
            restClient.getCompatibility().done { compatibilityData ->
                val isSupportedApp = compatibilityData.isAppSupported
                logCompatibilityResult(isSupportedApp, null)
                if (!isSupportedApp) {
                    eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToAppUpdate()))
                } else {
                    val now = Calendar.getInstance().timeInMillis
                    keyValueStore.putString(StoreKey.LAST_IS_APP_SUPPORTED_CHECK.key, now.toString())
                }
            }.fail { error -> logCompatibilityResult(null, error) }
        }
    }

    // ASYNC mode runs this on an EventBus background thread, not on the thread that posted the
    // event.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun handleShowOverlayEvent(showHintEvent: ShowHintEvent) {
        // Goes through HintDataProperty.set, so a different hint still showing is discarded first.
        hintDataProperty.set(showHintEvent.hintData)
    }

    private fun shouldShowTrackingPrompt(isTrackingAllowed: Boolean): Boolean {
        val isRegistered = isCurrentAccountRegisteredUC.isRegistered()
        // Example: tracking enabled but account unregistered gives !true || !false, which is true,
        // so the measurements prompt is shown.
        return !isTrackingAllowed || !isRegistered
    }

    // True only when the fragment is not full screen and the bottom bar is shown. The 100 ms
    // debounce uses RxJava's default computation scheduler, not the injected one.
    fun isFullScreenAndBottomNavigationShown(): Observable<Boolean> = ObservableUtils.allTrue(
        fragmentFullScreen.observe().negate(),
        bottomNavigationShown.observe()
    ).distinctUntilChanged()
        .debounce(100, TimeUnit.MILLISECONDS)

    fun isFragmentFullScreen(): Boolean = fragmentFullScreen.get()

    // Keeps emitting while the session is alive and completes at the first false, so the main view
    // is never shown again from this stream.
    fun getMainViewVisibility(): Observable<Boolean> {
        return loginManager.accountObservable
            .observe()
            .isNotNullValue()
            .takeWhile { isSessionAlive ->
            isSessionAlive != false
        }
    }

    fun navigateToOnboarding(navController: NavController?) {
        navController?.navigateWithOptions(NavGraphDirections.navigateToOnboarding())
    }

    fun startBtmGatewayIfNeeded() {
        // The gateway starts only when the availability use case allows it. Otherwise the call
        // does nothing.
        if (shouldStartBtmGwUC.isAvailable()) {
            startBtmGatewayUC.start()
        }
    }

    fun bluetoothPairingAllowed(): Boolean = isBluetoothPairingAllowed.get()

    fun setPairingAllowed(value: Boolean) {
        isPairingAllowed.set(value)
    }

    fun getNotificationIcon(): Drawable? {
        val account: Account? = loginManager.accountObservable.get()
        val notificationDrawable =
            if (account != null && account.enabled != null && account.enabled != false) {
                R.drawable.notification_center_new_notification_icon
            } else {
                R.drawable.notification_center_icon_default
            }

        return resourceHelper.getDrawableById(notificationDrawable)
    }

    /**
     * Starts the context shortcuts job.
     */
    fun startContextShortcutsJob() {
        // Reports the RUNNING state to the job-state observer to start the shortcuts job.
        setContextShortcutsJobStateUC.onJobState(JobState.RUNNING)
    }

    val pairingProgressProperty: BaseProperty<PairingProgress>
        get() = pairingProgress

    // Emits null whenever either the notification bubble or the login state changes. skip(1) drops
    // the first combined emission, so the option menu refreshes only on later changes.
    fun updateOptionMenu(): Observable<Nothing?> {
        return Observable.combineLatest(
            observeNewNotificationsBubble,
            observeLoggedIn
        ) { _, _ ->
            null
        }.skip(1)
    }

    // Same effect as setBottomNavigationShownFlag.
    fun setBottomNavigationShown(value: Boolean) {
        bottomNavigationShown.set(value)
    }

    val bluetoothPairingAllowedProperty: BaseProperty<Boolean>
        get() = isBluetoothPairingAllowed

    fun observeExtendContentBehindToolbar(): Observable<Boolean> = extendContentBehindToolbar.observe()
        .distinctUntilChanged()

    /**
     * Holds the shown hint data and discards the previous hint when a different one is set.
     */
    class HintDataProperty : ValueProperty<ActivityHintData?>(null) {
        // The new value is stored before the old hint is discarded, so onDiscarded already sees
        // the replacement in place.
        override fun set(value: ActivityHintData?) {
            val oldValue = get()
            super.set(value)
            // Discarding needs both values non-null and different identifiers. Re-setting a hint
            // with the same identifier, or clearing to null, does not call onDiscarded.
            if (oldValue != null && value != null && oldValue.identifier != value.identifier) {
                loggerOf(this).info(
                    "A new hint data was received while another was still showing. " +
                            "Discarding the old on and show the new."
                )
                oldValue.onDiscarded?.invoke()
            }
        }
    }
}
