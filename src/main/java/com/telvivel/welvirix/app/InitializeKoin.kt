/*
 * Starts the app-wide Koin container and fills it with the feature modules the app is built from.
 * startDependencyInjection opens the global Koin context, binds the Android context and fragment
 * factory, then hands every feature's module value to loadModules. loadModules passes them on to
 * loadModulesInScope, which splits them by type and registers them all in one call. Only after
 * that registration does it start each InitModule's init block as a coroutine in the process
 * lifecycle scope, so those blocks can resolve definitions from any module in the same list.
 */
@file:JvmName("InitializeKoin")

package com.telvivel.welvirix.app

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telvivel.welvirix.app.alexa.di.alexaDI
import com.telvivel.welvirix.app.appFlip.di.AppFlipDI
import com.telvivel.welvirix.app.welteno.di.welteNoDI
import com.telvivel.welvirix.app.btm_gateway.di.btmGatewayDI
import com.telvivel.welvirix.app.dependencies.abtesting.ABTestingDependencies
import com.telvivel.welvirix.app.dependencies.analytics.analyticsModule
import com.telvivel.welvirix.app.dependencies.automaticvitafresh.automaticVitaFreshDI
import com.telvivel.welvirix.app.dependencies.homeappliance.homeApplianceDI
import com.telvivel.welvirix.app.dependencies.persistence.di.PersistenceDI
import com.telvivel.welvirix.app.dependencies.restclient.restClientDI
import com.telvivel.welvirix.app.dependencies.restclient.restSecurityDI
import com.telvivel.welvirix.app.detergentdosing.di.detergentDosingStoreDI
import com.telvivel.welvirix.app.event_bus.di.EventBusDI
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.di.haCertificatesExpirationDateDI
import com.telvivel.welvirix.app.hcappliancecontrol.di.applianceControlDI
import com.telvivel.welvirix.app.hcapplianceonlineshop.di.applianceOnlineShopModule
import com.telvivel.welvirix.app.hcapppermissions.di.AppPermissionsDI
import com.telvivel.welvirix.app.hcappshortcuts.di.appShortcutsDI
import com.telvivel.welvirix.app.hccompartments.di.CompartmentsDI
import com.telvivel.welvirix.app.hclocalnotifications.di.LocalNotificationsDI
import com.telvivel.welvirix.app.hcmeasurement.di.MeasurementDI
import com.telvivel.welvirix.app.hcnavigation.di.moduleNavigationDI
import com.telvivel.welvirix.app.hcpurchasedate.di.AppliancePurchaseDateDI
import com.telvivel.welvirix.app.hcrefrigerationcontents.di.RefrigerationContentsDI
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.di.refrigerationNRODI
import com.telvivel.welvirix.app.hcteasers.di.TeasersDI
import com.telvivel.welvirix.app.homeappliance.di.HCAppHomeApplianceDI
import com.telvivel.welvirix.app.modal_views.settings.di.SettingsDI
import com.telvivel.welvirix.app.notifications.action_handling.di.NotificationCategoriesDI
import com.telvivel.welvirix.app.personalization.di.PersonalizationDI
import com.telvivel.welvirix.app.services.appliances.applianceavailability.di.ApplianceAvailabilityDI
import com.telvivel.welvirix.app.services.datastore.di.DataStoreDI
import com.telvivel.welvirix.app.services.discovery.di.HomeApplianceDiscoveryDI
import com.telvivel.welvirix.app.services.imageloading.di.ImageLoadingDI
import com.telvivel.welvirix.app.services.logging.di.LoggingDI
import com.telvivel.welvirix.app.services.unit_conversion.di.UnitConversionDI
import com.telvivel.welvirix.app.tracking.di.TrackingDI
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.di.AdjustmentDI
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.di.contactFormDI
import com.telvivel.welvirix.app.ui2019.appliances.solnonor.di.SolnoNorDI
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.di.applianceBlenderScaleDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.di.AppliancesDashDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.di.applianceDalleBexAssistDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.di.recommendedSectionModule
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.di.DalnoMexDrareriaDI
import com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.di.hoodFilterSaturationDI
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.di.getFavoritesDI
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.di.ImageProviderDI
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.di.zenbeNoDI
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.di.waterbaseStatusDI
import com.telvivel.welvirix.app.ui2019.info.di.infoDI
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.di.FirmwareDownloadDI
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.di.FirmwareUpdateDI
import com.telvivel.welvirix.app.ui2019.navigation.di.NavigationDI
import com.telvivel.welvirix.app.ui2019.onboarding.di.onboardingModule
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.di.pairingBtmCertificateDI
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.di.pairingDI
import com.telvivel.welvirix.app.ui2019.profile.di.profileDI
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.di.ciamMigrationCardDI
import com.telvivel.welvirix.app.utils.di.AndroidSystemDI
import com.telvivel.welvirix.app.utils.di.LegacyDI
import com.telvivel.welvirix.domain.appliancecontrol.di.getApplianceControlDI
import com.telvivel.welvirix.domain.cleaningrobot.di.cleaningRobotDI
import com.telvivel.welvirix.domain.userpresencedetection.di.userPresenceDetectionDI
import com.telvivel.welvirix.shared.systemservices.impl.di.SystemServiceDI
import com.telvivel.welvirix.shared.utilities.di.UtilsDI
import app.featureflags.featureToggle
import koin.InitModule
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Loads Koin modules
 * @param koinApplication
 * @param modules the list of modules. It can contain InitModule or Koin Module instances; other values are ignored
 */
