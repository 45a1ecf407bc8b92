/*
 * Registers the favorites Koin module, which binds the shortcut, sorting, favorite-provider and
 * command-validation interfaces to their implementations. Every binding is a factory, so each
 * resolution builds a new instance. Sorting needs a placement passed in when it is resolved. The
 * favorites provider takes a sorting only if one appears among its parameters, and gets null
 * otherwise.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.di

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProviderImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts.SelectCalmeLioVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts.ShortcutsViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSortingManagerImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSortingPlacement
import app.calmelio.CalmeLioFactory
import app.calmelio.CalmeLioFactoryImpl
import app.calmelio.CalmeLioPinner
import app.calmelio.ShortcutPinner
import commandvalidation.CommandValidatorSource
import commandvalidation.CommandValidatorSourceImpl
import org.koin.dsl.module

private val favoritesDI = module {
    // Both pinner arguments are resolved by type from the container.
    factory<ShortcutPinner> {
        CalmeLioPinner(
            get(),
            get()
        )
    }

    factory<CalmeLioFactory> {
        CalmeLioFactoryImpl(
            get()
        )
    }

    // The login manager is read from the bootstrapper singleton on each creation, not from the
    // container; the other ten arguments are resolved by type.
    factory<ShortcutsViewModel> {
        SelectCalmeLioVMImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            AppBootstrapper.getInstance().loginManager
        )
    }

    // The placement is passed as the first definition parameter
    factory<FavoritesSorting> { (favoritesSortingPlacement: FavoritesSortingPlacement) ->
        FavoritesSortingManagerImpl(
            get(),
            get(),
            favoritesSortingPlacement,
            get(),
            get()
        )
    }

    // Sorting is optional and taken from the definition parameters if present
    factory<FavoriteProgramsProvider> { params ->
        FavoriteProgramsProviderImpl(
            get(),
            get(),
            params.values.firstOrNull { it is FavoritesSorting } as? FavoritesSorting
        )
    }

    // The validator source gets its single dependency by type from the container.
    factory<CommandValidatorSource> {
        CommandValidatorSourceImpl(get())
    }
}

/**
 * Returns the same module instance on every call.
 */
fun getFavoritesDI() = favoritesDI
