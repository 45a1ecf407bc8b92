/*
 * Builds the settings view model for each ProfileSettingsType on the profile screen. It takes
 * shared collaborators through the constructor and pulls the remaining ones from Koin, either as
 * lazy fields or with get() inside the creator that needs them. getSettingsContentViewModelForType
 * maps the type to one private creator, and each creator builds a new instance on every call. The
 * result is null for UNDEFINED, and for integrated services when no account is present. The
 * notification branch also depends on the appliance identifier and a feature toggle.
 */
package com.telvivel.welvirix.app.ui2019.profile

import android.app.Application
import app.notifications.categories.CategoryFetcher
import app.notifications.categories.CategoryLookup
import app.notifications.categories.CategoryObserver
import app.notifications.categories.CategoryUpdater
import app.notifications.categories.CategoryWriter
import app.notifications.categories.NotificationDataHandler
import app.notifications.categories.CategoryDeleter
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import app.toggles.ToggleDescriber
import app.tracking2.TrackingEnabler
import app.tracking2.TrackingState
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.SettingsListViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsMobileDevicesContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsPersonalDataContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsPersonalizationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSectionViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug.SettingsDebugViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.feature_toggles.FeatureTogglesViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SettingsWelviRixInformationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SettingsLegalInformationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.PrivacySettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SoftwareUpdateSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services.IntegratedServicesContentViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.SettingsNotificationCategoriesVMImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.SettingsNotificationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.BaseNotificationSettingsViewModel
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.profile.overview.EmptyProfileOverviewViewModel
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * The class and its dispatch method are open so a subclass can override which view model a type
 * produces. Implementing KoinComponent is what gives the class the inject() delegates and get()
 * calls used below.
 */
