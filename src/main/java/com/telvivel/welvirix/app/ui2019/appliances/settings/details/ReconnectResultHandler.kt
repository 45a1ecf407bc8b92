/*
 * A callback for a reconnect status that ignores the status value and rejects the shared deferred
 * with an EXTENDED_NETWORK_SETTINGS_FAILED error, built with the view model's resource helper.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.utils.extensions.rejectIfPending
import org.jdeferred.impl.DeferredObject

class ReconnectResultHandler(
    private val deferred: DeferredObject<Boolean, Error, Void>,
    private val viewModel: ExtendedNetworkSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(reconnectStatus: Boolean) {
        // True and false statuses both reach this same call, and ReconnectErrorLogAction is passed
        // to rejectIfPending together with the error.
        deferred.rejectIfPending(
            Error.fromInternalCode(
                InternalErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED,
                viewModel.resourceHelper
            ),
            ReconnectErrorLogAction(viewModel)
        )
    }
}
