package com.telvivel.welvirix.app.welteno.di

import com.telvivel.welvirix.app.control_library.fragments.welteNo.viewmodels.ControlLibraryWelteNoVM
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app side of the welteNo probe: the control library's probe screen view model, built over the
 * probe use cases that core's welteNoModuleDI binds (InitializeKoin loads both).
 */
val welteNoDI = module {
    viewModel {
        ControlLibraryWelteNoVM(
            androidApplication(),
            get(), get(), get(),
            get(), get(), get(),
            get(), get(), get()
        )
    }
}
