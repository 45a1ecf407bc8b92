/*
 * Registers onboarding dependencies in a Koin module: three view models built from the Android
 * application plus resolved analytics, tracking, asset and event-bus services, and factories for
 * onboarding state, its writer, the repository and the provider. Each get() is resolved when its
 * instance is created, so a binding absent from the started Koin graph fails then rather than at
 * startup. DefaultAppFeatureFlags is passed as a fixed object instead of being resolved.
 */
@file:JvmName("OnboardingDI")

package com.telvivel.welvirix.app.ui2019.onboarding.di

import app.assets2.AssetProvider
import app.assets2.AssetValueProvider
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels.OnboardingPermissionsAnalyticsVM
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels.OnboardingPermissionsTrackingVM
import com.telvivel.welvirix.app.ui2019.onboarding.providers.DevelopmentTrackingOnboardingProviderImpl
import com.telvivel.welvirix.app.ui2019.onboarding.providers.OnboardingProvider
import com.telvivel.welvirix.app.ui2019.onboarding.steps.OnboardingStepsVM
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import app.onboarding.OnboardingRepository
import app.onboarding.OnboardingRepositoryImpl
import app.eventbus2.EventPublisher
import onboarding.DefaultOnboardingState
import onboarding.DefaultOnboardingStateWriter
import onboarding.OnboardingState
import onboarding.OnboardingStateWriter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.tracking2.TrackingCountryPolicy
import app.tracking2.TrackingEnabler

@JvmField
val onboardingModule = module {

    // Koin's viewModel ties the instance to the requesting ViewModelStoreOwner, so it survives
    // configuration changes.
    viewModel {
        // Positional arguments must follow the constructor order; only buildConfigurationUtil is
        // passed by name.
        OnboardingStepsVM(
            androidApplication(),
            get<EventPublisher>(),
            get<AssetValueProvider>(),
            get<TrackActionUC>(),
            get<TrackingCountryPolicy>(),
            get<OnboardingStateWriter>(),
            get<UpdateAnalyticsPermissionUC>(),
            get<TrackingEnabler>(),
            buildConfigurationUtil = DefaultAppFeatureFlags
        )
    }

    viewModel {
        OnboardingPermissionsAnalyticsVM(
            androidApplication(),
            get<UpdateAnalyticsPermissionUC>(),
            get<AssetProvider>(),
            get<EventBusProvider>()
        )
    }
    viewModel {
        // The three untyped get() calls are inferred from the constructor's parameter types, so
        // reordering those parameters changes which bindings are requested.
        OnboardingPermissionsTrackingVM(
            androidApplication(),
            get<EventBusProvider>(), get(), get(), get(),
            DefaultAppFeatureFlags
        )
    }

    // A factory yields a new DefaultOnboardingState on every injection.
    factory<OnboardingState> { DefaultOnboardingState(get()) }
    // This binding supplies the OnboardingStateWriter that OnboardingStepsVM resolves above.
    factory<OnboardingStateWriter> { DefaultOnboardingStateWriter(get()) }

    factory<OnboardingRepository> { OnboardingRepositoryImpl(get()) }
    // The provider interface is bound to DevelopmentTrackingOnboardingProviderImpl here, with four
    // inferred dependencies plus the feature-flags object.
    factory<OnboardingProvider> {
        DevelopmentTrackingOnboardingProviderImpl(
            get(), get(), get(), get(),
            buildConfigurationUtil = DefaultAppFeatureFlags
        )
    }
}
