/*
 * Registers the notification category mappers, sources, a cache, a repository and the lookup,
 * fetch, observe, write, delete and update helpers with Koin, each bound to an interface or its
 * own type. Each get() is resolved by the constructor parameter's type when an instance is
 * requested. So the order of declarations inside the module does not matter, but every type asked
 * for must be registered in some loaded module.
 */
package com.telvivel.welvirix.app.notifications.di

import app.notifications.categories.CategoryDeleter
import app.notifications.categories.CategoryDeleterImpl
import app.notifications.categories.CategoryFetcher
import app.notifications.categories.CategoryFetcherImpl
import app.notifications.categories.CategoryLookup
import app.notifications.categories.CategoryLookupImpl
import app.notifications.categories.CategoryObserver
import app.notifications.categories.CategoryObserverImpl
import app.notifications.categories.CategoryUpdater
import app.notifications.categories.CategoryUpdaterImpl
import app.notifications.categories.CategoryWriter
import app.notifications.categories.CategoryWriterImpl
import app.notifications.categories.NotificationDataHandler
import app.notifications.categories.UnlocalizedCategoriesFlag
import com.telvivel.welvirix.app.notifications.sources.NotificationCategorySource
import com.telvivel.welvirix.app.notifications.sources.NotificationsSourceCache
import com.telvivel.welvirix.app.notifications.sources.NotificationsSourceCacheImpl
import com.telvivel.welvirix.app.notifications.sources.RestNotificationCategorySource
import app.notifications.mapping.ApplianceNotificationMapper
import app.notifications.mapping.NotificationSettingMapper
import app.notifications.mapping.NotificationStateMapper
import org.koin.dsl.module
import app.notifications.repository.NotificationCategoryRepository
import app.notifications.repository.NotificationCategoryRepositoryImpl

object NotificationCategoriesDI {
    /**
     * Lets Java code read the module as a static field of NotificationCategoriesDI without going
     * through the object instance.
     */
    @JvmField
    val notificationCategoriesDI =
        module {
            // Every registration in this module is a factory, so each injection builds a fresh
            // instance and nothing here is kept as a singleton.
            factory<ApplianceNotificationMapper> { ApplianceNotificationMapper() }
            factory<NotificationStateMapper> { NotificationStateMapper() }
            factory<NotificationSettingMapper> { NotificationSettingMapper() }
            factory<NotificationCategorySource> { RestNotificationCategorySource(get()) }
            // The four constructor arguments are each resolved from the graph by their declared
            // types.
            factory<NotificationsSourceCache> {
                NotificationsSourceCacheImpl(
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
            factory<NotificationCategoryRepository> { NotificationCategoryRepositoryImpl(get(), get()) }
            factory<CategoryLookup> { CategoryLookupImpl(get()) }
            factory<CategoryFetcher> { CategoryFetcherImpl(get()) }
            factory<CategoryObserver> { CategoryObserverImpl(get()) }
            factory<CategoryWriter> { CategoryWriterImpl(get()) }
            factory<CategoryDeleter> { CategoryDeleterImpl(get()) }
            factory<CategoryUpdater> { CategoryUpdaterImpl(get()) }
            // Callers asking for NotificationDataHandler receive an UnlocalizedCategoriesFlag.
            factory<NotificationDataHandler> { UnlocalizedCategoriesFlag(get()) }
        }
}
