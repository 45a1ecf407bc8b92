/*
 * Declares a Koin module that provides the appliance statistics view model, keyed by appliance
 * identifier, and the statistics use case.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.di

import com.telvivel.welvirix.app.ui2019.appliances.statistics.usecases.GetApplianceStatisticsUC
import com.telvivel.welvirix.app.ui2019.appliances.statistics.usecases.GetApplianceStatisticsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.statistics.viewmodels.ApplianceStatisticsVMImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val statisticsDI = module {
    // Callers supply the identifier when they request the view model. It goes to the view model
    // directly and to the sixth dependency through parametersOf.
    viewModel { (haIdentifier: String) ->
        ApplianceStatisticsVMImpl(androidApplication(),
            haIdentifier,
            get(),
            get(),
            get(),
            get { parametersOf(haIdentifier) },
            get(),
            get(),
            get())
    }

    // Each lookup builds a new instance.
    factory<GetApplianceStatisticsUC> { GetApplianceStatisticsUCImpl(get(), get(), get(), get()) }
}
