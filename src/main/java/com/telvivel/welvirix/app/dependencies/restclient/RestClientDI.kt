package com.telvivel.welvirix.app.dependencies.restclient

import app.http.createHttpCache
import app.http.createLogger
import com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication.AccountTokenProvider
import com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication.LoginTokenProvider
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.shared.restclient.di.restClientDIModule
import org.koin.android.ext.koin.androidContext

/**
 * Koin module which declares the rest client components
 */
@JvmField
val restClientDI = restClientDIModule(
    cacheConfig = { createHttpCache(androidContext()) },
    logConfig = createLogger(),
    getBearerTokensUC = {
        AccountTokenProvider(get<AccountSource>(), get<SecureKeyValueStore>())
    },
    refreshBearerTokensUC = {
        LoginTokenProvider()
    }
)