@Injectable
open class ProfileSettingsContentViewModelFactory(
    private val application: Application,
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val hubManager: HubManager,
    private val localization: Localization,
    private val fileManager: FileManager,
    private val backendService: HubBackendStore,
    private val moduleManager: HomeApplianceModuleManager,
    private val remoteNotificationManager: RemoteNotificationManager,
    private val actionManager: NotificationActionRouter,
    private val restClient: RestClient,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val keyValueStore: KeyValueStore,
    private val userSettings: DeveloperSettings,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
) : KoinComponent {

    /**
     * These delegates resolve against the global Koin context through KoinJavaComponent. They are
     * lazy, so nothing is looked up until a notification categories view model is first built. A
     * missing Koin definition therefore fails only at that moment, not when the factory is
     * constructed.
     */
    private val accountSettingsProvider: CategoryLookup by KoinJavaComponent.inject(CategoryLookup::class.java)
    private val accountInfoProvider: CategoryFetcher by KoinJavaComponent.inject(CategoryFetcher::class.java)
    private val preferencesProvider: CategoryWriter by KoinJavaComponent.inject(CategoryWriter::class.java)
    private val welviRixPreferences: CategoryDeleter by KoinJavaComponent.inject(CategoryDeleter::class.java)
    private val applianceUseCase: IsDemoApplianceUC by KoinJavaComponent.inject(IsDemoApplianceUC::class.java)
    private val applianceStore: GetApplianceAliasUC by KoinJavaComponent.inject(GetApplianceAliasUC::class.java)
    private val remoteSettings: NotificationDataHandler by KoinJavaComponent.inject(NotificationDataHandler::class.java)

    /**
     * These are also lazy Koin lookups, resolved on first read. featureToggles is read on every
     * NOTIFICATION request. The other five are read only when the privacy or debug view models are
     * created.
     */
    private val featureToggles: FeatureToggleChecker by inject()
    private val featureToggleStore: ToggleDescriber by inject()
    private val analyticsService: UpdateAnalyticsPermissionUC by inject()
    private val deviceInfoProvider: TrackingEnabler by inject()
    private val analyticsUseCase: AnalyticsPermissionStatusUC by inject()
    private val softwareUpdateService: TrackingState by inject()

    /**
     * haIdentifier is used only by the NOTIFICATION branch; every other type ignores it. The when
     * is used as an expression and has no else branch, so adding a value to ProfileSettingsType
     * will not compile until a branch is added here.
     */
    open fun getSettingsContentViewModelForType(type: ProfileSettingsType, haIdentifier: String? = null): SettingsListViewModel? {

        val viewModel = when (type) {
            // Log out has no settings list of its own, so it gets an empty overview view model
            // instead of a content view model.
            ProfileSettingsType.LOG_OUT_BUTTON -> createLogOutViewModel()

            ProfileSettingsType.LEGAL_INFORMATION -> createLegalInformationViewModel()

            ProfileSettingsType.HOME_CONNECT_INFORMATION -> createWelviRixInformationViewModel()

            ProfileSettingsType.DEBUGGING -> createDebuggingViewModel()

            ProfileSettingsType.NOTIFICATION -> notificationContentViewModel(haIdentifier)

            ProfileSettingsType.MOBILE_DEVICES -> createMobileDevicesViewModel()

            ProfileSettingsType.PERSONAL_DATA -> createPersonalDataViewModel()

            ProfileSettingsType.PERSONALIZATION -> createPersonalizationViewModel()

            ProfileSettingsType.MY_HOME_APPLIANCES -> createMyHomeAppliancesViewModel()

            ProfileSettingsType.FEATURE_TOGGLES -> createFeatureTogglesViewModel()

            ProfileSettingsType.PRIVACY_AND_DATA_USAGE -> createPrivacyAndDataUsageViewModel()

            ProfileSettingsType.SOFTWARE_UPDATE -> createSoftwareUpdateViewModel()

            ProfileSettingsType.INTEGRATED_SERVICES -> createIntegratedServicesViewModel()

            // Callers must handle null, both here and from the integrated services branch.
            ProfileSettingsType.UNDEFINED -> null
        }

        return viewModel
    }

    /**
     * Every argument is positional except eventBus, which is named. The order must therefore match
     * the constructor's parameter order.
     */
    private fun createWelviRixInformationViewModel(): SettingsListViewModel {
        val viewModel = SettingsWelviRixInformationContentViewModelImpl(
            dao,
            resourceHelper,
            userSettings,
            application,
            backendService,
            account,
            hubManager,
            moduleManager,
            eventBus = eventBus
        )

        return viewModel
    }

    private fun createIntegratedServicesViewModel(): SettingsListViewModel? {
        // The account property is read once here. If it holds no value, the let block is skipped
        // and null goes back to the caller. Unlike the other creators, this view model receives
        // the unwrapped Account, captured by the lambda parameter that shadows the field, rather
        // than the BaseProperty. It will not see later changes to the property.
        val viewModel = account.get()?.let { account ->
            IntegratedServicesContentViewModel(
                dao,
                resourceHelper,
                application,
                backendService,
                restClient,
                eventBus,
                fileManager,
                account,
                secureKeyValueStore,
                userSettings
            )
        }
        return viewModel
    }

    private fun createLegalInformationViewModel(): SettingsListViewModel {
        // The three analytics use cases are fetched from Koin with get() at creation time rather
        // than held as fields. Each legal information view model is built with whatever those
        // definitions yield at that moment.
        val viewModel = SettingsLegalInformationContentViewModelImpl(
            dao,
            resourceHelper,
            application,
            backendService,
            eventBus,
            account,
            restClient,
            fileManager,
            clearTrackingPageNameUC = get<TrackPageUC>(),
            trackAnalyticsStateUC = get<TrackStateUC>(),
            trackAnalyticsActionUC = get<TrackActionUC>(),
            localization = localization,
            secureKeyValueStore = secureKeyValueStore,
            userSettings = userSettings,
            applianceDocumentsHelperFactory = applianceDocumentsHelperFactory
        )
        return viewModel
    }

    private fun createMobileDevicesViewModel(): SettingsListViewModel {
        // The property is cast to the nullable-type form this constructor expects. Because of
        // generic type erasure, the cast does no runtime check.
        return SettingsMobileDevicesContentViewModelImpl(
            dao,
            resourceHelper,
            userSettings,
            application,
            backendService,
            account as BaseProperty<Account?>,
            restClient,
            eventBus = eventBus
        )
    }

    private fun createMyHomeAppliancesViewModel(): SettingsListViewModel {
        // The untyped get() is resolved from Koin by the parameter type inferred from the
        // constructor at that position.
        return ApplianceSectionViewModel(
            dao,
            resourceHelper,
            userSettings,
            application,
            backendService,
            eventBus,
            restClient,
            account,
            get(),
            homeApplianceModelRepo
        )
    }

    private fun notificationContentViewModel(haIdentifier: String? = null): SettingsListViewModel {
        // Appliance categories are shown directly unless the notification redesign is enabled
        return if (haIdentifier != null && !featureToggles.isEnabled(FeatureToggle.NOTIFICATIONS_REDESIGN)) {
            // This branch is used only when an appliance identifier is given and
            // NOTIFICATIONS_REDESIGN is off. For example, with identifier "A" and the toggle off,
            // the caller gets the category list for appliance "A" directly. With a null
            // identifier, or with the toggle on, the else branch returns the notification overview
            // instead.
            SettingsNotificationCategoriesVMImpl(
                dao,
                resourceHelper,
                userSettings,
                application,
                backendService,
                remoteNotificationManager,
                moduleManager,
                haIdentifier,
                accountSettingsProvider,
                accountInfoProvider,
                preferencesProvider,
                welviRixPreferences,
                applianceUseCase,
                applianceStore,
                remoteSettings,
                eventBus = eventBus,
                isFeatureToggleEnabledUC = featureToggles
            )
        } else {
            // This factory lambda lets the overview view model build a per-appliance category view
            // model on demand, for whichever appliance identifier it passes in. It reuses the same
            // dependencies as the direct branch above, but eventBus and featureToggles are given
            // positionally here. Their position must match the constructor.
            val createNotificationContentViewModel: (String) -> BaseNotificationSettingsViewModel =
                { haId ->
                    SettingsNotificationCategoriesVMImpl(
                        dao,
                        resourceHelper,
                        userSettings,
                        application,
                        backendService,
                        remoteNotificationManager,
                        moduleManager,
                        haId,
                        accountSettingsProvider,
                        accountInfoProvider,
                        preferencesProvider,
                        welviRixPreferences,
                        applianceUseCase,
                        applianceStore,
                        remoteSettings,
                        eventBus,
                        featureToggles
                    )
                }

            // The named eventBus argument sits at its own parameter position, which lets the
            // following positional arguments continue after it. The two category use cases and the
            // untyped get() are resolved from Koin now, once per overview instance. The factory
            // lambda is called later by the overview.
            SettingsNotificationContentViewModelImpl(
                dao,
                resourceHelper,
                userSettings,
                application,
                backendService,
                remoteNotificationManager,
                moduleManager,
                eventBus = eventBus,
                get<CategoryObserver>(),
                get<CategoryUpdater>(),
                createNotificationContentViewModel,
                get(),
                featureToggles
            )
        }
    }

    private fun createPersonalDataViewModel(): SettingsListViewModel {
        // As with legal information, the three analytics use cases come from Koin per creation.
        // The remaining named arguments decouple their order from the constructor.
        return SettingsPersonalDataContentViewModelImpl(
            dao,
            resourceHelper,
            application,
            backendService,
            restClient,
            eventBus,
            localization,
            hubManager,
            fileManager,
            account,
            secureKeyValueStore = secureKeyValueStore,
            userSettings = userSettings,
            clearTrackingPageNameUC = get<TrackPageUC>(),
            trackAnalyticsActionUC = get<TrackActionUC>(),
            trackAnalyticsStateUC = get<TrackStateUC>()
        )
    }

    private fun createPersonalizationViewModel(): SettingsListViewModel {
        // This is built from constructor fields only, so creating it triggers no Koin lookup.
        return SettingsPersonalizationContentViewModelImpl(
            dao,
            resourceHelper,
            application,
            backendService,
            account,
            userSettings
        )
    }

    private fun createPrivacyAndDataUsageViewModel(): SettingsListViewModel {
        // The four lazily injected analytics and tracking fields are read here. The first privacy
        // view model created is what triggers their Koin resolution.
        return PrivacySettingsViewModel(
            dao,
            resourceHelper,
            application,
            backendService,
            eventBus,
            userSettings,
            analyticsService,
            deviceInfoProvider,
            analyticsUseCase,
            softwareUpdateService
        )
    }

    private fun createSoftwareUpdateViewModel(): SettingsListViewModel {
        // eventBus is named in its own position, so restClient and account after it are still
        // positional.
        return SoftwareUpdateSettingsViewModel(
            dao,
            resourceHelper,
            userSettings,
            application,
            backendService,
            eventBus = eventBus,
            restClient,
            account
        )
    }

    private fun createFeatureTogglesViewModel(): SettingsListViewModel {
        // DefaultAppFeatureFlags is passed as the flag source alongside the usual shared
        // dependencies. No account or event bus is passed.
        return FeatureTogglesViewModel(
            dao,
            resourceHelper,
            userSettings,
            application,
            backendService,
            DefaultAppFeatureFlags
        )
    }

    private fun createDebuggingViewModel(): SettingsListViewModel {
        // The eight untyped get() calls are each resolved from Koin by the parameter type at their
        // position in the constructor. Reordering the constructor parameters changes which
        // definitions are looked up. Reading featureToggleStore here also triggers its lazy
        // resolution.
        return SettingsDebugViewModel(
            dao,
            resourceHelper,
            application,
            backendService,
            eventBus,
            hubManager,
            remoteNotificationManager,
            actionManager,
            userSettings,
            DefaultAppFeatureFlags,
            keyValueStore,
            featureToggleStore,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    /**
     * A fresh empty instance is returned each time; it carries none of the factory's dependencies.
     */
    private fun createLogOutViewModel(): SettingsListViewModel {
        return EmptyProfileOverviewViewModel()
    }
}
