/*
 * Koin module that binds each one-time pairing token interface (source, repository, use case) to
 * its implementation, resolving constructor arguments from the graph.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.di

import app.pairing.onetimetoken.OneTimePairingTokenRepository
import app.pairing.onetimetoken.OneTimePairingTokenRepositoryImpl
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources.OneTimePairingTokenSource
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.sources.RemoteOneTimePairingTokenSourceImpl
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases.GetOneTimePairingTokenUCImpl
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases.OneTimePairingTokenUseCase
import org.koin.dsl.module

object PairingBtmCertificateDI {

    @JvmField
    val pairingTokenModule = module {

        // factory builds a new instance on every lookup; each get() is resolved by its parameter
        // type.
        factory<OneTimePairingTokenSource> { RemoteOneTimePairingTokenSourceImpl(get(), get()) }
        factory<OneTimePairingTokenRepository> { OneTimePairingTokenRepositoryImpl(get()) }
        factory<OneTimePairingTokenUseCase> { GetOneTimePairingTokenUCImpl(get()) }
    }
}