fun loadModules(koinApplication: KoinApplication, vararg modules: Any): KoinApplication {
    // The public entry point only forwards the same vararg array, spread again with *, so the
    // private function does all the work and both accept the same mix of values.
    return loadModulesInScope(koinApplication, *modules)
}

/**
 * Loads Koin modules
 * @param koinApplication
 * @param modules the list of modules. It can contain InitModule or Koin Module instances; other values are ignored
 */
private fun loadModulesInScope(koinApplication: KoinApplication, vararg modules: Any): KoinApplication {
    // Splitting by type decides what is used: an InitModule counts through its module and init
    // block, a plain Koin Module through itself, and any other value matches neither filter, so it
    // is dropped without an error. For example, arguments (initA, moduleB, "x") give initModules =
    // [initA] and analyticsModules = [moduleB].
    val initModules = modules.filterIsInstance<InitModule>()
    // Despite its name, this list holds every plain Koin Module passed in, not only analytics
    // ones.
    val analyticsModules = modules.filterIsInstance<Module>()

    // All definitions are registered in one call, with the InitModule modules placed first and the
    // plain modules after them, whatever order the caller used. For example, arguments (moduleB,
    // initA) are registered as [initA.module, moduleB].
    koinApplication.modules(
        initModules.map { it.module }
                + analyticsModules
    )

    // The process lifecycle stays alive as long as the app process, so coroutines launched here
    // are not cancelled when a screen goes away. lifecycleScope dispatches on
    // Dispatchers.Main.immediate: if this runs on the main thread, each init block starts at once
    // and runs until its first suspension; otherwise it is queued on the main thread.
    val scope = ProcessLifecycleOwner.get().lifecycleScope
    // Each InitModule gets its own coroutine, so one init block that suspends does not hold back
    // the others. Their completion order is not fixed, and no exception from an init block is
    // caught here.
    initModules.forEach {
        // runs each module's init block in the process lifecycle scope
        scope.launch {
            // The init block receives the Koin instance of this application, and registration has
            // already finished by this point, so it can look up definitions from every module
            // loaded above.
            it.init(koinApplication.koin)
        }
    }
    // The same KoinApplication is returned for chaining; the caller below does not use the value.
    return koinApplication
}

/**
 * Start Koin Dependency Injection
 * @param context
 * @return the Koin application
 */
