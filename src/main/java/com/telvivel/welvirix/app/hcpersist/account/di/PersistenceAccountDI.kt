/*
 * Registers the account persistence graph with Koin: one shared AccountSourceImpl, with a fresh
 * repository and use case built on each request. Each use case's get() resolves a new
 * AccountRepoImpl, and every repo resolves that same source, so any state the source holds is
 * shared across all of them.
 */
package com.telvivel.welvirix.app.hcpersist.account.di

import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepoImpl
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSourceImpl
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUCImpl
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountUC
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountUCImpl
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUCImpl
import com.telvivel.welvirix.app.hcpersist.account.usecases.SetCurrentAccountUC
import com.telvivel.welvirix.app.hcpersist.account.usecases.SetCurrentAccountUCImpl
import org.koin.dsl.module

val persistenceAccountDI = module {

    // Declared as single so every repository built by this module reads and writes the same source
    // instance.
    single<AccountSource> {
        AccountSourceImpl()
    }

    factory<AccountRepo> {
        AccountRepoImpl(source = get())
    }

    // Each use case below gets its own repository from get(), built over the shared source.
    factory<SetCurrentAccountUC> {
        SetCurrentAccountUCImpl(repo = get())
    }

    factory<GetCurrentAccountIdUC> {
        GetCurrentAccountIdUCImpl(repo = get())
    }

    factory<GetCurrentAccountUC> {
        GetCurrentAccountUCImpl(repo = get())
    }

    factory<IsCurrentAccountRegisteredUC> {
        IsCurrentAccountRegisteredUCImpl(repo = get())
    }

}
