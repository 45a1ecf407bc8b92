/*
 * Settles the shared deferred once a disconnect signal arrives after an interface change was sent.
 * If the caller said a disconnect was expected, it resolves with true; otherwise it rejects with a
 * disconnected error. Each branch hands over a matching log callback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can handle the result after sending interface data.
 */
internal class UpdateInterfaceDisconnectResult(
    private val expectDisconnect: Boolean,
    private val deferred: DeferredObject<Boolean, Error, Void>,
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : (Boolean) -> Unit {

    override fun invoke(disconnectExpected: Boolean) {
        onDisconnectResult(disconnectExpected)
    }

    /**
     * Acts only when the incoming flag is false. A true value leaves the deferred untouched.
     */
    private fun onDisconnectResult(local: Boolean) {
        if (!local) {
            // Example: with expectDisconnect true and local false, the deferred resolves with
            // true. With expectDisconnect false and local false, it rejects with
            // EXTENDED_NETWORK_SETTINGS_DISCONNECTED.
            if (expectDisconnect) {
                deferred.resolveIfPending(true, UpdateInterfaceExpectedDisconnectLog(model, changedConfig))
            } else {
                deferred.rejectIfPending(
                    Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_DISCONNECTED, model.resourceHelper),
                    UpdateInterfaceUnexpectedDisconnectLog(model, changedConfig))
            }
        }
    }
}
