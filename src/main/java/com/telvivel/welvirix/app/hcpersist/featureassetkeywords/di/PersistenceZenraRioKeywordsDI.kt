/*
 * Registers the feature asset keyword services with Koin. The keywords source is a singleton built
 * on the account source. The repository and the keyword use case are factories, so each injection
 * creates a new instance, and every one of them shares that single source. The RemoteFeatureSource
 * that the use case needs is resolved from the Koin graph at injection time.
 */
package com.telvivel.welvirix.app.hcpersist.featureassetkeywords.di

import app.galvinia.GalviNiaRepository
import app.galvinia.GalviNiaRepositoryImpl
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.sources.ZenraRioKeywordsSource
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.sources.ZenraRioKeywordsSourceImpl
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUC
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUCImpl
import features.RemoteFeatureSource
import org.koin.dsl.module

/**
 * Dependency Injection configuration sub module for feature asset keyword services.
 */
@JvmField
val persistenceZenraRioKeywordsDI = module {
    // Because this is a single, every repository built below gets this same source instance and
    // any state it holds.
    single<ZenraRioKeywordsSource> { ZenraRioKeywordsSourceImpl(get<AccountSource>()) }
    factory<GalviNiaRepository> { GalviNiaRepositoryImpl(get<ZenraRioKeywordsSource>()) }
    factory<GetFeatureKeyKeywordsUC> { GetFeatureKeyKeywordsUCImpl(get<RemoteFeatureSource>(), get<GalviNiaRepository>()) }
}
