package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode

/**
 * An internal class to represent the alert dialog actions when updating the settings failed.
 */
internal class UpdateSettingsAlertDialogAction(
    private val error: Error,
    private val model: ExtendedNetworkSettingsViewModel
) : () -> Unit {

    override fun invoke() {
        when {
            // Compares against the enum's value because errorCode holds the raw code. Only
            // DISCONNECTED leaves the view; every other code, FAILED included, stays on it.
            error.errorCode == InternalErrorCode.EXTENDED_NETWORK_SETTINGS_DISCONNECTED.value -> {
                // On a disconnect the view is left
                model.triggerFinish.onNext(Unit)
            }
            else -> {
                // Both flags are reset to false so the view no longer shows itself as paused or in
                // communication error.
                model.paused.set(false)
                model.communicationErrorOccurred.set(false)
            }
        }
    }
}
