/*
 * Registers a Koin module for the HCP failure view model and its error and kill use cases, each as
 * a factory, so every injection builds a new instance.
 */
package com.telvivel.welvirix.app.ui2019.navigation.di

import com.telvivel.welvirix.app.ui2019.navigation.usecases.GetHcpErrorUseCase
import com.telvivel.welvirix.app.ui2019.navigation.usecases.HcpServiceFailureVM
import com.telvivel.welvirix.app.ui2019.navigation.usecases.KillApplicationUC
import com.telvivel.welvirix.app.ui2019.navigation.usecases.KillApplicationUCImpl
import com.telvivel.welvirix.app.ui2019.navigation.usecases.ProviderGetHcpErrorUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

object NavigationDI {
    @JvmField
    val navigationModule: Module = module {
        // The three get() calls resolve the error use case, reset publisher and kill use case by
        // type, so each must be bound in a loaded module.
        factory { HcpServiceFailureVM(get(), get(), get()) }
        factory<GetHcpErrorUseCase> { ProviderGetHcpErrorUseCase(get()) }
        factory<KillApplicationUC> { KillApplicationUCImpl() }
    }
}
