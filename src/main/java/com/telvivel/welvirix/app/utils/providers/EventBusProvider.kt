/*
 * Declares how callers obtain an EventBus, deprecated with a pointer to eventBusDI.
 */
package com.telvivel.welvirix.app.utils.providers

import org.greenrobot.eventbus.EventBus

@Deprecated("Please use eventBusDI proper UseCase")
interface EventBusProvider {
    fun getEventBus(): EventBus
}
