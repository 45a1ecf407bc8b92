package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.hcpservice.WifiSettings
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can check if the deferred is pending.
 */
internal class UpdateInterfaceNotifyPending(private val deferred: DeferredObject<Boolean, Error, Void>) :
    (List<WifiSettings>) -> Boolean {

    /**
     * The list is ignored. Only the deferred's pending state decides the result.
     */
    override fun invoke(list: List<WifiSettings>): Boolean {
        return deferred.isPending
    }
}
