/*
 * Binds user-related interfaces to their implementations in a Koin module, so consumers request an
 * interface and the container builds the matching class. Each get() resolves a constructor
 * argument by type from the running container, so those types must be registered somewhere or
 * resolution fails on first request.
 */
package com.telvivel.welvirix.app.hcpersist.user.di

import com.telvivel.welvirix.app.hcpersist.user.sources.UserSource
import com.telvivel.welvirix.app.hcpersist.user.sources.UserSourceImpl
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUserImpl
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetCurrentUserEmailUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetCurrentUserEmailUCImpl
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetLoginIdUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetLoginIdUCImpl
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUCImpl
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUCImpl
import org.koin.dsl.module
import usersource.UserProvider
import usersource.UserProviderImpl

/** A DI module containing the data and logic layer of the user module. */
@JvmField
val persistenceUserDI = module {
    // single keeps one shared UserSourceImpl for the container's lifetime, while factory would
    // give each consumer its own instance.
    single<UserSource> { UserSourceImpl(get()) }
    // factory builds a new instance on every request, unlike the shared source above.
    factory<UserProvider> { UserProviderImpl(get()) }
    factory<CurrentUser> { CurrentUserImpl(get()) }
    factory<GetUserCountryUC> { GetUserCountryUCImpl(get()) }
    factory<GetCurrentUserEmailUC> { GetCurrentUserEmailUCImpl(get()) }
    // Two get() calls fill two constructor parameters, each resolved by its own declared type.
    factory<GetLoginIdUC> { GetLoginIdUCImpl(get(), get()) }
    factory<IsCiamAccountUC> { IsCiamAccountUCImpl(get()) }
}
