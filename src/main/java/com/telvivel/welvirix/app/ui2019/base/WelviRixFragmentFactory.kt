/*
 * Builds the app's screens for the AndroidX fragment manager and hands each one its dependencies
 * through its constructor. One map, keyed by fragment class name, points to a private initializer
 * for each screen. instantiate looks up the requested name and calls that initializer; any name
 * not in the map goes to a FragmentFactory resolved from Koin. Most dependencies arrive once
 * through this factory's constructor and are shared by every fragment it builds later, while a few
 * come from Koin, either lazily on first use or on every call. Some screens receive the account
 * property itself, and others receive only the value it holds when the fragment is created.
 */
package com.telvivel.welvirix.app.ui2019.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import app.devsettings.DeveloperSettings
import app.discover.nav.RecipeUrlBuilder
import app.homeappliance.data.ApplianceTypedReader
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import app.toggles.FeatureToggleChecker
import app.tracking5.AdjustTrackingManager

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcappliancecontrol.fragments.ApplianceControlFragment as NewApplianceControlFragment
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.RefrigerationHistoryFragment
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.views.PridaDexReminderSettingsFragment
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.views.PridaDexSettingsFragment
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.WelviRixUriHandler
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUCImpl
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUCImpl
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrlImpl
import com.telvivel.welvirix.app.qrscanner.QrScannerFragment
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoFetcher
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.app_update.AppUpdateFragment
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.ApplianceHotlineFragment
import com.telvivel.welvirix.app.ui2019.appliances.applianceinformation.ApplianceInformationFragment
import com.telvivel.welvirix.app.ui2019.appliances.automaticprograms.AutomaticProgramsFragment
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap.CleaningRobotMapFragment
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.TaskPlanningFragment
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation.TaskCreationFragment
import com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist.CoffeePlaylistFragment
import com.telvivel.welvirix.app.ui2019.appliances.connecteddry.ConnectedDryFragment
import com.telvivel.welvirix.app.ui2019.appliances.control.ApplianceControlFragment
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.ApplianceMcpControlFragment
import com.telvivel.welvirix.app.ui2019.appliances.control.zones.ApplianceZoneControlFragment
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashFragment
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.MyGardenFragment
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.DalnoMexDrareriaFragment
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.views.SmartSilenceModeFragment
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsFragment
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.easy.ApplianceEasyFragment
import com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.FilterSaturationFragment
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment.LearningDishwasherAdjustmentFragment
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details.LearningDishwasherProgramDetailsFragment
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback.LearningDishwasherFeedbackFragment
import com.telvivel.welvirix.app.ui2019.appliances.inventory.ApplianceInventoryListFragment
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceImageFullscreenFragment
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceVideoPlayerFragment
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceVideosFragment
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration.MyButtonConfigurationFragment
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.MyButtonOverviewFragment
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodsRepository
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PodPlantingFragment
import com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents.RefrigerationContentsFragment
import com.telvivel.welvirix.app.ui2019.appliances.settings.ApplianceSettingsFragment
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.ExtendedNetworkSettingsFragment
import com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray.FlexSpraySettingsFragment
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.ZenbeNoFragment
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseStatusFragment
import com.telvivel.welvirix.app.ui2019.assist.AssistFragment
import com.telvivel.welvirix.app.ui2019.discover.DiscoverFragment
import com.telvivel.welvirix.app.ui2019.discover.DiscoverUrlProvider
import com.telvivel.welvirix.app.ui2019.discover.teaserlist.TeaserListFragment
import com.telvivel.welvirix.app.ui2019.generic_fragments.NoWebViewErrorSolutionFragment
import com.telvivel.welvirix.app.ui2019.home.HomeFragment
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadReleaseNotesFragment
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadRunningFragment
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadSplashFragment
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadUpdateSettingsFragment
import com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics.RemoteDiagnosticsAllowAccessFragment
import com.telvivel.welvirix.app.ui2019.notificationcenter.NotificationCenterFragment
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.ui2019.pairing.PairingSplashFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupAppliancesListFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBTConnectToApplianceFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBTConnectionFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeENumberInputGuideFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeManualGuideFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeQrScannerBranchingFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeStartProximityFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeStartWiFiFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBluetoothPermissionFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupBluetoothTurnOnFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupConnectionMethodFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupDemoQuareTixFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupENumberInputGuideFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupFirstBasicSettingsFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupGetWebGuideFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupLANGuidanceFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupLANGuidanceScrollableFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupLocationPermissionFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupNetworkCredentialsInputFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupNoInstallationManualFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupPairingFinalFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupPairingGuidanceFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupPairingGuidanceWebViewScrollableFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupPairingNoGuidanceFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupPairingSynchronizationNewFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupQrScannerBranchingFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupRequirementCheckFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupSAPChangeNetworkFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupSAPConnectToHomeApplianceFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupSAPGuidanceFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupSAPGuidanceScrollableFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupShareCredentialsNewFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupWPSGuidanceFallbackFragment
import com.telvivel.welvirix.app.ui2019.pairing.SetupWPSGuidanceScrollableFragment
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.ApplianceInitialOnboardingFragment
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.ApplianceOnboardingFragment
import com.telvivel.welvirix.app.ui2019.profile.details.ProfileDetailSettingsFragment
import com.telvivel.welvirix.app.ui2019.profile.overview.ProfileSettingsOverviewFragment
import com.telvivel.welvirix.app.ui2019.profile.settings.PasswordChangeSettingFragment
import com.telvivel.welvirix.app.ui2019.recipes.RecipeWebAppFragment
import com.telvivel.welvirix.app.ui2019.webcontent.InternalWebViewFragment
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * FragmentManager calls its installed factory whenever it creates or recreates a fragment from a
 * class name, for example after a configuration change or a restore. So every screen whose
 * constructor takes arguments must be reachable through this map or through the Koin fallback. The
 * constructor parameters live as long as the factory and are passed to fragments as they are, so
 * two screens built by the same factory get the same objects. The suppression silences a static
 * analysis rule about repeated string literals.
 */
