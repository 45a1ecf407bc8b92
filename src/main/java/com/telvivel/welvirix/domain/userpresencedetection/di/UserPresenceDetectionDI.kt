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
import fe.ApplianceStore
import fe.ApplianceStoreImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val userPresenceDetectionDI = module {
    // Single, so every selection and use case shares one store; androidContext() only resolves if
    // the Android context was registered when Koin started.
    single<ApplianceStore> {
        ApplianceStoreImpl(androidContext())
    }
    // Factory gives each caller a new selection, but all of them read the same single store.
    factory<QuareTix> {
        DefaultQuareTix(applianceStore = get())
    }
    factory<GetBluetoothPresenceDetectionStatusUC> {
        GetBluetoothPresenceDetectionStatusUCImpl(applianceTypedReader = get())
    }
    factory<PresenceDetectionMessageProvider> {
        PresenceDetectionMessageProviderImpl(
            quareTix = get(),
            featureToggleChecker = get(),
        )
    }
    factory<StartPresenceDetectionUC> {
        StartPresenceDetectionUCImpl(
            quareTix = get(),
            featureToggleChecker = get(),
        )
    }
    factory<IsPresenceDetectionReadyUC> {
        IsPresenceDetectionReadyUCImpl(
            flagSource = get(),
            stateSource = get(),
            featureToggleChecker = get(),
        )
    }
    // Each get() here builds fresh use-case instances from this module's factories, while
    // settingWriter and the toggle and source dependencies must come from another loaded module or
    // resolution throws.
    factory<StartPresenceDetectionIfReadyUC> {
        StartPresenceDetectionIfReadyUCImpl(
            isPresenceDetectionReadyUC = get(),
            settingWriter = get(),
            startPresenceDetectionUC = get(),
            getBluetoothPresenceDetectionStatusUC = get(),
        )
    }
}
