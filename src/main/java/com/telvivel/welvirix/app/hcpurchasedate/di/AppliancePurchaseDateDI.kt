/*
 * Registers the purchase-date feature's Koin bindings, wiring the cache and remote sources into a
 * repository and that repository into the use cases. The two sources are singletons, so every
 * repository resolved here shares one instance of each. The repository and use cases are
 * factories, built fresh on each request. AccountSource, RestClientProvider, KeyValueStore and the
 * user and appliance use cases are not bound here, so resolution fails unless a module providing
 * them is loaded too.
 */
package com.telvivel.welvirix.app.hcpurchasedate.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceENumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceFDNumberUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceSerialNumberUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetUserCountryUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC
import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepo
import com.telvivel.welvirix.app.hcpurchasedate.repositories.PurchaseDateRepoImpl
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceCache
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceCacheImpl
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceRemote
import com.telvivel.welvirix.app.hcpurchasedate.sources.PurchaseDateSourceRemoteImpl
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUCImpl
import com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUCImpl
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateDebugModeUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateDebugModeUCImpl
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateUCImpl
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import org.koin.dsl.module

object AppliancePurchaseDateDI {

    /**
     * Exposes the module to Java callers as a plain static field, with no getter.
     */
    @JvmField
    val appliancePurchaseDateDI = module {
        // A single instance, so any state it keeps is shared by all repositories.
        single<PurchaseDateSourceCache> { PurchaseDateSourceCacheImpl(get<AccountSource>()) }
        single<PurchaseDateSourceRemote> { PurchaseDateSourceRemoteImpl(get<RestClientProvider>()) }
        // Each injection builds a new repository, but it still wraps the shared singleton sources.
        factory<PurchaseDateRepo> { PurchaseDateRepoImpl(get<PurchaseDateSourceRemote>(), get<PurchaseDateSourceCache>(), get<KeyValueStore>()) }
        factory<GetPurchaseDateUC> { GetPurchaseDateUCImpl(get<PurchaseDateRepo>(), get<GetUserCountryUC>(), get<IsCiamAccountUC>()) }
        // IsPurchaseDateDebugModeUC is a factory, so each SetPurchaseDateUC gets its own instance
        // of it, backed by a separate repository.
        factory<SetPurchaseDateUC> {
            SetPurchaseDateUCImpl(
                get<PurchaseDateRepo>(), get<GetApplianceENumberUC>(),
                get<GetApplianceFDNumberUC>(), get<GetApplianceSerialNumberUC>(), get<IsPurchaseDateDebugModeUC>(), get<GetUserCountryUC>()
            )
        }
        // Both debug-mode use cases reach the flag only through the repository, which holds the
        // KeyValueStore.
        factory<IsPurchaseDateDebugModeUC> { IsPurchaseDateDebugModeUCImpl(get<PurchaseDateRepo>()) }
        factory<SetPurchaseDateDebugModeUC> { SetPurchaseDateDebugModeUCImpl(get<PurchaseDateRepo>()) }
    }
}