@Suppress("StringLiteralDuplication")
internal class WelviRixFragmentFactory(
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val hubManager: HubManager,
    private val localization: Localization,
    private val fileManager: FileManager,
    private val backendService: HubBackendStore,
    private val moduleManager: HomeApplianceModuleManager,
    private val permissionHandler: PermissionManager,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val remoteNotificationManager: RemoteNotificationManager,
    private val actionManager: NotificationActionRouter,
    private val restClient: RestClient,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val globalNotificationManager: NotificationRepository,
    private val uriHandler: WelviRixUriHandler,
    private val oAuthHandler: AuthFlowHandler,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val keyValueStore: KeyValueStore,
    private val userSettings: DeveloperSettings,
    private val notificationHistoryDataSource: com.telvivel.welvirix.app.notifications.NotificationRepository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    private val downtimeInfoProvider: DowntimeInfoFetcher,
    private val attributionTrackManager: AdjustTrackingManager,
    private val pdfDownloadHelper: DocumentAssetLoader,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val dalnoMexPlantPodRepository: PlantPodsRepository,
) : FragmentFactory(), KoinComponent {
    // by inject() is lazy, so this is resolved from Koin on first access, not at construction. The
    // resolved instance is shared by the zone control, MCP control and robot task creation
    // screens.
    private val otherAssetsUseCase: GetOtherAssetsUC by inject()
    // Fallback for every class name that has no entry in fragmentFactories. Because the injection
    // is lazy, Koin is only asked for it the first time such a name arrives in instantiate.
    private val koinFactory: FragmentFactory by inject()
    // Lazy Koin lookup. The single resolved instance goes to both control screens, the appliance
    // settings screen and both MyButton screens.
    private val favoritesModel: FavoriteProgramsProvider by inject()

    // A read-only map with one entry, passed unchanged to ApplianceControlFragment and
    // ApplianceZoneControlFragment.
    private val sectionNames =
        mapOf("APP_SECTION1" to "Appliances")

    // Keys are the real JVM class names that FragmentManager passes to instantiate, so each entry
    // must name the exact concrete class. The import alias NewApplianceControlFragment does not
    // affect ::class.java.name, and that class gets its own key only because its package differs
    // from the other ApplianceControlFragment. Values are references to the initializers below, so
    // each lookup builds a new fragment. If a key appeared twice, mapOf would keep only the later
    // pair and silently drop the earlier initializer.
    private val fragmentFactories: MutableMap<String, () -> Fragment> = mutableMapOf(
        AppUpdateFragment::class.java.name to ::appUpdateFragmentInitializer,

        HomeFragment::class.java.name to ::homeFragmentInitializer,

        ApplianceDashFragment::class.java.name to ::applianceDashFragmentInitializer,
        ApplianceControlFragment::class.java.name to ::applianceControlFragmentInitializer,
        NewApplianceControlFragment::class.java.name to ::applianceControlFragmentNewInitializer,
        ApplianceZoneControlFragment::class.java.name to ::applianceZoneControlFragmentInitializer,
        ApplianceMcpControlFragment::class.java.name to ::applianceMcpControlFragmentInitializer,
        RefrigerationContentsFragment::class.java.name to ::refrigerationContentsFragmentInitializer,
        ApplianceEasyFragment::class.java.name to ::applianceEasyFragmentInitializer,
        ApplianceInventoryListFragment::class.java.name to ::applianceInventoryListFragmentInitializer,
        CoffeePlaylistFragment::class.java.name to ::coffeePlaylistFragmentInitializer,
        ApplianceSettingsFragment::class.java.name to ::applianceSettingsFragmentInitializer,

        ProfileSettingsOverviewFragment::class.java.name to ::settingsOverviewFragmentInitializer,
        ProfileDetailSettingsFragment::class.java.name to ::settingsDetailsFragmentInitializer,
        PasswordChangeSettingFragment::class.java.name to ::passwordChangeFragmentInitializer,

        NotificationCenterFragment::class.java.name to ::notificationCenterFragmentInitializer,
        DiscoverFragment::class.java.name to ::discoverFragmentInitializer,
        TeaserListFragment::class.java.name to ::teaserListFragmentInitializer,
        AssistFragment::class.java.name to ::assistFragmentInitializer,

        ApplianceInformationFragment::class.java.name to ::applianceInformationFragmentInitializer,
        ApplianceHotlineFragment::class.java.name to ::applianceHotlineFragmentInitializer,
        ConnectedDryFragment::class.java.name to ::connectedDryFragmentInitializer,
        CleaningRobotMapFragment::class.java.name to ::cleaningRobotFragmentInitializer,
        QrScannerFragment::class.java.name to ::qrScannerFragmentInitializer,
        TaskPlanningFragment::class.java.name to ::robotTaskPlanningFragmentInitializer,
        TaskCreationFragment::class.java.name to ::robotTaskCreationFragmentInitializer,
        AutomaticProgramsFragment::class.java.name to ::automaticProgramsActivationFragmentInitializer,

        RemoteDiagnosticsAllowAccessFragment::class.java.name to ::remoteAccessAllowFragmentInitializer,

        FirmwareDownloadSplashFragment::class.java.name to ::splashFirmwareFragmentInitializer,
        FirmwareDownloadUpdateSettingsFragment::class.java.name to ::settingsFirmwareFragmentInitializer,
        FirmwareDownloadReleaseNotesFragment::class.java.name to ::releaseNotesFirmwareFragmentInitializer,
        FirmwareDownloadRunningFragment::class.java.name to ::runningFirmwareFragmentInitializer,

        PairingSplashFragment::class.java.name to ::pairingSplashFragmentInitializer,
        SetupBeforeStartWiFiFragment::class.java.name to ::beforeStartWiFiFragmentInitializer,
        SetupBeforeStartProximityFragment::class.java.name to ::beforeStartProximityFragmentInitializer,
        SetupDemoQuareTixFragment::class.java.name to ::demoQuareTixFragmentInitializer,
        SetupRequirementCheckFragment::class.java.name to ::setupRequirementCheckFragmentInitializer,
        SetupAppliancesListFragment::class.java.name to ::quareTixFragmentInitializer,
        SetupBeforeQrScannerBranchingFragment::class.java.name to ::setupBeforeQrScannerBranchingFragmentInitializer,
        SetupQrScannerBranchingFragment::class.java.name to ::setupQrScannerBranchingFragmentInitializer,
        SetupBeforeENumberInputGuideFragment::class.java.name to ::setupBeforeENumberInputGuideFragmentInitializer,
        SetupENumberInputGuideFragment::class.java.name to ::setupENumberInputGuideFragmentInitializer,
        SetupBeforeManualGuideFragment::class.java.name to ::setupBeforeManualGuideFragmentInitializer,
        SetupGetWebGuideFragment::class.java.name to ::setupGetWebGuideFragmentInitializer,
        SetupNoInstallationManualFragment::class.java.name
            to ::setupNoInstallationManualFragmentInitializer,
        SetupPairingGuidanceWebViewScrollableFragment::class.java.name
            to ::setupPairingGuidanceWebViewScrollableFragmentInitializer,
        SetupPairingGuidanceFallbackFragment::class.java.name
            to ::setupPairingGuidanceFallbackFragmentInitializer,
        SetupPairingNoGuidanceFallbackFragment::class.java.name
            to ::setupPairingNoGuidanceFallbackFragmentInitializer,
        SetupBTConnectToApplianceFragment::class.java.name to ::setupBtConnectToApplianceFragmentInitializer,
        SetupBTConnectionFallbackFragment::class.java.name to ::setupBtConnectionFallbackFragmentInitializer,
        SetupPairingSynchronizationNewFragment::class.java.name to ::setupPairingSynchronizationFragmentInitializer,
        SetupConnectionMethodFragment::class.java.name to ::setupConnectionMethodFragmentInitializer,
        SetupSAPGuidanceScrollableFragment::class.java.name to ::setupSAPGuidanceScrollableFragmentInitializer,
        SetupSAPGuidanceFallbackFragment::class.java.name to ::setupSAPGuidanceFallbackFragmentInitializer,
        SetupWPSGuidanceScrollableFragment::class.java.name to ::setupWPSGuidanceScrollableFragmentInitializer,
        SetupWPSGuidanceFallbackFragment::class.java.name to ::setupWPSGuidanceFallbackFragmentInitializer,
        SetupLANGuidanceScrollableFragment::class.java.name to ::setupLANGuidanceScrollableFragmentInitializer,
        SetupLANGuidanceFallbackFragment::class.java.name to ::setupLANGuidanceFallbackFragmentInitializer,
        SetupNetworkCredentialsInputFragment::class.java.name to ::setupNetworkCredentialsInputFragmentInitializer,
        SetupShareCredentialsNewFragment::class.java.name to ::setupShareCredentialsNewFragmentInitializer,
        SetupSAPChangeNetworkFragment::class.java.name to ::setupSAPChangeNetworkFragmentInitializer,
        SetupSAPConnectToHomeApplianceFragment::class.java.name to ::setupSAPConnectToApplianceFragmentInitializer,
        SetupLocationPermissionFragment::class.java.name to ::setupLocationPermissionFragmentInitializer,
        SetupBluetoothPermissionFragment::class.java.name to ::setupBluetoothPermissionFragmentInitializer,
        SetupBluetoothTurnOnFragment::class.java.name to ::setupBluetoothTurnOnFragmentInitializer,
        SetupFirstBasicSettingsFragment::class.java.name to ::setupFirstBasicSettingsFragmentInitializer,
        SetupPairingFinalFragment::class.java.name to ::setupPairingFinalFragmentInitializer,

        ZenbeNoFragment::class.java.name to ::zenbeNoFragmentInitializer,
        InternalWebViewFragment::class.java.name to ::internalWebViewFragmentInitializer,

        ApplianceVideosFragment::class.java.name to ::applianceVideosFragmentInitializer,
        ApplianceVideoPlayerFragment::class.java.name to ::applianceVideoPlayerFragmentInitializer,
        ApplianceImageFullscreenFragment::class.java.name to ::applianceImageFullscreenFragmentInitializer,
        ApplianceDocumentsFragment::class.java.name to ::applianceDocumentsFragmentInitializer,

        MyButtonOverviewFragment::class.java.name to ::myButtonOverviewFragmentInitializer,
        MyButtonConfigurationFragment::class.java.name to ::myButtonConfigurationFragmentInitializer,
        LearningDishwasherFeedbackFragment::class.java.name to ::learningDishwasherFeedbackFragmentInitializer,
        LearningDishwasherProgramDetailsFragment::class.java.name to ::learningDishwasherProgramDetailsFragmentInitializer,
        LearningDishwasherAdjustmentFragment::class.java.name to ::learningDishwasherAdjustmentFragmentInitializer,
        RecipeWebAppFragment::class.java.name to ::recipeWebFragmentInitializer,
        NoWebViewErrorSolutionFragment::class.java.name to ::noWebViewErrorSolutionFragmentInitializer,

        ExtendedNetworkSettingsFragment::class.java.name to ::extendedNetworkSettingsFragmentInitializer,
        FlexSpraySettingsFragment::class.java.name to ::flexSpraySettingsFragmentInitializer,
        ApplianceInitialOnboardingFragment::class.java.name to ::initialApplianceOnboardingFragmentInitializer,
        ApplianceOnboardingFragment::class.java.name to ::applianceOnboardingFragmentInitializer,
        PodPlantingFragment::class.java.name to ::podPlantingFragmentInitializer,
        MyGardenFragment::class.java.name to ::myGardenFragmentInitializer,
        DalnoMexDrareriaFragment::class.java.name to ::dalnoMexDrareriaFragmentInitializer,
        WaterbaseStatusFragment::class.java.name to ::waterbaseStatusFragmentInitializer,
        PridaDexSettingsFragment::class.java.name to ::nroSettingsFragmentInitializer,
        PridaDexReminderSettingsFragment::class.java.name to ::nroReminderSettingsFragmentInitializer,
        SmartSilenceModeFragment::class.java.name to ::smartSilenceModeFragmentInitializer,
        RefrigerationHistoryFragment::class.java.name to ::refrigerationHistoryFragmentInitializer,
        FilterSaturationFragment::class.java.name to ::filterSaturationFragmentInitializer,
    )

    // Fragments not registered here are created by the Koin-provided factory.
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        fragmentFactories[className]?.invoke() ?: koinFactory.instantiate(classLoader, className)

    /**
     * The same account property, typed for the screens that take a nullable account.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableAccount: BaseProperty<Account?>
        get() = account as BaseProperty<Account?>

    // Each initializer runs once per matching instantiate call and returns a new fragment.
    // Arguments are mostly positional in each constructor's own order, so swapping two same-typed
    // parameters in a constructor would still compile but would hand over the wrong objects. This
    // screen needs only resources and the event bus.
    private fun appUpdateFragmentInitializer() = AppUpdateFragment(resourceHelper, eventBus)

    // Gets the account property itself rather than its current value, so the screen can read the
    // property whenever it needs to. It also receives the downtime fetcher, the plain key-value
    // store and the localization service.
    private fun homeFragmentInitializer() =
        HomeFragment(
            resourceHelper,
            eventBus,
            homeApplianceModelRepo,
            account,
            restClient,
            hubManager,
            isFeatureToggleEnabledUC,
            keyValueStore,
            downtimeInfoProvider,
            localization,
        )

    // Builds two program-download helpers on every call: an appliance-level availability check
    // bound to this factory's toggle checker and account property, and a URL helper bound to the
    // hub backend store. Neither is shared with DiscoverFragment, which builds its own
    // account-level check. The plant pod repository is the same instance given to the pod planting
    // and garden screens.
    private fun applianceDashFragmentInitializer() = ApplianceDashFragment(
        homeApplianceModelRepo,
        resourceHelper,
        dao,
        eventBus,
        account,
        restClient,
        userSettings,
        backendService,
        applianceDocumentsHelperFactory,
        keyValueStore,
        IsProgramDownloadAvailableForApplianceUCImpl(isFeatureToggleEnabledUC, account),
        ProgramDownloadUrlImpl(backendService),
        dalnoMexPlantPodRepository,
    )

    // Unlike the zone and MCP screens, this one resolves TrackActionUC and GetOtherAssetsUC with
    // get() on every creation, instead of using the constructor's trackAnalyticsActionUC or the
    // lazily injected otherAssetsUseCase. The first nine arguments are positional and must follow
    // the constructor's order. The last three are named and can appear in any order.
    private fun applianceControlFragmentInitializer(): ApplianceControlFragment = ApplianceControlFragment(
        resourceHelper,
        eventBus,
        account,
        dao,
        homeApplianceModelRepo,
        actionManager,
        restClient,
        get<TrackActionUC>(),
        sectionNames,
        getOtherAssetsUC = get<GetOtherAssetsUC>(),
        favoriteProgramsProvider = favoritesModel,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
    )

    // Takes no arguments. Its entry in the map means it is built here directly rather than by the
    // Koin fallback.
    private fun applianceControlFragmentNewInitializer(): NewApplianceControlFragment = NewApplianceControlFragment()

    // Has the same dependency set as the older control screen but in a different positional order:
    // here the analytics use case and sectionNames come before restClient. The other-assets use
    // case is the lazily injected field rather than a new get() lookup.
    private fun applianceZoneControlFragmentInitializer() = ApplianceZoneControlFragment(
        resourceHelper,
        eventBus,
        account,
        dao,
        homeApplianceModelRepo,
        actionManager,
        get<TrackActionUC>(),
        sectionNames,
        restClient,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        getOtherAssetsUC = otherAssetsUseCase,
        favoriteProgramsProvider = favoritesModel,
    )

    // Receives the constructor's trackAnalyticsActionUC and the lazily injected
    // otherAssetsUseCase, so if this is the first screen to use that field, building it triggers
    // the Koin lookup.
    private fun applianceMcpControlFragmentInitializer() =
        ApplianceMcpControlFragment(
            resourceHelper,
            homeApplianceModelRepo,
            eventBus,
            isFeatureToggleEnabledUC,
            actionManager,
            otherAssetsUseCase,
            trackAnalyticsActionUC,
        )

    // Gets the notification repository the factory received as globalNotificationManager. That is
    // a different type from notificationHistoryDataSource, even though both types share a simple
    // name.
    private fun applianceEasyFragmentInitializer() = ApplianceEasyFragment(
        eventBus,
        dao,
        resourceHelper,
        userSettings,
        restClient,
        moduleManager,
        actionManager,
        globalNotificationManager,
        isFeatureToggleEnabledUC,
    )

    // The named userSettings argument sits in its own position, which Kotlin requires when a
    // positional argument follows a named one. The trailing null then fills whatever parameter
    // comes after userSettings in the constructor, and moving the named argument would stop this
    // from compiling.
    private fun refrigerationContentsFragmentInitializer() = RefrigerationContentsFragment(
        resourceHelper,
        homeApplianceModelRepo,
        actionManager,
        account,
        restClient,
        eventBus,
        fileManager,
        dao,
        userSettings = userSettings,
        null,
    )

    // Built from the action router, the global notification repository, the module manager, the
    // event bus and the toggle checker, with no account and no REST client.
    private fun coffeePlaylistFragmentInitializer(): CoffeePlaylistFragment = CoffeePlaylistFragment(
        resourceHelper,
        actionManager,
        globalNotificationManager,
        moduleManager,
        eventBus,
        isFeatureToggleEnabledUC,
    )

    // TrackPageUC is resolved from Koin every time this screen is built. favoritesModel is the
    // lazily injected field shared with the control and MyButton screens.
    private fun applianceSettingsFragmentInitializer() = ApplianceSettingsFragment(
        resourceHelper,
        dao,
        backendService,
        eventBus,
        isFeatureToggleEnabledUC,
        userSettings,
        restClient,
        moduleManager,
        homeApplianceModelRepo,
        get<TrackPageUC>(),
        favoritesModel,
    )

    // Uses the account-level program download check, where the dash screen uses the
    // appliance-level one. Both helpers here are constructed anew for each fragment and bound to
    // the factory's toggle checker, account property and backend store.
    private fun discoverFragmentInitializer() = DiscoverFragment(
        resourceHelper,
        eventBus,
        IsProgramDownloadAvailableForAccountUCImpl(isFeatureToggleEnabledUC, account),
        ProgramDownloadUrlImpl(backendService),
    )

    // Takes only the resource helper, passed by name.
    private fun teaserListFragmentInitializer() =
        TeaserListFragment(
            resourceHelper = resourceHelper,
        )

    // No arguments. It is registered so it is built directly instead of through the Koin fallback.
    private fun assistFragmentInitializer() = AssistFragment()

    // Receives notificationHistoryDataSource, the repository whose type the constructor names with
    // its full package, along with the remote notification manager and the action router.
    private fun notificationCenterFragmentInitializer() = NotificationCenterFragment(
        resourceHelper,
        userSettings,
        dao,
        backendService,
        remoteNotificationManager,
        moduleManager,
        actionManager,
        notificationHistoryDataSource,
        eventBus,
        isFeatureToggleEnabledUC,
    )

    // Takes nearly the same dependencies as ProfileDetailSettingsFragment but in a different
    // order, plus a TrackPageUC resolved from Koin on each call and the attribution tracker passed
    // by name. Keep each list in step with its own constructor rather than copying one list into
    // the other.
    private fun settingsOverviewFragmentInitializer() = ProfileSettingsOverviewFragment(
        resourceHelper,
        dao,
        eventBus,
        account,
        hubManager,
        localization,
        fileManager,
        backendService,
        moduleManager,
        get<TrackPageUC>(),
        remoteNotificationManager,
        actionManager,
        restClient,
        secureKeyValueStore,
        keyValueStore,
        userSettings,
        homeApplianceModelRepo,
        applianceDocumentsHelperFactory,
        attributionTrackManager = attributionTrackManager,
    )

    // Here homeApplianceModelRepo and applianceDocumentsHelperFactory come before the two
    // key-value stores, which is the reverse of the overview screen. No page-tracking use case is
    // passed.
    private fun settingsDetailsFragmentInitializer() = ProfileDetailSettingsFragment(
        resourceHelper,
        dao,
        eventBus,
        account,
        hubManager,
        localization,
        fileManager,
        backendService,
        moduleManager,
        remoteNotificationManager,
        actionManager,
        restClient,
        homeApplianceModelRepo,
        applianceDocumentsHelperFactory,
        secureKeyValueStore,
        keyValueStore,
        userSettings,
    )

    // Receives the account property, not a value read from it, together with the REST client.
    private fun passwordChangeFragmentInitializer() = PasswordChangeSettingFragment(
        resourceHelper,
        restClient,
        account,
        eventBus,
    )

    // The same seven dependencies, in the same order, also go to RecipeWebAppFragment, which adds
    // a URL builder as its eighth argument. Both get the secure store and the OAuth flow handler.
    private fun internalWebViewFragmentInitializer() = InternalWebViewFragment(
        resourceHelper,
        eventBus,
        account,
        secureKeyValueStore,
        oAuthHandler,
        actionManager,
        localization,
    )

    // Needs only the module manager and resources, in that positional order.
    private fun applianceInformationFragmentInitializer() = ApplianceInformationFragment(
        moduleManager,
        resourceHelper,
    )

    // Positional order is resources, event bus, module manager, action router.
    private fun applianceHotlineFragmentInitializer() = ApplianceHotlineFragment(
        resourceHelper,
        eventBus,
        moduleManager,
        actionManager,
    )

    // Receives the constructor's trackAnalyticsActionUC and the global notification repository,
    // and uses no Koin lookup.
    private fun applianceInventoryListFragmentInitializer() =
        ApplianceInventoryListFragment(
            resourceHelper,
            dao,
            eventBus,
            isFeatureToggleEnabledUC,
            userSettings,
            restClient,
            homeApplianceModelRepo,
            trackAnalyticsActionUC,
            actionManager,
            globalNotificationManager,
        )

    // All three arguments are named, so their order here does not have to match the constructor.
    private fun qrScannerFragmentInitializer() = QrScannerFragment(
        eventBus = eventBus,
        uriHandler = uriHandler,
        resourceHelper = resourceHelper,
    )

    // The final get() has no type argument, so Kotlin infers the type from the constructor's last
    // parameter. Changing that parameter's type changes what Koin is asked for on each creation.
    private fun connectedDryFragmentInitializer() = ConnectedDryFragment(
        dao,
        resourceHelper,
        userSettings,
        restClient,
        moduleManager,
        eventBus,
        backendService,
        get(),
    )

    // Gets the model repository, resources and the event bus.
    private fun cleaningRobotFragmentInitializer() = CleaningRobotMapFragment(
        homeApplianceModelRepo,
        resourceHelper,
        eventBus,
    )

    // No arguments. Its entry keeps the pairing entry screen off the Koin fallback path.
    private fun pairingSplashFragmentInitializer() = PairingSplashFragment()

    // Needs only the analytics action use case.
    private fun beforeStartWiFiFragmentInitializer() = SetupBeforeStartWiFiFragment(
        trackAnalyticsActionUC,
    )

    // account.get() is evaluated when the fragment is built, so the fragment receives the value
    // current at that moment rather than the property. Recreation after a restore reads it again.
    private fun beforeStartProximityFragmentInitializer() = SetupBeforeStartProximityFragment(
        restClient = restClient,
        homeApplianceDiscovery = homeApplianceDiscovery,
        account = account.get(),
    )

    // Gets the account property itself and the attribution tracker, all passed by name.
    private fun demoQuareTixFragmentInitializer() = SetupDemoQuareTixFragment(
        resourceHelper = resourceHelper,
        eventBus = eventBus,
        account = account,
        restClient = restClient,
        attributionTrackManager = attributionTrackManager,
    )

    // Named arguments: resources, REST client, developer settings.
    private fun setupRequirementCheckFragmentInitializer() = SetupRequirementCheckFragment(
        resourceHelper = resourceHelper,
        restClient = restClient,
        userSettings = userSettings,
    )

    // Named arguments: resources and developer settings.
    private fun quareTixFragmentInitializer() = SetupAppliancesListFragment(
        resourceHelper = resourceHelper,
        userSettings = userSettings,
    )

    // No arguments, built directly here.
    private fun setupBeforeQrScannerBranchingFragmentInitializer() = SetupBeforeQrScannerBranchingFragment()

    // Named arguments: event bus, REST client, developer settings.
    private fun setupQrScannerBranchingFragmentInitializer() = SetupQrScannerBranchingFragment(
        eventBus = eventBus,
        restClient = restClient,
        userSettings = userSettings,
    )

    // Needs only the analytics action use case.
    private fun setupBeforeENumberInputGuideFragmentInitializer() = SetupBeforeENumberInputGuideFragment(
        trackAnalyticsActionUC,
    )

    // Named arguments, so their order need not match the constructor.
    private fun setupENumberInputGuideFragmentInitializer() = SetupENumberInputGuideFragment(
        restClient = restClient,
        userSettings = userSettings,
        resourceHelper = resourceHelper,
    )

    // Needs only the analytics action use case.
    private fun setupBeforeManualGuideFragmentInitializer() = SetupBeforeManualGuideFragment(
        trackAnalyticsActionUC,
    )

    // The account value is read once, at creation.
    private fun setupGetWebGuideFragmentInitializer() = SetupGetWebGuideFragment(
        resourceHelper = resourceHelper,
        account = account.get(),
        eventBus = eventBus,
    )

    // The account value is read once, at creation, alongside resources and the event bus.
    private fun setupNoInstallationManualFragmentInitializer() = SetupNoInstallationManualFragment(
        resourceHelper = resourceHelper,
        eventBus = eventBus,
        account = account.get(),
    )

    // The account property is passed under the name accountProvider, the only screen in this
    // factory that uses that parameter name.
    private fun setupPairingGuidanceWebViewScrollableFragmentInitializer() =
        SetupPairingGuidanceWebViewScrollableFragment(
            accountProvider = account,
            homeApplianceDiscovery = homeApplianceDiscovery,
            restClient = restClient,
            moduleManager = moduleManager,
            eventBus = eventBus,
        )

    // Takes the same four positional arguments, in the same order, as the no-guidance fallback
    // below.
    private fun setupPairingGuidanceFallbackFragmentInitializer() =
        SetupPairingGuidanceFallbackFragment(
            resourceHelper,
            account,
            moduleManager,
            homeApplianceDiscovery,
        )

    // Mirrors the guidance fallback above: resources, account property, module manager, discovery.
    private fun setupPairingNoGuidanceFallbackFragmentInitializer() =
        SetupPairingNoGuidanceFallbackFragment(
            resourceHelper,
            account,
            moduleManager,
            homeApplianceDiscovery,
        )

    // The developer settings object is passed here under the name settingsDataStore, together with
    // the discovery manager.
    private fun setupBtConnectToApplianceFragmentInitializer() = SetupBTConnectToApplianceFragment(
        restClient = restClient,
        resourceHelper = resourceHelper,
        homeApplianceManager = homeApplianceManager,
        settingsDataStore = userSettings,
        eventBus = eventBus,
    )

    // Positional arguments combine the analytics use case, resources, the account value read at
    // creation, the discovery manager and the event bus.
    private fun setupBtConnectionFallbackFragmentInitializer() = SetupBTConnectionFallbackFragment(
        trackAnalyticsActionUC,
        resourceHelper,
        account.get(),
        homeApplianceManager,
        eventBus,
    )

    // Gets both the secure store and the attribution tracker, plus an account value read when the
    // fragment is built.
    private fun setupPairingSynchronizationFragmentInitializer() = SetupPairingSynchronizationNewFragment(
        resourceHelper = resourceHelper,
        restClient = restClient,
        secureKeyValueStore = secureKeyValueStore,
        homeApplianceManager = homeApplianceManager,
        moduleManager = moduleManager,
        account = account.get(),
        eventBus = eventBus,
        attributionTrackManager = attributionTrackManager,
    )

    // Needs only the REST client.
    private fun setupConnectionMethodFragmentInitializer() =
        SetupConnectionMethodFragment(
            restClient = restClient,
        )

    // No arguments, built directly here.
    private fun setupSAPGuidanceFallbackFragmentInitializer() =
        SetupSAPGuidanceFallbackFragment()

    // The analytics use case goes positionally into the first parameter, and the remaining
    // arguments are named.
    private fun setupSAPGuidanceScrollableFragmentInitializer() =
        SetupSAPGuidanceScrollableFragment(
            trackAnalyticsActionUC,
            restClient = restClient,
            eventBus = eventBus,
        )

    // The account property is passed by name, together with discovery, the module manager and
    // analytics.
    private fun setupWPSGuidanceScrollableFragmentInitializer() =
        SetupWPSGuidanceScrollableFragment(
            account = account,
            homeApplianceDiscovery = homeApplianceDiscovery,
            restClient = restClient,
            moduleManager = moduleManager,
            eventBus = eventBus,
            trackAnalyticsActionUC = trackAnalyticsActionUC,
        )

    // Positional order is resources, discovery, account, module manager, which differs from the
    // pairing fallbacks above, where account comes second.
    private fun setupWPSGuidanceFallbackFragmentInitializer() =
        SetupWPSGuidanceFallbackFragment(
            resourceHelper,
            homeApplianceDiscovery,
            account,
            moduleManager,
        )

    // The only screen given nullableAccount. The unchecked cast changes only the static type, so
    // it passes the same property object other screens receive as account.
    private fun setupLANGuidanceScrollableFragmentInitializer() =
        SetupLANGuidanceScrollableFragment(
            trackAnalyticsActionUC = trackAnalyticsActionUC,
            restClient = restClient,
            homeApplianceDiscovery = homeApplianceDiscovery,
            account = nullableAccount,
            moduleManager = moduleManager,
            eventBus = eventBus,
        )

    // Named arguments carry the same dependencies as the WPS fallback, so the order here is free.
    private fun setupLANGuidanceFallbackFragmentInitializer() =
        SetupLANGuidanceFallbackFragment(
            resourceHelper = resourceHelper,
            homeApplianceDiscovery = homeApplianceDiscovery,
            account = account,
            moduleManager = moduleManager,
        )

    // Gets resources, the event bus and the discovery manager.
    private fun setupNetworkCredentialsInputFragmentInitializer() =
        SetupNetworkCredentialsInputFragment(
            resourceHelper = resourceHelper,
            eventBus = eventBus,
            homeApplianceManager = homeApplianceManager,
        )

    // Takes only the resource helper.
    private fun setupSAPChangeNetworkFragmentInitializer() =
        SetupSAPChangeNetworkFragment(
            resourceHelper = resourceHelper,
        )

    // Gets both discovery services and an account value read at creation.
    private fun setupShareCredentialsNewFragmentInitializer() =
        SetupShareCredentialsNewFragment(
            resourceHelper = resourceHelper,
            eventBus = eventBus,
            homeApplianceManager = homeApplianceManager,
            homeApplianceDiscovery = homeApplianceDiscovery,
            account = account.get(),
        )

    // Gets both discovery services, resources and the event bus, but no account.
    private fun setupSAPConnectToApplianceFragmentInitializer() =
        SetupSAPConnectToHomeApplianceFragment(
            resourceHelper = resourceHelper,
            homeApplianceDiscovery = homeApplianceDiscovery,
            homeApplianceManager = homeApplianceManager,
            eventBus = eventBus,
        )

    // Positional order: permission manager, resources, event bus.
    private fun setupLocationPermissionFragmentInitializer() =
        SetupLocationPermissionFragment(permissionHandler, resourceHelper, eventBus)

    // Positional order: permission manager, event bus.
    private fun setupBluetoothPermissionFragmentInitializer() =
        SetupBluetoothPermissionFragment(permissionHandler, eventBus)

    // No arguments, built directly here.
    private fun setupBluetoothTurnOnFragmentInitializer() = SetupBluetoothTurnOnFragment()

    // The DaoManager is passed under the name daoImpl, along with the backend store and the toggle
    // checker.
    private fun setupFirstBasicSettingsFragmentInitializer() = SetupFirstBasicSettingsFragment(
        resourceHelper = resourceHelper,
        daoImpl = dao,
        restClient = restClient,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        userSettings = userSettings,
        moduleManager = moduleManager,
        homeApplianceModelRepo = homeApplianceModelRepo,
        eventBus = eventBus,
        backendService = backendService,
    )

    // Takes only the resource helper.
    private fun setupPairingFinalFragmentInitializer() =
        SetupPairingFinalFragment(
            resourceHelper = resourceHelper,
        )

    // Positional order: resources, model repository, event bus.
    private fun robotTaskPlanningFragmentInitializer() = TaskPlanningFragment(
        resourceHelper,
        homeApplianceModelRepo,
        eventBus,
    )

    // Shares the lazily injected otherAssetsUseCase with the zone and MCP control screens.
    private fun robotTaskCreationFragmentInitializer() = TaskCreationFragment(
        resourceHelper,
        homeApplianceModelRepo,
        eventBus,
        isFeatureToggleEnabledUC,
        actionManager,
        otherAssetsUseCase,
    )

    // The model repository goes in positionally as the first argument, and the rest are named.
    private fun automaticProgramsActivationFragmentInitializer() = AutomaticProgramsFragment(
        homeApplianceModelRepo,
        account = account,
        actionManager = actionManager,
    )

    // Needs only the module manager.
    private fun remoteAccessAllowFragmentInitializer() = RemoteDiagnosticsAllowAccessFragment(
        moduleManager,
    )

    // The account value is read once, when the fragment is built.
    private fun settingsFirmwareFragmentInitializer() = FirmwareDownloadUpdateSettingsFragment(
        resourceHelper = resourceHelper,
        moduleManager = moduleManager,
        restClient = restClient,
        account = account.get(),
    )

    // Needs only the feature toggle checker.
    private fun runningFirmwareFragmentInitializer() = FirmwareDownloadRunningFragment(isFeatureToggleEnabledUC)

    // Its only argument is the account value read at creation.
    private fun splashFirmwareFragmentInitializer() = FirmwareDownloadSplashFragment(account.get())

    // Positional order: resources, toggle checker, module manager, REST client.
    private fun releaseNotesFirmwareFragmentInitializer() =
        FirmwareDownloadReleaseNotesFragment(resourceHelper, isFeatureToggleEnabledUC, moduleManager, restClient)

    // Takes only the resource helper.
    private fun zenbeNoFragmentInitializer() = ZenbeNoFragment(resourceHelper)

    // Gets the account property and the file manager, all by name.
    private fun applianceVideosFragmentInitializer() = ApplianceVideosFragment(
        resourceHelper = resourceHelper,
        homeApplianceModelRepo = homeApplianceModelRepo,
        account = account,
        restClient = restClient,
        eventBus = eventBus,
        fileManager = fileManager,
    )

    // Needs only the model repository.
    private fun applianceVideoPlayerFragmentInitializer() = ApplianceVideoPlayerFragment(
        homeApplianceModelRepo = homeApplianceModelRepo,
    )

    // Needs only the model repository.
    private fun applianceImageFullscreenFragmentInitializer() = ApplianceImageFullscreenFragment(homeApplianceModelRepo = homeApplianceModelRepo)

    // pdfDownloadHelper is the DocumentAssetLoader given to this factory.
    private fun applianceDocumentsFragmentInitializer() = ApplianceDocumentsFragment(
        pdfDownloadHelper = pdfDownloadHelper,
        resourceHelper = resourceHelper,
        eventBus = eventBus,
    )

    // Argument order differs between the two MyButton screens: favorites come first here and the
    // model repository comes first in the configuration screen.
    private fun myButtonOverviewFragmentInitializer() = MyButtonOverviewFragment(
        favoritesModel,
        homeApplianceModelRepo,
        restClient,
        resourceHelper,
    )

    // Model repository first, then the shared favorites provider.
    private fun myButtonConfigurationFragmentInitializer() = MyButtonConfigurationFragment(
        homeApplianceModelRepo,
        favoritesModel,
    )

    // The middle get() is resolved from Koin by the type Kotlin infers from the constructor
    // parameter in that position, on every creation.
    private fun learningDishwasherFeedbackFragmentInitializer() = LearningDishwasherFeedbackFragment(
        moduleManager,
        get(),
        eventBus,
    )

    // Two untyped get() calls fill the last two parameters. Each is resolved from Koin at every
    // creation, by the type inferred for its position.
    private fun learningDishwasherProgramDetailsFragmentInitializer() =
        LearningDishwasherProgramDetailsFragment(
            resourceHelper,
            moduleManager,
            account,
            dao,
            restClient,
            get(),
            get(),
        )

    // Combines an inferred get() in sixth position with explicitly typed
    // get<ApplianceTypedReader>() and get<LocalizationProvider>() at the end.
    private fun learningDishwasherAdjustmentFragmentInitializer() = LearningDishwasherAdjustmentFragment(
        dao,
        account,
        restClient,
        resourceHelper,
        moduleManager,
        get(),
        actionManager,
        eventBus,
        get<ApplianceTypedReader>(),
        get<LocalizationProvider>(),
    )

    // Builds a new DiscoverUrlProvider from the hub manager and toggle checker and wraps it in a
    // RecipeUrlBuilder on every creation.
    private fun recipeWebFragmentInitializer() =
        RecipeWebAppFragment(
            resourceHelper,
            eventBus,
            account,
            secureKeyValueStore,
            oAuthHandler,
            actionManager,
            localization,
            RecipeUrlBuilder(DiscoverUrlProvider(hubManager, isFeatureToggleEnabledUC)),
        )

    // Takes only the resource helper.
    private fun noWebViewErrorSolutionFragmentInitializer() = NoWebViewErrorSolutionFragment(resourceHelper)

    // Gets discovery, the model repository and the toggle checker, all by name.
    private fun extendedNetworkSettingsFragmentInitializer() = ExtendedNetworkSettingsFragment(
        resourceHelper = resourceHelper,
        eventBus = eventBus,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        homeApplianceDiscovery = homeApplianceDiscovery,
        homeApplianceModelRepo = homeApplianceModelRepo,
    )

    // Needs only the action router.
    private fun flexSpraySettingsFragmentInitializer() = FlexSpraySettingsFragment(
        actionManager = actionManager,
    )

    // Positional order: resources, developer settings, toggle checker, model repository.
    private fun initialApplianceOnboardingFragmentInitializer() = ApplianceInitialOnboardingFragment(
        resourceHelper,
        userSettings,
        isFeatureToggleEnabledUC,
        homeApplianceModelRepo,
    )

    // TeaserListSource is resolved from Koin by explicit type on each creation, and the module
    // manager and teaser source are passed by name after nine positional arguments.
    private fun applianceOnboardingFragmentInitializer() = ApplianceOnboardingFragment(
        resourceHelper,
        account,
        homeApplianceModelRepo,
        backendService,
        eventBus,
        userSettings,
        isFeatureToggleEnabledUC,
        restClient,
        dao,
        moduleManager = moduleManager,
        teaserProvider = get<TeaserListSource>(),
    )

    // dao.daoSession.dalnoMexPlantDao is read each time the screen is built. The plant pod
    // repository is the factory-wide instance also given to the dash and garden screens.
    private fun podPlantingFragmentInitializer() = PodPlantingFragment(
        moduleManager = moduleManager,
        eventBus = eventBus,
        resourceHelper = resourceHelper,
        restClient = restClient,
        plantPodRepository = dalnoMexPlantPodRepository,
        dalnoMexPlantDao = dao.daoSession.dalnoMexPlantDao,
    )

    // Shares dalnoMexPlantPodRepository with the pod planting and dash fragments.
    private fun myGardenFragmentInitializer() = MyGardenFragment(
        homeApplianceModelRepo = homeApplianceModelRepo,
        resourceHelper = resourceHelper,
        account = account,
        actionManager = actionManager,
        globalNotificationManager = globalNotificationManager,
        isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
        plantPodsRepository = dalnoMexPlantPodRepository,
    )

    // Needs only the model repository.
    private fun dalnoMexDrareriaFragmentInitializer() = DalnoMexDrareriaFragment(
        homeApplianceModelRepo = homeApplianceModelRepo,
    )

    // Receives the account property itself, by name.
    private fun waterbaseStatusFragmentInitializer() = WaterbaseStatusFragment(
        account = account,
    )

    // No arguments, built directly here.
    private fun nroSettingsFragmentInitializer() = PridaDexSettingsFragment()

    // No arguments, built directly here.
    private fun nroReminderSettingsFragmentInitializer() = PridaDexReminderSettingsFragment()

    // Takes only the resource helper.
    private fun smartSilenceModeFragmentInitializer() = SmartSilenceModeFragment(
        resourceHelper = resourceHelper,
    )

    // No arguments, built directly here.
    private fun refrigerationHistoryFragmentInitializer() = RefrigerationHistoryFragment()

    // Gets the model repository and the developer settings.
    private fun filterSaturationFragmentInitializer() = FilterSaturationFragment(
        homeApplianceModelRepo = homeApplianceModelRepo,
        userSettings = userSettings,
    )
}
