/*
 * Registers a Koin module that wires the certificate chain: the local and remote sources feed the
 * repository, which in turn backs the get-and-set use case and the file source. Every binding is a
 * factory, so each injection builds a new instance. Other dependencies such as the key-value store
 * and the clock use case are resolved through get() from other modules.
 */
@file:JvmName("PairingBtmCertificateDI")

package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.di

import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories.BtmCertificateRepo
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories.BtmCertificateRepoImpl
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.LocalBtmCertificateSource
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.LocalBtmCertificateSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.RemoteBtmCertificateSource
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.RemoteBtmCertificateSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.BtmCertificateFileSource
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.BtmCertificateFileSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUC
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.GetAndSetBtmCertificatesUCImpl
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * With the file-level JvmName, JvmField exposes this module to Java as a plain static field on
 * PairingBtmCertificateDI.
 */
@Suppress("unused")
@JvmField
val pairingBtmCertificateDI = module {
    // androidContext() requires the context to be set when Koin starts, or resolving this binding
    // fails.
    factory<LocalBtmCertificateSource> {
        LocalBtmCertificateSourceImpl(
            context = androidContext(),
            fileProvider = get(),
            fileContentProvider = get(),
            dispatcher = Dispatchers.IO
        )
    }

    factory<RemoteBtmCertificateSource> {
        RemoteBtmCertificateSourceImpl(restClientProvider = get())
    }

    factory<BtmCertificateRepo> {
        BtmCertificateRepoImpl(
            localBtmCertificateSource = get(),
            remoteBtmCertificateSource = get(),
            keyValueStore = get(),
            getCurrentTimeMillisUC = get()
        )
    }

    factory<GetAndSetBtmCertificatesUC> {
        GetAndSetBtmCertificatesUCImpl(
            btmCertificateRepo = get(),
            keyValueStore = get(),
            getCurrentTimeMillisUC = get(),
            communicationProxyWrapper = get()
        )
    }

    // Because the repository is a factory, this gets a separate repository instance, not the one
    // the use case holds.
    factory<BtmCertificateFileSource> {
        BtmCertificateFileSourceImpl(btmCertificateRepo = get())
    }
}
