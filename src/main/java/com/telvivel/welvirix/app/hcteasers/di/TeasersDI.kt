package com.telvivel.welvirix.app.hcteasers.di

import com.telvivel.welvirix.app.dependencies.teasers.HasBaseConfigurationChangedUCImpl
import com.telvivel.welvirix.app.dependencies.teasers.HasHomeAppliancesChangedUCImpl
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserProviderImpl
import com.telvivel.welvirix.app.hcteasers.repositories.TeasersRepo
import com.telvivel.welvirix.app.hcteasers.repositories.TeasersRepoImpl
import com.telvivel.welvirix.app.hcteasers.sources.cache.OrderedTeasersRealmApi
import com.telvivel.welvirix.app.hcteasers.sources.cache.TeasersCacheSource
import com.telvivel.welvirix.app.hcteasers.sources.cache.TeasersCacheSourceImpl
import com.telvivel.welvirix.app.hcteasers.sources.cache.TeasersRealmApi
import com.telvivel.welvirix.app.hcteasers.sources.remote.TeasersRemoteSourceImpl
import com.telvivel.welvirix.app.hcteasers.sources.remote.TeasersRestApi
import com.telvivel.welvirix.app.hcteasers.sources.remote.TeasersSource
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.usecases.GetTeasersUC
import com.telvivel.welvirix.app.hcteasers.usecases.GetTeasersUCImpl
import com.telvivel.welvirix.app.hcteasers.usecases.IsTeaserOrderingEnabledUC
import com.telvivel.welvirix.app.hcteasers.usecases.IsTeaserOrderingEnabledUCImpl
import com.telvivel.welvirix.app.hcteasers.usecases.KeepTeasersSyncedUC
import com.telvivel.welvirix.app.hcteasers.usecases.KeepTeasersSyncedUCImpl
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUCImpl
import io.realm.kotlin.internal.platform.appFilesDirectory
import java.io.File
import koin.initModule
import kotlinx.coroutines.flow.collect
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.refresh.RefreshSignal
import app.refresh.SyncSignal

object TeasersDI {
    /**
     * Each get() supplies one constructor argument from the module, so the number of calls must
     * match each constructor.
     */
    @JvmField
    val teasersModule = teasersDIModule(
        // viewModels
        { TeaserProviderImpl(get(), get(), get(), get(), get(), get(), get(), get()) },
        // UCs
        { HasBaseConfigurationChangedUCImpl(get(), get(), get()) },
        { HasHomeAppliancesChangedUCImpl(get(), get()) },
    )
}

/**
 * Provides DI module with DataSource implementations and Repository for local teasers for given Realm config file location.
 * @param cachePath provides path to the realm config file location with cached teasers
 * @param teaserProvider UI models teasers provider
 * @param hasHomeAppliancesChangedUC Home appliances changed signal producer
 */
fun cachedTeasersModule(
    cachePath: () -> String,
    teaserProvider: Scope.(ParametersHolder) -> TeaserListSource,
    hasBaseConfigurationChangedUC: Scope.(ParametersHolder) -> RefreshSignal,
    hasHomeAppliancesChangedUC: Scope.(ParametersHolder) -> SyncSignal,
) =
    internalTeasersDIModule(
        teaserProvider = teaserProvider,
        teasersRestApi = { TeasersRestApi(get()) },
        teasersRealmApi = { TeasersRealmApi(cachePath()) },
        orderedTeasersRealmApi = { OrderedTeasersRealmApi(cachePath()) },
        hasBaseConfigurationChangedUC = hasBaseConfigurationChangedUC,
        hasHomeAppliancesChangedUC = hasHomeAppliancesChangedUC,
    )

/**
 * Provides DI module with DataSource implementations and Repository for local teasers from the given providers.
 * @param teaserProvider UI models teasers provider
 * @param hasHomeAppliancesChangedUC Home appliances changed signal producer
 * @param teasersRestApi Provider of [TeasersRestApi]
 * @param teasersRealmApi Provider of [TeasersRealmApi]
 * @param orderedTeasersRealmApi Provider of [OrderedTeasersRealmApi]
 */
