/*
 * Registers a Koin module that wires up the notification stack. The source is built from the
 * Android context and two API-level checks, the repo wraps the source, and the publisher adapter
 * wraps whatever its constructor resolves. All three are factories, so each lookup builds a fresh
 * instance rather than sharing one.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.di

import app.notification.SystemNotificationsAdapter
import systemnotifications.SystemNotificationsRepo
import systemnotifications.SystemNotificationsSourceRepo
import notificationpublishing.NotificationPublisher
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.SystemNotificationsSource
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.SystemNotificationsSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val systemNotificationsDI = module {

    factory<SystemNotificationsSource> {
        SystemNotificationsSourceImpl(
            context = androidContext(),
            isMinimumApiLevel26UC = get(),
            isMinimumApiLevel31UC = get(),
        )
    }

    factory<SystemNotificationsRepo> {
        SystemNotificationsSourceRepo(
            source = get(),
        )
    }

    factory<NotificationPublisher> {
        SystemNotificationsAdapter(
            get(),
        )
    }
}
