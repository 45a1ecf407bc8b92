/*
 * Declares a Koin module for presence detection: one shared ApplianceStore built from the Android
 * application, and factories for the other types, each built on request with its constructor
 * arguments resolved by type through get(). Koin resolves lazily, so the order of these
 * declarations does not matter. androidApplication() requires the Android context to be registered
 * when Koin starts.
 */
@file:JvmName("UserPresenceDetectionDI")

package com.telvivel.welvirix.domain.userpresencedetection.di

import com.telvivel.welvirix.domain.userpresencedetection.usecases.GetBluetoothPresenceDetectionStatusUC
import com.telvivel.welvirix.domain.userpresencedetection.usecases.GetBluetoothPresenceDetectionStatusUCImpl
import com.telvivel.welvirix.domain.userpresencedetection.usecases.IsPresenceDetectionReadyUC
import com.telvivel.welvirix.domain.userpresencedetection.usecases.IsPresenceDetectionReadyUCImpl
import com.telvivel.welvirix.domain.userpresencedetection.usecases.PresenceDetectionMessageProvider
import com.telvivel.welvirix.domain.userpresencedetection.usecases.PresenceDetectionMessageProviderImpl
import com.telvivel.welvirix.domain.userpresencedetection.usecases.StartPresenceDetectionIfReadyUC
import com.telvivel.welvirix.domain.userpresencedetection.usecases.StartPresenceDetectionIfReadyUCImpl
import com.telvivel.welvirix.domain.userpresencedetection.usecases.StartPresenceDetectionUC
import com.telvivel.welvirix.domain.userpresencedetection.usecases.StartPresenceDetectionUCImpl
import appliance.QuareTix
import appliance.DefaultQuareTix
import store.ApplianceStore
import presence.PresenceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val userPresenceDetectionDI = module {
    // The presence manager (BLE discovery) behind the use cases' repository; a single, so every
    // start and stop reaches the one discovery.
    single<ApplianceStore> {
        PresenceManager(androidApplication())
    }
    // Unlike the single above, a factory yields a new instance on every get(), so each consumer
    // holds its own instance.
    factory<QuareTix> {
        DefaultQuareTix(source = get())
    }
    factory<GetBluetoothPresenceDetectionStatusUC> {
        GetBluetoothPresenceDetectionStatusUCImpl(getPropertyValueUC = get())
    }
    factory<PresenceDetectionMessageProvider> {
        PresenceDetectionMessageProviderImpl(
            repo = get(),
            isFeatureToggleEnabledUC = get(),
        )
    }
    factory<StartPresenceDetectionUC> {
        StartPresenceDetectionUCImpl(
            repo = get(),
            isFeatureToggleEnabledUC = get(),
        )
    }
    factory<IsPresenceDetectionReadyUC> {
        IsPresenceDetectionReadyUCImpl(
            isCommandAvailableUC = get(),
            isCommandExecutableUC = get(),
            isFeatureToggleEnabledUC = get(),
        )
    }
    factory<StartPresenceDetectionIfReadyUC> {
        // get() matches each argument by its parameter type, not by its name. A type with no
        // binding in the running Koin graph fails only when this factory first runs.
        StartPresenceDetectionIfReadyUCImpl(
            isUpdReadyUC = get(),
            executeCommandUC = get(),
            startPresenceDetectionUC = get(),
            getBluetoothPresenceDetectionStatusUC = get(),
        )
    }
}
