/*
 * Builds the Koin module for the event bus. One shared EventBusSource backs every
 * EventBusProvider, and each publisher type gets a new instance built on a provider. Because the
 * shared state sits in the single source, new providers and publishers all reach that same source.
 */
package com.telvivel.welvirix.app.event_bus.di

import com.telvivel.welvirix.app.event_bus.sources.EventBusSource
import com.telvivel.welvirix.app.event_bus.sources.EventBusSourceImpl
import app.eventbus.EventBusProvider
import app.eventbus.EventBusProviderImpl
import app.eventbus2.DialogEventPublisher
import app.eventbus2.DialogEventPublisherImpl
import app.eventbus2.EventPublisher
import app.eventbus2.EventPublisherImpl
import app.eventbus2.ResetEventPublisher
import app.eventbus2.ResetEventPublisherImpl
import app.eventbus2.StickyEventPublisher
import app.eventbus2.StickyEventPublisherImpl
import org.koin.dsl.module

object EventBusDI {
    /**
     * The module under the name InitializeKoin loads it by.
     */
    val eventBusModule: org.koin.core.module.Module get() = eventBusDI

    /**
     * Exposes the module to Java as a plain static field with no getter.
     */
    @JvmField
    val eventBusDI = module {
        // single keeps one EventBusSource for the whole Koin context.
        single<EventBusSource> { EventBusSourceImpl() }
        // factory makes a new provider on each lookup, each wrapping that one source.
        factory<EventBusProvider> { EventBusProviderImpl(get<EventBusSource>()) }
        // Each publisher lookup gets a new instance over a new provider.
        factory<DialogEventPublisher> { DialogEventPublisherImpl(get<EventBusProvider>()) }
        factory<EventPublisher> { EventPublisherImpl(get<EventBusProvider>()) }
        factory<StickyEventPublisher> { StickyEventPublisherImpl(get<EventBusProvider>()) }
        factory<ResetEventPublisher> { ResetEventPublisherImpl(get<EventBusProvider>()) }
    }
}
