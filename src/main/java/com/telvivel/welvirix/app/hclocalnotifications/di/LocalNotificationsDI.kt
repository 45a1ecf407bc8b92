/*
 * Declares the Koin module that wires the local-notifications feature: one shared notifications
 * store, use cases, a consumer, a notification source and the view model. The view model factory
 * mixes values the caller supplies with dependencies Koin resolves itself.
 */
package com.telvivel.welvirix.app.hclocalnotifications.di

import app.notifications2.NotificationsStore
import app.notifications2.NotificationsStoreImpl
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetLocalNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetLocalNotificationsUCImpl
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationsConsumer
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationsConsumerImpl
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVMImpl
import com.telvivel.welvirix.app.notifications.NotificationSource
import notifications.source.GlobalNotificationSource
import notifications.source.NotificationSource2
import org.koin.core.module.Module
import org.koin.dsl.module

public object LocalNotificationsDI {
    /**
     * Puts the module in a static field, so Java code can read it without going through the object
     * instance.
     */
    @JvmField
    public val localNotificationsDI: Module = module {
        // Registered with single, so every component that asks for a store gets the same instance
        // and shares its state.
        single<NotificationsStore> { NotificationsStoreImpl() }

        // Each factory here builds a new instance on every request, filling constructor arguments
        // by type from the container.
        factory<NotificationSource2> { GlobalNotificationSource(get()) }
        factory<GetLocalNotificationsUC> { GetLocalNotificationsUCImpl(get()) }
        factory<NotificationsConsumer> { NotificationsConsumerImpl(get()) }
        // The caller must pass exactly these four values through parametersOf, in this order,
        // because Koin reads them by position; the other constructor arguments come from the
        // container.
        factory<LocalNotificationsVM> { (
                                            getNotificationsUseCases: List<GetNotificationsUC>,
                                            source: NotificationSource,
                                            contextSubType: String?,
                                            contextIdentifier: String?
                                        ) ->
            LocalNotificationsVMImpl(
                get(),
                get(),
                get(),
                getNotificationsUseCases,
                source,
                contextSubType,
                contextIdentifier,
                get()
            )
        }
    }
}
