/*
 * Builds a Koin module that wires the favorite-programs persistence classes to their interfaces.
 * Each get() is resolved by Koin from the expected constructor parameter type, so a matching
 * definition must be loaded in this or another module. The icon and base-program use cases are not
 * constructed here but come from the two lambdas passed in, letting the caller choose their
 * implementations.
 */
package com.telvivel.welvirix.app.hcpersist.favoriteprograms.di

import com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources.FavoriteProgramSource
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.sources.FavoriteProgramSourceImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.AllFavoriteProgramsQuery
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.BaseProgramNameQuery
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramQuery
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramQueryImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramsObservable
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramsObservableImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetAllFavoritesForAccountUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetAllFavoritesForAccountUCImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetBaseProgramUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramsUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramsUCImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetSortedFavoritesForHomeUCImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetStoreOnApplianceProgramKeyUCImpl

import favorites.FavoriteRepository
import favorites.FavoriteRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Both lambdas have Scope as receiver and take the injection parameters, matching the signature of
 * a Koin definition block, so they can call get() themselves.
 */
fun persistenceFavoriteProgramsDIModule(
    getCommandStringIconUC: (Scope.(ParametersHolder) -> GetFavoriteProgramIconUC),
    getCommandStringProgramName: (Scope.(ParametersHolder) -> GetBaseProgramUC)
) = module {
    // The only single here: one instance is kept for the Koin application, while every factory
    // below builds a new instance on each request.
    single<FavoriteProgramSource> { FavoriteProgramSourceImpl(get()) }
    factory<FavoriteRepository> { FavoriteRepositoryImpl(get()) }
    factory<GetAllFavoritesForAccountUC> { GetAllFavoritesForAccountUCImpl(get()) }
    factory<GetFavoriteProgramsUC> { GetFavoriteProgramsUCImpl(get()) }
    factory<FavoriteProgramQuery> { FavoriteProgramQueryImpl(get()) }
    factory<BaseProgramNameQuery> { GetStoreOnApplianceProgramKeyUCImpl(get()) }
    // Four constructor arguments, each resolved by its own type.
    factory<AllFavoriteProgramsQuery> { GetSortedFavoritesForHomeUCImpl(get(), get(), get(), get()) }
    factory<FavoriteProgramsObservable> { FavoriteProgramsObservableImpl(get()) }
    factory<GetFavoriteProgramIconUC> {
        // Passes the current scope and the ParametersHolder given at injection, so parameters
        // supplied by the requester reach the caller's lambda.
        getCommandStringIconUC(this, it)
    }
    factory<GetBaseProgramUC> {
        getCommandStringProgramName(this, it)
    }
}
