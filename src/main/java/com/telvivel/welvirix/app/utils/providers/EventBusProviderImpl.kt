/*
 * Returns the AppBootstrapper singleton's EventBus, read on each call instead of stored.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import org.greenrobot.eventbus.EventBus

class EventBusProviderImpl : EventBusProvider {
    override fun getEventBus(): EventBus = AppBootstrapper.getInstance().eventBus
}
