/*
 * Koin module that provides the consent-screen view model together with the authorizer and float
 * source it resolves. Scopes differ: the float source is shared as one instance, and the
 * authorizer is rebuilt on each injection.
 */
package com.telvivel.welvirix.app.appFlip.di

import app.devicedata.FloatPromiseSource
import app.devicedata.RestFloatSource
import auth.GoogleAuthorizationRepository
import auth.GoogleAuthorizer
import com.telvivel.welvirix.app.appFlip.AppFlipViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppFlipDI {

    @JvmField
    val appFlipModule = module {

        viewModel {
            // Each positional get() is resolved from the type of the matching constructor
            // parameter.
            AppFlipViewModel(
                    androidApplication(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get())
        }

        single<FloatPromiseSource> { RestFloatSource(get()) }

        // A factory, so each resolution builds a new GoogleAuthorizationRepository.
        factory<GoogleAuthorizer> { GoogleAuthorizationRepository(get()) }
    }
}
