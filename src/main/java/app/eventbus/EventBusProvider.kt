/*
 * Puts access to a greenrobot EventBus behind a single getter.
 */
package app.eventbus

import org.greenrobot.eventbus.EventBus

interface EventBusProvider {
    fun get(): EventBus
}
