/*
 * Builds the appliance dashboard view model when an androidx ViewModelProvider asks for it. Some
 * dependencies come through the constructor and others are resolved from Koin. The favorites
 * sorting object is resolved once, when the factory is built, and reused, while the feature toggle
 * checker is resolved lazily. Each create call first builds a set of helper objects, then passes
 * them, the constructor values and further Koin lookups to AppliancesDashViewModel. A request for
 * any other view model class throws instead.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.consumption.ConsumptionValuesLoader
import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
import app.homeappliance.ErrorStateSource
import app.homeappliance.HaFlagSource
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.ServiceStateSource
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.GetApplianceSuperUserIdUC
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.NonSuperUserIdSource
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview.ContentPreviewRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.DashNavigationVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionItemVMFactoryImpl
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSortingPlacement
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import language.LanguageMigrator
import language.LanguageSource
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * selectedApplianceId defaults to null and is passed to the view model unchanged. Every other
 * constructor value is shared by all view models this factory creates.
 */
class ApplianceDashViewModelProviderFactory(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: ReadableProperty<Account?>,
    private val restClient: RestClient,
    private val selectedApplianceId: String? = null,
    private val userSettings: DeveloperSettings,
    private val backendService: HubBackendStore,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    private val keyValueStore: KeyValueStore,
    private val isProgramDownloadAvailableForApplianceUC: IsProgramDownloadAvailableForApplianceUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
    private val dalnoMexPlantPodsRepository: PlantPodsRepository
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * Koin resolves this immediately when the factory is constructed, with the dashboard placement
     * as its parameter. The same instance goes to the adapter factory, the view model and the
     * favorite programs provider, so all three work from one sorting state.
     */
    private val favoritesSortingManager = get<FavoritesSorting> {
        parametersOf(FavoritesSortingPlacement.APPLIANCE_DASH)
    }

    /**
     * The by inject() delegate resolves lazily, on the first read inside create, not at
     * construction.
     */
    private val isFeatureToggleEnabledUC: FeatureToggleChecker by inject()

    /**
     * Only the CreationExtras overload is overridden, because the view model needs the
     * Application, which is read from these extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // This is true only when modelClass is AppliancesDashViewModel or one of its subclasses.
        // The instance built is always an AppliancesDashViewModel, and it is cast to T.
        return if (AppliancesDashViewModel::class.java.isAssignableFrom(modelClass)) {
            // This and the other helpers below are new for each create call, so view models never
            // share them.
            val applianceAdapterFactory = ApplianceAdapterFactory(
                resourceHelper,
                isFeatureToggleEnabledUC,
                favoritesSortingManager,
                true
            )
            // The loader gets the same account property, DAO and REST client that are also handed
            // to the view model directly.
            val consumptionValuesLoader = ConsumptionValuesLoader(
                account,
                dao,
                restClient
            )
            // This one map instance goes to the navigation view model, to the content preview
            // repository as a Koin parameter, and to the dashboard view model, so every tracked
            // action carries the same two section keys.
            val trackingContext = mapOf(
                "APP_SECTION1" to "Appliances",
                "APP_SECTION2" to "Dash"
            )
            // Each get call here is resolved on its own. Whether it returns the same object as the
            // later lookups for the view model depends on how Koin defines that type.
            val dashNavigationVM = DashNavigationVMImpl(
                resourceHelper,
                get<TrackActionUC>(),
                trackingContext,
                eventBus,
                backendService,
                applianceDocumentsHelperFactory,
                isProgramDownloadAvailableForApplianceUC,
                getProgramDownloadWebContentUrlUC,
                get<ErrorStateSource>(),
                get<ServiceStateSource>(),
                get<HomeApplianceGroupSource>(),
                get<GetApplianceTrackingContextDataUC>()
            )
            // The quick actions depend only on the developer settings and the feature toggle
            // checker.
            val quickActionItemVMFactory = QuickActionItemVMFactoryImpl(
                userSettings,
                isFeatureToggleEnabledUC
            )
            // The repository is resolved with the tracking map as its parameter and passed to the
            // view model as the refrigeration content preview.
            val refrigerationContentPreviewVM = get<ContentPreviewRepository>() {
                parametersOf(trackingContext)
            }
            // If the extras carry no Application, checkNotNull throws IllegalStateException before
            // the view model is built.
            AppliancesDashViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application,
                homeApplianceModelRepo,
                get<GetApplianceTrackingContextDataUC>(),
                get<HomeApplianceGroupSource>(),
                get<ApplianceExistsUC>(),
                get<ApplianceLabelUseCase>(),
                get<HaFlagSource>(),
                resourceHelper,
                eventBus,
                account,
                restClient,
                get<TrackActionUC>(),
                selectedApplianceId,
                applianceAdapterFactory,
                consumptionValuesLoader,
                trackingContext,
                dashNavigationVM,
                isFeatureToggleEnabledUC,
                backendService,
                favoritesSortingManager,
                get<FavoriteProgramsProvider>() {
                    // The provider receives the factory's single sorting instance, so favorite
                    // ordering matches what the adapter factory sorts with.
                    parametersOf(favoritesSortingManager)
                },
                refrigerationContentPreviewVM,
                keyValueStore,
                quickActionItemVMFactory,
                plantPodsRepository = dalnoMexPlantPodsRepository,
                teaserProvider = get<TeaserListSource>(),
                getSortedHomeFenteVelUC = get<LanguageSource>(),
                updateApplianceOrderUC = get<LanguageMigrator>(),
                getApplianceAliasUC = get<GetApplianceAliasUC>(),
                getApplianceNormalUsersUC = get<NonSuperUserIdSource>(),
                getApplianceSuperUserIdUC = get<GetApplianceSuperUserIdUC>(),
                getApplianceTypeUC = get<GetApplianceTypeUseCase>(),
                getOtherAssetsUC = get<GetOtherAssetsUC>()
            ) as T
        } else {
            // Any class that fails the assignability check ends here. The exception message does
            // not name the requested class.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
