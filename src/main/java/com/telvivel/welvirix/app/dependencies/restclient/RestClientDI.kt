package com.telvivel.welvirix.app.dependencies.restclient

import app.http.HttpCacheConfig
import app.http.RestClientLoggingConfig
import com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication.AccountTokenProvider
import com.telvivel.welvirix.app.dependencies.restclient.usecases.authentication.LoginTokenProvider
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.shared.restclient.di.RestClientDI
import org.koin.android.ext.koin.androidContext

/**
 * Koin module which declares the rest client components
 */
@JvmField
val restClientDI = RestClientDI.createRestClientModule(
    restHttpCache = { HttpCacheConfig.createHttpCache(androidContext()) },
    restLoggingConfig = RestClientLoggingConfig.createLogger(),
    accountTokenProvider = {
        AccountTokenProvider(get<AccountSource>(), get<SecureKeyValueStore>())
    },
    loginTokenProvider = {
        LoginTokenProvider()
    }
)
