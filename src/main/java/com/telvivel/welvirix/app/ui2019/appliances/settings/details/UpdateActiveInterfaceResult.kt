package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.extensions.resolveIfPending
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can handle the result of updating the active network interface.
 */
internal class UpdateActiveInterfaceResult(
    private val deferred: DeferredObject<Boolean, Error, Void>,
    private val model: ExtendedNetworkSettingsViewModel,
    private val activeInterface: String
) : (Boolean) -> Unit {

    /**
     * Forwards the flag unchanged, so the check below sees the caller's value as is.
     */
    override fun invoke(disconnectExpected: Boolean) {
        checkDisconnectExpected(disconnectExpected)
    }

    private fun checkDisconnectExpected(disconnectExpected: Boolean) {
        // A true flag does nothing here. Only false resolves the deferred with true and hands over
        // the log action, so the log belongs to this resolution.
        if (!disconnectExpected) {
            // Output info that an expected disconnect occurred
            deferred.resolveIfPending(true, UpdateActiveInterfaceExpectedDisconnectLog(model, activeInterface))
        }
    }
}
