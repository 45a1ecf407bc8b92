/*
 * Resolves the shared deferred with true when a settings notify arrives after an interface change
 * was sent. It hands over UpdateInterfaceNotifyLog as the log callback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import com.telvivel.welvirix.hcpservice.WifiSettings
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can handle the notify that is received, if the data was updated.
 */
internal class UpdateInterfaceNotifyReceived(
    private val deferred: DeferredObject<Boolean, Error, Void>,
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : (List<WifiSettings>) -> Unit {

    override fun invoke(list: List<WifiSettings>) {
        onNotifyReceived(list)
    }

    /**
     * The list content is never read, so any notify, even an empty list, counts as confirmation of
     * the update.
     */
    private fun onNotifyReceived(list: List<WifiSettings>) {
        deferred.resolveIfPending(true, UpdateInterfaceNotifyLog(model, changedConfig))
    }
}
