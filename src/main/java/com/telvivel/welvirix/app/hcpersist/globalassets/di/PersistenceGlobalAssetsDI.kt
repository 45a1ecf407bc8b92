/*
 * Registers Koin bindings for asset access: one shared AssetLookup is built from the
 * DependencyProvider, and each AssetSource request wraps it. AssetProvider and AssetValueProvider
 * each get their own new AssetSource.
 */
package com.telvivel.welvirix.app.hcpersist.globalassets.di

import app.assets.remote.AssetLookup
import app.assets.remote.GlobalAssetLookup
import app.assets2.AssetProvider
import app.assets2.AssetProviderImpl
import app.assets2.AssetValueProvider
import app.assets2.AssetValueProviderImpl
import app.assets.AssetSource
import app.assets.AssetSourceImpl
import com.telvivel.welvirix.app.DependencyProvider
import org.koin.dsl.module

@Suppress("unused")
@JvmField
val persistenceGlobalAssetsDI = module {

    // Declared as single, so every AssetSource created below shares one GlobalAssetLookup
    // instance, while the sources themselves are rebuilt on each request.
    single<AssetLookup> { GlobalAssetLookup(get<DependencyProvider>()) }

    factory<AssetSource> { AssetSourceImpl(get<AssetLookup>()) }
    factory<AssetProvider> { AssetProviderImpl(get<AssetSource>()) }
    factory<AssetValueProvider> { AssetValueProviderImpl(get<AssetSource>()) }
}
