/*
 * Declares the contract for obtaining the application's EventBus instance.
 */
package com.telvivel.welvirix.app.event_bus.sources

import org.greenrobot.eventbus.EventBus

interface EventBusSource {

    fun get(): EventBus
}
