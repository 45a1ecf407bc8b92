/*
 * Declares a Koin module that builds the firmware download confirmation view model, taking the
 * appliance id from the caller and resolving the other constructor arguments from the container.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.di

import com.telvivel.welvirix.app.ui2019.installation.firmware_update.download.FirmwareDownloadConfirmViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object FirmwareDownloadDI {

    /**
     * Exposes the module as a plain static field, so Java code can read it without a getter.
     */
    @JvmField
    val firmwareDownloadModule = module {
        // Factory scope returns a new instance on each request. Callers must supply applianceId as
        // a parameter. Each get() is resolved by type, in constructor order.
        factory { (applianceId: String) ->
            FirmwareDownloadConfirmViewModel(
                androidApplication(),
                applianceId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
