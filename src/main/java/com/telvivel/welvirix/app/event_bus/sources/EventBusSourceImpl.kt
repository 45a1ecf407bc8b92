/*
 * Supplies one EventBus, built on first request with AppEventBusIndex added to it.
 */
package com.telvivel.welvirix.app.event_bus.sources

import com.telvivel.welvirix.app.event_bus.AppEventBusIndex
import org.greenrobot.eventbus.EventBus

internal class EventBusSourceImpl : EventBusSource {
    private val lazyEventBus = lazy {
        EventBus.builder()
            .addIndex(AppEventBusIndex())
            .build()
    }
    /**
     * Delegating to the lazy means repeated get() calls return the same bus.
     */
    private val eventBus by lazyEventBus

    override fun get() = eventBus
}
