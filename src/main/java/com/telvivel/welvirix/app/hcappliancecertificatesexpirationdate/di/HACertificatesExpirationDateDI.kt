/*
 * Registers, in one Koin module, the chain used to get certificate expiration dates: REST API,
 * remote source, date store, repository and use case, each resolving its constructor dependencies
 * from the container through get().
 */
@file:JvmName("HACertificatesExpirationDateDI")

package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.di

import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.repositories.HACertificatesExpirationDateRepoImpl
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.repositories.HACertificatesExpirationDateRepository
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote.HACertificatesExpirationDateRemoteSource
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote.HACertificatesExpirationDateRemoteSourceImpl
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote.HACertificatesExpirationDateRestApi
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases.GetHACertificatesExpirationDateUC
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases.GetHACertificatesExpirationDateUCImpl
import app.dates.DateStore
import app.dates.InMemoryDateStore
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

@JvmField
val haCertificatesExpirationDateDI = module {
    single { HACertificatesExpirationDateRestApi(get()) }
    single<HACertificatesExpirationDateRemoteSource> {
        HACertificatesExpirationDateRemoteSourceImpl(
            get(),
        )
    }
    // Registered as a single, so every consumer resolving DateStore shares one in-memory instance
    // and whatever it holds.
    single<DateStore> { InMemoryDateStore() }
    // Registered as a factory, so each resolution builds a new repository.
    factory<HACertificatesExpirationDateRepository> {
        HACertificatesExpirationDateRepoImpl(
            get(),
            get()
        )
    }
    factory<GetHACertificatesExpirationDateUC> {
        // The use case is handed Dispatchers.IO directly rather than resolving a dispatcher from
        // the container.
        GetHACertificatesExpirationDateUCImpl(
            get(),
            Dispatchers.IO
        )
    }
}
