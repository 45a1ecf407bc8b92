/*
 * Registers this feature's objects with Koin. Two view models take values supplied when they are
 * requested, and the remaining types are built from dependencies that Koin looks up by type at
 * creation time. The two grocery item sources are single shared instances, while the repository,
 * the notification view model and the use cases are built anew on each request. The JvmName
 * annotation sets the Java class name that holds the module.
 */
@file:JvmName("RefrigerationNRODI")

package com.telvivel.welvirix.app.hcrefrigerationneverrunout.di

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories.PridaDexReminderSettingsRepo
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories.PridaDexReminderSettingsRepoImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.GroceryItemLocalSource
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.GroceryItemRemoteSource
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.PridaDexReminderSettingsSourceCacheImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.PridaDexReminderSettingsSourceRemoteImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetPossiblePridaDexThresholdValuesUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetPossiblePridaDexThresholdValuesUCImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetReminderSettingsUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetReminderSettingsUCImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUCImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexReminderSync
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexReminderSyncImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.PridaDexUseCaseImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.ThresholdItemsUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.PridaDexNotificationVMImpl
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.PridaDexReminderSettingsVM
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.PridaDexSettingsVM
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels.NroNotificationVM
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * JvmField exposes the module to Java as a plain static field with no getter, and
 * androidApplication() only works if the Android context was given to Koin at startup.
 */
@JvmField
val refrigerationNRODI = module {
    // The appliance id is passed in as a view model parameter.
    viewModel { (applianceId: String) ->
        PridaDexSettingsVM(androidApplication(), get(), get(), get(), applianceId, get())
    }
    // Parameters are destructured by position, so callers must pass the appliance id first and the
    // reminder second, and a wrong count or type fails when the view model is resolved.
    viewModel { (applianceId: String, reminder: PridaDexReminder) ->
        PridaDexReminderSettingsVM(
            androidApplication(),
            applianceId,
            reminder,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // A single is created once, lazily on first request, and that same cache instance is handed to
    // every consumer for the life of the Koin container.
    single<GroceryItemLocalSource> {
        PridaDexReminderSettingsSourceCacheImpl(get())
    }
    // Both sources are bound under the interface types in the brackets, so constructors asking for
    // those interfaces receive these implementations.
    single<GroceryItemRemoteSource> {
        PridaDexReminderSettingsSourceRemoteImpl(get())
    }
    // Each injection gets a new repository, though any singletons it resolves are still the shared
    // ones.
    factory<PridaDexReminderSettingsRepo> { PridaDexReminderSettingsRepoImpl(get(), get()) }
    // Declared as a factory rather than a viewModel, so Koin does not tie it to a ViewModelStore
    // and each injection gets a fresh instance.
    factory<NroNotificationVM> { PridaDexNotificationVMImpl(get(), get(), get(), get()) }

    factory<GetReminderSettingsUC> { GetReminderSettingsUCImpl(get()) }
    factory<IsRefrigerationPridaDexSupportedUC> {
        IsRefrigerationPridaDexSupportedUCImpl(get(), get(), get(), get(), get())
    }
    factory<PridaDexReminderSync> { PridaDexReminderSyncImpl(get(), get(), get()) }
    factory<GetPossiblePridaDexThresholdValuesUC> { GetPossiblePridaDexThresholdValuesUCImpl(get()) }
    // Resolvable only as ThresholdItemsUC; asking for PridaDexUseCaseImpl directly has no
    // definition.
    factory<ThresholdItemsUC> { PridaDexUseCaseImpl(get()) }
}
