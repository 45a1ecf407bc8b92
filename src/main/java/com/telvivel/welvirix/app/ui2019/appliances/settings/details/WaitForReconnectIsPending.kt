package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can check if the deferred is pending.
 */
internal class WaitForReconnectIsPending(private val deferred: DeferredObject<Boolean, Error, Void>) :
    (Boolean) -> Boolean {

    /**
     * The reconnect flag is ignored, and the result tracks only whether the deferred is still
     * pending.
     */
    override fun invoke(reconnected: Boolean): Boolean {
        return deferred.isPending
    }
}
