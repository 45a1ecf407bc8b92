package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can check if the deferred is pending.
 */
internal class UpdateActiveInterfaceIsPending(private val deferred: DeferredObject<Boolean, Error, Void>) :
    (Boolean) -> Boolean {

    /**
     * The argument is ignored and the answer depends only on the deferred, so it turns false for
     * good once the deferred is resolved or rejected.
     */
    override fun invoke(disconnectExpected: Boolean): Boolean {
        return deferred.isPending
    }
}