internal fun internalTeasersDIModule(
    teaserProvider: Scope.(ParametersHolder) -> TeaserListSource,
    teasersRestApi: Scope.(ParametersHolder) -> TeasersRestApi,
    teasersRealmApi: Scope.(ParametersHolder) -> TeasersRealmApi,
    orderedTeasersRealmApi: Scope.(ParametersHolder) -> OrderedTeasersRealmApi,
    hasBaseConfigurationChangedUC: Scope.(ParametersHolder) -> RefreshSignal,
    hasHomeAppliancesChangedUC: Scope.(ParametersHolder) -> SyncSignal,
) =
    module {
        // Definitions resolve lazily at get() time, so their order in this block does not matter.
        // Each signal is a factory, so every consumer gets its own instance, and Koin tells the
        // two apart only by type (RefreshSignal vs SyncSignal).
        factory(definition = hasBaseConfigurationChangedUC)
        factory(definition = hasHomeAppliancesChangedUC)
        // Singles are created once per Koin container. The Realm API lambdas call cachePath() only
        // on first resolution, not when the module is built.
        single(definition = teasersRestApi)
        single(definition = teasersRealmApi)
        single(definition = orderedTeasersRealmApi)

        // These sources are singletons, so every consumer that resolves them shares one instance
        // of each.
        single<TeasersSource> { TeasersRemoteSourceImpl(get()) }
        single<TeasersCacheSource> { TeasersCacheSourceImpl(get(), get()) }
        // A new repo is built per request, but anything it resolves from the singles above is
        // shared.
        factory<TeasersRepo> { TeasersRepoImpl(get(), get()) }

        factory<IsTeaserOrderingEnabledUC> { IsTeaserOrderingEnabledUCImpl(get()) }
        // Each get() is resolved by the constructor parameter's type, and that type needs a
        // definition visible to Koin or resolution fails at runtime.
        factory<KeepTeasersSyncedUC> {
            KeepTeasersSyncedUCImpl(
                teasersRepo = get(),
                hasBaseConfigurationChangedUC = get(),
                hasHomeAppliancesChangedUC = get(),
                isTeaserOrderingEnabledUC = get(),
            )
        }
        // The applianceSettingsProvider type has no definition in this module, so another module
        // loaded into the same container has to supply it.
        factory<GetTeasersUC> {
            GetTeasersUCImpl(
                teasersRepo = get(),
                isTeaserOrderingEnabledUC = get(),
                getCurrentTimeMillisUC = get(),
            )
        }
        factory<TeasersExistUC> { TeasersExistUCImpl(get()) }
        // As a factory, this calls teaserProvider again on every injection and yields a fresh
        // TeaserListSource.
        factory(definition = teaserProvider)
    }

/**
 * Provides DI module with DataSource implementations and Repository for local teasers.
 * It caches teasers in the default Realm files directory and keeps them synced once the module is initialized.
 * @param teaserProvider UI models teasers provider
 * @param hasHomeAppliancesChangedUC Home appliances changed signal producer
 */
fun teasersDIModule(
    teaserProvider: Scope.(ParametersHolder) -> TeaserListSource,
    hasBaseConfigurationChangedUC: Scope.(ParametersHolder) -> RefreshSignal,
    hasHomeAppliancesChangedUC: Scope.(ParametersHolder) -> SyncSignal,
) = cachedTeasersModule(
        cachePath = { File(appFilesDirectory(), "teasers").absolutePath },
        teaserProvider = teaserProvider,
        hasBaseConfigurationChangedUC = hasBaseConfigurationChangedUC,
        hasHomeAppliancesChangedUC = hasHomeAppliancesChangedUC,
    ).initModule(
    init = {
        it.get<KeepTeasersSyncedUC>().executeRx().collect()
    },
)
