/*
 * Registers the Koin bindings for other assets, chaining the source into the repository and then
 * into the use cases. JvmName and JvmField let Java code read the module as a static field.
 */
@file:JvmName("PersistenceOtherAssetsDIKt")

package com.telvivel.welvirix.app.hcpersist.otherassets.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.otherassets.repositories.OtherAssetRepo
import com.telvivel.welvirix.app.hcpersist.otherassets.repositories.OtherAssetRepoImpl
import com.telvivel.welvirix.app.hcpersist.otherassets.sources.OtherAssetSource
import com.telvivel.welvirix.app.hcpersist.otherassets.sources.OtherAssetSourceImpl
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUCImpl
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.IsSelfServiceLinkAvailableUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.IsSelfServiceLinkAvailableUCImpl
import org.koin.dsl.module

@JvmField
val otherAssetsModule = module {
    // This is a single instance, so every repository shares one source. It needs an AccountSource
    // bound in another loaded module.
    single<OtherAssetSource> { OtherAssetSourceImpl(get<AccountSource>()) }
    // Factory bindings build a new repository or use case on each request, all over the one shared
    // source.
    factory<OtherAssetRepo> { OtherAssetRepoImpl(get<OtherAssetSource>()) }
    factory<GetOtherAssetsUC> { GetOtherAssetsUCImpl(get<OtherAssetRepo>()) }
    // GetOtherAssetsUC resolves through its own factory, so it holds a fresh repository separate
    // from the one passed first.
    factory<IsSelfServiceLinkAvailableUC> {
        IsSelfServiceLinkAvailableUCImpl(get<OtherAssetRepo>(), get<GetOtherAssetsUC>())
    }
}
