/*
 * Registers a Koin module that builds the online shop view model from a caller-supplied haId, the
 * application and five injected dependencies, and binds both links-list use case interfaces to
 * their implementations; the file-level JvmName exposes the module to Java as a static field.
 */
@file:JvmName("ApplianceOnlineShopDI")

package com.telvivel.welvirix.app.hcapplianceonlineshop.di

import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.GetOnlineShopLinksListUC
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.GetOnlineShopLinksListUCImpl
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.IsOnlineShopLinksListNotEmptyUC
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.IsOnlineShopLinksListNotEmptyUCImpl
import com.telvivel.welvirix.app.hcapplianceonlineshop.viewmodels.ApplianceOnlineShopVM
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

@JvmField
val applianceOnlineShopModule = module {

    // The haId arrives as a definition parameter, so requesters must pass it with parametersOf;
    // each get() is resolved by type from the Koin graph.
    viewModel { (haId: String) ->
        ApplianceOnlineShopVM(
            haId,
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // A factory creates a new instance for every injection instead of sharing one.
    factory<GetOnlineShopLinksListUC> {
        GetOnlineShopLinksListUCImpl(
            get()
        )
    }
    factory<IsOnlineShopLinksListNotEmptyUC> {
        IsOnlineShopLinksListNotEmptyUCImpl(
            get()
        )
    }
}
