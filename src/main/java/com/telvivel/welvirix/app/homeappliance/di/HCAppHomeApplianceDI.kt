/*
 * Registers the home-appliance bindings with Koin: one shared CommunicationProxy and a set of
 * factories that map use-case and formatter interfaces to concrete implementations. Every
 * constructor argument is filled by get(). Koin resolves each get() by the parameter's type from
 * whatever modules are loaded alongside this one. It does so when an instance is requested, not
 * when the module is declared. The same module value is reachable both as a top-level field and
 * through the HCAppHomeApplianceDI object.
 */
package com.telvivel.welvirix.app.homeappliance.di

import com.telvivel.welvirix.app.homeappliance.usecases.ApplianceFeatureAvailabilityUC
import com.telvivel.welvirix.app.homeappliance.usecases.AreCamerasAvailableUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.AreZonesAvailableUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.CalneTecUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.ExcludedGroupCheck
import com.telvivel.welvirix.app.homeappliance.usecases.ExcludedGroupCheckImpl
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleListener
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleListenerImpl
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleSyncUC
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleSyncUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.TimeStampFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.FormatTemperatureUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.GetApplianceTechnicalInformationUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.GetToggleQuickActionKeysUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.HomeApplianceConnectionUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.IsEasyStartSupportedUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUCImpl
import com.telvivel.welvirix.app.homeappliance.usecases.TimeStampFormatterImpl
import com.telvivel.welvirix.app.homeappliance.usecases.ObserveApplianceSupportUC
import com.telvivel.welvirix.app.homeappliance.usecases.PercentFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.PercentFormatterImpl
import com.telvivel.welvirix.app.homeappliance.usecases.RedLabelsUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.TimeSpanFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.TimeSpanFormatterImpl
import com.telvivel.welvirix.app.homeappliance.usecases.ZoneAvailability
import com.telvivel.welvirix.app.homeappliance.usecases.ZoneAvailabilityImpl
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import featuretoggle.CommunicationFeatureToggleWriter
import featuretoggle.FeatureToggleWriter
import org.koin.dsl.module

@JvmField
val hcAppHomeApplianceDI = module {
    // single keeps one instance for the lifetime of the Koin application. getInstance() is called
    // lazily on the first request, and every later request for CommunicationProxy returns that
    // same object.
    single<CommunicationProxy> { CommunicationProxy.getInstance() }
    // factory builds a new writer on each request, but its get() resolves to the single proxy
    // above, so all writers share one CommunicationProxy.
    factory<FeatureToggleWriter> { CommunicationFeatureToggleWriter(communicationProxy = get()) }

    // Each factory below runs its lambda again for every injection, so consumers never share these
    // instances. Koin keys the binding only by the type in angle brackets, so asking for the Impl
    // class itself would not resolve.
    factory<ApplianceFeatureAvailabilityUC> {
        AreCamerasAvailableUCImpl(
            isPropertyAvailableUC = get(),
            isListAvailableUC = get()
        )
    }

    factory<PercentFormatter> {
        PercentFormatterImpl(
            moduleManagerProvider = get()
        )
    }

    factory<TemperatureFormatter> {
        FormatTemperatureUCImpl(homeApplianceModelRepoProvider = get())
    }

    factory<TimeSpanFormatter> {
        TimeSpanFormatterImpl(
            moduleManagerProvider = get()
        )
    }

    factory<TimeStampFormatter> {
        TimeStampFormatterImpl(
            homeApplianceModelRepoProvider = get()
        )
    }

    factory<RedLabelsUseCase> {
        GetToggleQuickActionKeysUCImpl(
            isFeatureToggleEnabledUC = get(),
            applianceHasCompartmentContainerUC = get(),
            getApplianceGroupUC = get(),
            isPropertyAvailableUC = get()
        )
    }

    factory<ZoneAvailability> {
        ZoneAvailabilityImpl(
            moduleManagerProvider = get()
        )
    }

    factory<ObserveApplianceSupportUC> {
        AreZonesAvailableUCImpl(moduleManagerProvider = get())
    }

    factory<IsIDosAvailableForApplianceUC> {
        // All five dependencies are resolved each time this factory runs. If any of them has no
        // definition in the loaded modules, Koin throws while building this instance at the point
        // of injection, not at startup.
        IsIDosAvailableForApplianceUCImpl(
            isFeatureToggleEnabledUC = get(),
            isDemoApplianceUC = get(),
            isPropertyAvailableUC = get(),
            getOtherAssetsUC = get(),
            isDebugSettingDetergentDosingEnabledUC = get()
        )
    }

    factory<HomeApplianceConnectionUseCase> {
        IsEasyStartSupportedUCImpl(
            getApplianceGroupUC = get(),
            isBriviViaSupportedUC = get(),
            getOtherAssetsUC = get()
        )
    }

    // Named arguments tie each get() to a constructor parameter. The type Koin looks up comes from
    // that parameter's declared type, not from its name.
    factory<FeatureToggleSyncUC> {
        FeatureToggleSyncUCImpl(
            communicationProxyRepo = get(),
            getAllFeatureTogglesWithStateUC = get()
        )
    }

    factory<FeatureToggleListener> {
        FeatureToggleListenerImpl(
            communicationProxyRepo = get(),
            isFeatureToggleEnabledUC = get()
        )
    }

    factory<CalneTecUseCase> {
        GetApplianceTechnicalInformationUCImpl(
            getApplianceUC = get(),
            getApplianceComVersionUC = get()
        )
    }

    factory<ExcludedGroupCheck> {
        ExcludedGroupCheckImpl(
            getApplianceDDFVersionUC = get(),
        )
    }
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object HCAppHomeApplianceDI {
    /**
     * Refers to the same module object as hcAppHomeApplianceDI, so loading it under either name
     * registers identical definitions.
     */
    @JvmField
    val homeApplianceModule: org.koin.core.module.Module = com.telvivel.welvirix.app.homeappliance.di.hcAppHomeApplianceDI
}
