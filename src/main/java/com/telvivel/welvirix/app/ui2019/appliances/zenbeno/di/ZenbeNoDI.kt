/*
 * Koin module that wires the ZenbeNo appliance screen: a view model built for one appliance id,
 * and factories that bind repository, store and use-case interfaces to concrete classes. Koin
 * fills each untyped get() by matching the constructor parameter's type against a registered
 * binding. Because every binding here is a factory, each request builds a new instance and no
 * state is shared between consumers.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.di

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.ZenbeNoViewModel
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.KeyValueZenbeNoInitStateRepo
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.ZenbeNoInitStateRepo
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.DalnoMexSleepTimeRepo
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.DalnoMexSleepTimeSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.GetZenbeNoInitializationUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.GetDalnoMexSleepWakeTimeUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.IsZenbeNoAvailableUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.IsZenbeNoInitializedUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.SetZenbeNoInitializationUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.SetZenbeNoInitializationUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoInitializationReader
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupProvider
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupUCImpl
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import app.homeappliance.HaBooleanSource
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.zenbeno.InitializationStateStore
import app.zenbeno.InitializationStateStoreImpl
import app.zenbeno.SleepTimeStore
import app.zenbeno.SleepTimeStoreImpl

/**
 * Types requested here but not bound in this module, such as RestClientProvider and
 * HaBooleanSource, must be bound in another module that is loaded too. Otherwise Koin throws when
 * this definition is first resolved.
 */
val zenbeNoDI = module {
    // applianceId is destructured from the parameters passed at the injection site. Callers must
    // supply one String, or resolution fails.
    viewModel { (applianceId: String) ->
        ZenbeNoViewModel(
            androidApplication(),
            applianceId,
            get<ZenbeNoSetupProvider>(),
            get<ZenbeNoSetupUC>(),
            get<HaBooleanSource>(),
            get<GetApplianceTypeUseCase>(),
            get<GetApplianceTrackingContextDataUC>()
        )
    }

    // The type argument is written out here, while the other factories let Koin infer the
    // requested type from the constructor.
    factory<DalnoMexSleepTimeRepo> { DalnoMexSleepTimeSourceImpl(get<RestClientProvider>()) }
    factory<ZenbeNoInitStateRepo> { KeyValueZenbeNoInitStateRepo(get()) }
    factory<SleepTimeStore> { SleepTimeStoreImpl(get()) }
    factory<InitializationStateStore> { InitializationStateStoreImpl(get()) }
    // Requests for GetZenbeNoInitializationUC receive IsZenbeNoAvailableUCImpl, and
    // ZenbeNoInitializationReader receives IsZenbeNoInitializedUCImpl on the next
    // line.
    factory<GetZenbeNoInitializationUC> { IsZenbeNoAvailableUCImpl(get(), get()) }
    factory<ZenbeNoInitializationReader> { IsZenbeNoInitializedUCImpl(get(), get()) }
    factory<SetZenbeNoInitializationUC> { SetZenbeNoInitializationUCImpl(get()) }
    // The view model's ZenbeNoSetupProvider is the sleep/wake-time use case. Its three get() calls
    // resolve in constructor-parameter order.
    factory<ZenbeNoSetupProvider> { GetDalnoMexSleepWakeTimeUCImpl(get(), get(), get()) }
    // This instance reaches ZenbeNoViewModel through get<ZenbeNoSetupUC>() above.
    factory<ZenbeNoSetupUC> {
        ZenbeNoSetupUCImpl(
            get(),
            get(),
            get()
        )
    }
}
