/*
 * Registers a Koin module that describes how to build the six firmware update and download view
 * models. Each definition reads the device id from the parameters given when the view model is
 * requested and takes the Android application from the Koin context. Every use case is resolved by
 * its type through get(). Definitions run only when a view model is requested, so the use case
 * bindings must be loaded from other modules by then, or the request fails.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.di

import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadRunningViewModel
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.update.FirmwareUpdateConfirmViewModel
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.update.FirmwareUpdateInstallingViewModel
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.update.FirmwareUpdateNotPossibleViewModel
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.update.FirmwareUpdateNotesViewModel
import com.telvivel.welvirix.app.ui2019.installation.firmware_update.update.FirmwareUpdateSplashViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Holding the module in an object gives one shared module instance for Koin to load at startup.
 */
object FirmwareUpdateDI {

    @JvmField
    val firmwareUpdateDI = module {

        // Callers must supply deviceId as the first parameter; androidApplication() fails unless
        // an application was registered when Koin started.
        viewModel { (deviceId: String) ->
            FirmwareUpdateConfirmViewModel(
                application = androidApplication(),
                haId = deviceId,
                isApplianceConnectedUC = get(),
                isApplianceInitializedUC = get(),
                getApplianceTypeUC = get(),
                getApplianceActiveConnectionTypeUC = get(),
                getCommandUC = get(),
                isCommandAvailableUC = get(),
                isCommandExecutableUC = get(),
                isEventVisibleUC = get(),
                getApplianceTrackingContextDataUC = get()
            )
        }

        // Injection parameters are destructured by position, so the first value passed must be the
        // device id String, or the cast fails when the view model is created.
        viewModel { (deviceId: String) ->
            FirmwareUpdateInstallingViewModel(
                application = androidApplication(),
                haId = deviceId,
                isApplianceConnectedUC = get(),
                isApplianceInitializedUC = get(),
                getApplianceTypeUC = get(),
                getApplianceActiveConnectionTypeUC = get(),
                getCommandUC = get(),
                isCommandAvailableUC = get(),
                isCommandExecutableUC = get(),
                isEventVisibleUC = get(),
                getApplianceTrackingContextDataUC = get()
            )
        }

        // Same inputs as the other update screens plus executeCommandUC; of the definitions here,
        // only this one receives that use case.
        viewModel { (deviceId: String) ->
            FirmwareUpdateNotesViewModel(
                application = androidApplication(),
                haId = deviceId,
                isApplianceConnectedUC = get(),
                isApplianceInitializedUC = get(),
                getApplianceTypeUC = get(),
                getApplianceActiveConnectionTypeUC = get(),
                getCommandUC = get(),
                isCommandAvailableUC = get(),
                isCommandExecutableUC = get(),
                isEventVisibleUC = get(),
                getApplianceTrackingContextDataUC = get(),
                executeCommandUC = get()
            )
        }

        // Built from the same device id and use case set as the confirm and installing screens.
        viewModel { (deviceId: String) ->
            FirmwareUpdateNotPossibleViewModel(
                application = androidApplication(),
                haId = deviceId,
                isApplianceConnectedUC = get(),
                isApplianceInitializedUC = get(),
                getApplianceTypeUC = get(),
                getApplianceActiveConnectionTypeUC = get(),
                getCommandUC = get(),
                isCommandAvailableUC = get(),
                isCommandExecutableUC = get(),
                isEventVisibleUC = get(),
                getApplianceTrackingContextDataUC = get()
            )
        }

        // Takes two parameters in order, the device id String and then a Boolean. For example,
        // parametersOf(id, true) yields showStatusOnly = true. Swapping the two values breaks the
        // positional casts.
        viewModel { (deviceId: String, updateProcess: Boolean) ->
            FirmwareUpdateSplashViewModel(
                application = androidApplication(),
                haId = deviceId,
                showStatusOnly = updateProcess,
                isApplianceConnectedUC = get(),
                isApplianceInitializedUC = get(),
                getApplianceTypeUC = get(),
                getApplianceActiveConnectionTypeUC = get(),
                getCommandUC = get(),
                isCommandAvailableUC = get(),
                isCommandExecutableUC = get(),
                isEventVisibleUC = get(),
                getApplianceTrackingContextDataUC = get()
            )
        }

        // Arguments here are positional, so their order must match the constructor's parameter
        // order. Each get() takes its type from the parameter it fills.
        viewModel { (deviceId: String) ->
            FirmwareDownloadRunningViewModel(
                androidApplication(),
                deviceId,
                get(),
                get(),
                get()
            )

        }
    }
}
