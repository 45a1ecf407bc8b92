/*
 * Rejects the shared deferred when sending interface settings fails. The
 * EXTENDED_NETWORK_SETTINGS_FAILED error is built through the model's resource helper, and
 * UpdateInterfaceSendErrorLog is handed over as the log callback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.network.NetworkConfig
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import org.jdeferred.impl.DeferredObject

/**
 * An internal class that can handle an error after sending interface data.
 */
internal class UpdateInterfaceSendFailed(
    private val deferred: DeferredObject<Boolean, Error, Void>,
    private val model: ExtendedNetworkSettingsViewModel,
    private val changedConfig: NetworkConfig
) : (Boolean) -> Unit {

    override fun invoke(receivedSendConfirmation: Boolean) {
        onSendFailed(receivedSendConfirmation)
    }

    /**
     * The confirmation flag does not change the outcome. Both true and false lead to the same
     * rejection with the same error code.
     */
    private fun onSendFailed(receivedSendConfirmation: Boolean) {
        deferred.rejectIfPending(
            Error.fromInternalCode(InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, model.resourceHelper),
            UpdateInterfaceSendErrorLog(model, changedConfig))
    }
}
