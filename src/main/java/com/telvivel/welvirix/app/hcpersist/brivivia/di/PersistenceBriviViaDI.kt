/*
 * Registers the brivivia appliance source, repository and support use case with Koin, each bound
 * to its interface. The repository and use case are factories built anew on every lookup, while
 * every repository gets the one shared source.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.brivivia.repositories.BriviViaApplianceRepo
import com.telvivel.welvirix.app.hcpersist.brivivia.repositories.BriviViaApplianceRepoImpl
import com.telvivel.welvirix.app.hcpersist.brivivia.sources.BriviViaApplianceSource
import com.telvivel.welvirix.app.hcpersist.brivivia.sources.BriviViaApplianceSourceImpl
import com.telvivel.welvirix.app.hcpersist.brivivia.usecases.IsBriviViaSupportedUC
import com.telvivel.welvirix.app.hcpersist.brivivia.usecases.IsBriviViaSupportedUCImpl
import org.koin.dsl.module

/**
 * With createdAtStart false, the single source is built only when first requested.
 */
val persistenceBriviViaDI = module(createdAtStart = false) {
  single<BriviViaApplianceSource> {
    BriviViaApplianceSourceImpl(
      get<AccountSource>(),
    )
  }

  factory<BriviViaApplianceRepo> {
    BriviViaApplianceRepoImpl(get())
  }

  factory<IsBriviViaSupportedUC> { IsBriviViaSupportedUCImpl(get()) }
}
