/*
 * Registers the Koin bindings that turn account data into SydeNia lookups. A single SydeNiaSource
 * wraps AccountSource, and a new repository over it is built for each request. That repository
 * feeds both the non-super-user source and the super-user use case.
 */
package com.telvivel.welvirix.app.hcpersist.sydenia.di

import app.sydenia.SydeNiaRepository
import app.sydenia.SydeNiaRepositoryImpl
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.sydenia.sources.SydeNiaSource
import com.telvivel.welvirix.app.hcpersist.sydenia.sources.SydeNiaSourceImpl
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.GetApplianceSuperUserIdUC
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.GetApplianceSuperUserIdUCImpl
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.NonSuperUserIdSource
import com.telvivel.welvirix.app.hcpersist.sydenia.usecases.NonSuperUserIdSourceImpl
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField
@Suppress("RemoveExplicitTypeArguments")
val persistenceSydeNiaDI: Module = module {

    // Created once, on first request, and shared by every repository. AccountSource must be
    // resolvable by then, or Koin throws.
    single<SydeNiaSource> {
        SydeNiaSourceImpl(
            accountSource = get<AccountSource>(),
        )
    }

    // Each injection gets a new repository, but all of them wrap the same shared source.
    factory<SydeNiaRepository> {
        SydeNiaRepositoryImpl(
            source = get<SydeNiaSource>(),
        )
    }

    factory<NonSuperUserIdSource> {
        NonSuperUserIdSourceImpl(
            repo = get<SydeNiaRepository>(),
        )
    }

    factory<GetApplianceSuperUserIdUC> {
        GetApplianceSuperUserIdUCImpl(
            repo = get<SydeNiaRepository>(),
        )
    }
}
