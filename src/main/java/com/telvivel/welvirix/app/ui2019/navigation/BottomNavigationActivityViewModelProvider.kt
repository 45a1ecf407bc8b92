/*
 * Builds the bottom navigation activity's view model from services passed to the constructor plus
 * dependencies pulled from Koin. Most Koin dependencies are lazy `inject` delegates, resolved on
 * first read inside `create`. The favorites sorting and job state observer are resolved eagerly
 * while the factory is constructed, in declaration order. `create` reads the `Application` from
 * `CreationExtras`, resolves two per-call dependencies and passes everything positionally to the
 * view model constructor.
 */
package com.telvivel.welvirix.app.ui2019.navigation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.tracking2.TrackingEnabler
import app.tracking2.TrackingInitializer
import app.tracking2.TrackingPermissionCheck
import com.telvivel.welvirix.app.btm_gateway.usecases.IsBtmGatewayAvailableUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StartBtmGatewayUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.JobStateObserver
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.security.CertificateVerifier
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSortingPlacement
import com.telvivel.welvirix.app.ui2019.navigation.usecases.HcpServiceFailureVM
import com.telvivel.welvirix.app.ui2019.onboarding.providers.OnboardingProvider
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.SyncPermissionLevelUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import onboarding.OnboardingState
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements the `CreationExtras` overload of `create`, so the `Application` comes from the extras
 * on each call rather than from this constructor.
 */
class BottomNavigationActivityViewModelProvider(
    private val loginManager: LoginView,
    private val restClient: RestClient,
    private val keyValueStore: KeyValueStore,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val certificateValidator: CertificateVerifier,
    ) : ViewModelProvider.Factory,KoinComponent {
    /**
     * These `by inject()` fields resolve lazily on first read, which here happens while `create`
     * evaluates the constructor arguments. A missing Koin definition therefore fails at `create`
     * time, not when the factory is built.
     */
    private val onboardingState: OnboardingState by inject()
    private val trackingPermissionCheck: TrackingPermissionCheck by inject()
    private val analyticsUseCase: UpdateAnalyticsPermissionUC by inject()
    private val trackingEnabler: TrackingEnabler by inject()
    private val trackingInitializer: TrackingInitializer  by inject()
    private val analyticsTrackingUseCase: SyncPermissionLevelUC by inject()
    private val userUseCase: CurrentUser by inject()
    private val accountUseCase: IsCurrentAccountRegisteredUC by inject()
    private val serviceFailureViewModel: HcpServiceFailureVM by inject()
    private val btmGatewayUseCase: IsBtmGatewayAvailableUC by inject()
    private val startBtmGatewayUC: StartBtmGatewayUC by inject()
    private val startBtmScanUC: StopBtmScanUC  by inject()
    private val onboardingProvider: OnboardingProvider by inject()
    /**
     * Resolved eagerly at construction with the `HOME` placement. It must be declared above
     * `setContextShortcutsJobStateUC` because property initializers run top to bottom and that
     * observer receives this instance as its parameter.
     */
    private val sortingManager = get<FavoritesSorting>(parameters = {
        parametersOf(
            FavoritesSortingPlacement.HOME
        )
    })
    /**
     * Receives `sortingManager` as its Koin parameter; if the declarations were swapped,
     * `sortingManager` would still be null when this initializer runs.
     */
    private val setContextShortcutsJobStateUC: JobStateObserver = get<JobStateObserver>(parameters = {
        parametersOf(
            sortingManager
        )
    })

    /**
     * Returns a view model only for classes passing the check below; every other request ends in
     * the `RuntimeException` at the bottom.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // True when `modelClass` is `BottomNavigationActivityVM` itself or a subclass of it.
        if (BottomNavigationActivityVM::class.java.isAssignableFrom(modelClass)) {

            // Expects the `ViewModelProvider` to supply the application under `APPLICATION_KEY`;
            // without it `create` throws `IllegalStateException` before any other dependency is
            // resolved.
            val application =
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: throw IllegalStateException("Required value was null.")

            // Resolved anew on every `create` call instead of being held as a field of the
            // factory.
            val actionTracker: TrackActionUC = get()

            // Lazy delegate with `true` as its Koin parameter; it is resolved only when read as a
            // constructor argument below.
            val ciamMigrationCardViewModel by inject<CiamMigrationCardViewModel> {
                parametersOf(true)
            }


            // Arguments are positional, so their order must match the view model's constructor
            // exactly. The result is cast unchecked to `T`.
            return BottomNavigationActivityVM(
                application as Application,
                loginManager,
                restClient,
                keyValueStore,
                resourceHelper,
                eventBus,
                actionTracker,
                certificateValidator,
                ciamMigrationCardViewModel,
                DefaultAppFeatureFlags,
                rx.schedulers.Schedulers.computation(),
                onboardingState,
                trackingPermissionCheck,
                trackingEnabler,
                analyticsUseCase,
                trackingInitializer,
                analyticsTrackingUseCase,
                userUseCase,
                accountUseCase,
                serviceFailureViewModel ,
                btmGatewayUseCase,
                startBtmGatewayUC,
                startBtmScanUC,
                setContextShortcutsJobStateUC,
                onboardingProvider
            ) as T
        }
        // Reached for any `modelClass` that fails the assignability check.
        throw RuntimeException("ViewModel not Found")
    }


}
