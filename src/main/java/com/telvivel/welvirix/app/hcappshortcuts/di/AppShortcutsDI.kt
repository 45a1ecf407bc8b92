/*
 * Declares one Koin module that binds shortcut sources, the launcher, the pinned-shortcut
 * repository and shortcut use cases to their implementations, so callers resolve them by
 * interface. Each get() call is filled by Koin from the definition whose type matches that
 * constructor parameter. It fails when the instance is created if no definition exists. Two
 * bindings are singletons; the rest are factories built on every request. JvmName with @JvmField
 * exposes the module to Java as a static field of AppShortcutsDI.
 */
@file:JvmName("AppShortcutsDI")

package com.telvivel.welvirix.app.hcappshortcuts.di

import com.telvivel.welvirix.app.hcappshortcuts.usecases.DisablePinnedShortcutUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.DisablePinnedShortcutUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.FavoriteShortcutsUpdater
import com.telvivel.welvirix.app.hcappshortcuts.usecases.FavoriteShortcutsUpdaterImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.IsShortcutPinnedUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.IsShortcutPinnedUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.JobStateObserver
import com.telvivel.welvirix.app.hcappshortcuts.usecases.PinnedShortcutResultUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.PinnedShortcutResultUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.SetContextShortcutsJobStateUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.SetUpdatePinnedFavoriteShortcutsJobStateUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.SetUpdatePinnedFavoriteShortcutsJobStateUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsEnabledUC
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsEnabledUCImpl
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsRefreshable
import com.telvivel.welvirix.app.hcappshortcuts.usecases.FavoriteShortcutsUpdater2
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pinnedshortcuts.PinnedShortcutsRepository
import pinnedshortcuts.PinnedShortcutsRepositoryImpl
import app.shortcuts.AppShortcutSource
import app.shortcuts.DefaultAppShortcutSource
import app.shortcuts.LauncherShortcutPublisher
import app.shortcuts.ShortcutLauncher

/** Koin module wiring the app shortcut sources, repositories and use cases. */
@JvmField
val appShortcutsDI = module {
    // Created lazily on first request, then reused by every caller.
    single<AppShortcutSource> {
        DefaultAppShortcutSource(get())
    }

    // androidContext() works only if Koin was started with an Android context; otherwise resolving
    // this launcher fails.
    single<ShortcutLauncher> {
        LauncherShortcutPublisher(androidContext())
    }

    // Factory: each injection gets a new repository, so no state is shared between callers through
    // it.
    factory<PinnedShortcutsRepository> { PinnedShortcutsRepositoryImpl(get(), get()) }
    factory<IsShortcutPinnedUC> { IsShortcutPinnedUCImpl(get()) }
    factory<DisablePinnedShortcutUC> { DisablePinnedShortcutUCImpl(get()) }
    factory<ShortcutsEnabledUC> { ShortcutsEnabledUCImpl(get()) }
    factory<PinnedShortcutResultUC> { PinnedShortcutResultUCImpl(get()) }

    factory<FavoriteShortcutsUpdater> { FavoriteShortcutsUpdaterImpl(get(), get()) }

    // In this module it can be resolved only as ShortcutsRefreshable, not by its own class.
    factory<ShortcutsRefreshable> {
        FavoriteShortcutsUpdater2(
            get(),
            get(),
            get(),
            get(),
            androidContext()
        )
    }

    // Each get() takes its type from the matching constructor parameter, so a new parameter needs
    // a matching definition in a loaded module.
    factory<JobStateObserver> {
        SetContextShortcutsJobStateUCImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<SetUpdatePinnedFavoriteShortcutsJobStateUC> {
        SetUpdatePinnedFavoriteShortcutsJobStateUCImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