fun startDependencyInjection(context: Context): KoinApplication {
    // startKoin installs the global Koin context and returns its KoinApplication. Calling it again
    // while Koin is running throws, so this should run once per process.
    return startKoin {
        // The context is bound before any module is loaded. Init blocks may start at once on the
        // main thread, and they can resolve androidContext() only if it is already bound.
        androidContext(context)
        // Registers Koin's fragment factory so that activities which set it up can build fragments
        // with constructor-injected dependencies.
        fragmentFactory()
        // this is the KoinApplication receiver of the startKoin block. The arguments mix
        // InitModule objects and plain Module values. getApplianceControlDI() and getFavoritesDI()
        // are called here to build their values. Fully qualified names tell apart objects with the
        // same simple name from different packages, such as the two NotificationCategoriesDI and
        // UtilsDI objects.
        loadModules(
            this,
            ABTestingDependencies.abTesting,
            com.telvivel.welvirix.app.notifications.action_handling.di.NotificationCategoriesDI.actionHandlingModule,
            AdjustmentDI.adjustmentDI,
            alexaDI,
            analyticsModule,
            analyticsModule,
            AndroidSystemDI.androidSystemModule,
            AppFlipDI.appFlipModule,
            AppPermissionsDI.appPermissionsDI,
            appShortcutsDI,
            ApplianceAvailabilityDI.applianceAvailabilityModule,
            applianceBlenderScaleDI,
            applianceControlDI,
            getApplianceControlDI(),
            applianceDalleBexAssistDI,
            applianceOnlineShopModule,
            AppliancePurchaseDateDI.appliancePurchaseDateDI,
            AppliancesDashDI.appliancesDashDI,
            automaticVitaFreshDI,
            SolnoNorDI.solnoNorModule,
            btmGatewayDI,
            welteNoDI,
            com.telvivel.welvirix.core.welteno.di.welteNoModuleDI,
            ciamMigrationCardDI,
            cleaningRobotDI,
            CompartmentsDI.compartmentsDI,
            contactFormDI,
            DataStoreDI.dataStoreModule,
            EventBusDI.eventBusModule,
            getFavoritesDI(),
            featureToggle,
            FirmwareDownloadDI.firmwareDownloadModule,
            FirmwareUpdateDI.firmwareUpdateDI,
            haCertificatesExpirationDateDI,
            HCAppHomeApplianceDI.homeApplianceModule,
            homeApplianceDI,
            HomeApplianceDiscoveryDI.homeApplianceDiscoveryModule,
            hoodFilterSaturationDI,
            ImageLoadingDI.imageLoadingModule,
            ImageProviderDI.imageProviderDI,
            infoDI,
            LegacyDI.legacyDI,
            LocalNotificationsDI.localNotificationsDI,
            LoggingDI.loggingDI,
            MeasurementDI.measurementDI,
            detergentDosingStoreDI,
            moduleNavigationDI,
            NavigationDI.navigationModule,
            com.telvivel.welvirix.app.notifications.di.NotificationCategoriesDI.notificationCategoriesDI,
            onboardingModule,
            pairingBtmCertificateDI,
            pairingDI,
            com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.di.PairingBtmCertificateDI.pairingTokenModule,
            PersistenceDI.persistenceDI,
            PersonalizationDI.personalizationDI,
            profileDI,
            recommendedSectionModule,
            RefrigerationContentsDI.refrigerationContentsModule,
            refrigerationNRODI,
            restClientDI,
            restSecurityDI,
            UtilsDI.sharedUtilitiesModule,
            SettingsDI.settingsModule,
            zenbeNoDI,
            DalnoMexDrareriaDI.module,
            SystemServiceDI.systemServiceModule,
            TeasersDI.teasersModule,
            TrackingDI.trackingModule,
            UnitConversionDI.UNIT_CONVERSION_MODULE,
            userPresenceDetectionDI,
            com.telvivel.welvirix.app.utils.di.UtilsDI.utilsModule,
            waterbaseStatusDI,
        )
    }
}
