package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

/**
 * The constructor is private, so instances come only through the companion factory.
 */
class FirmwareUpdateConfirmFragmentDirections private constructor() {
    companion object {
        fun actionToFirmwareUpdateNotPossibleFragment(haIdentifier: String): NavDirections =
            ActionFirmwareUpdateConfirmFragmentToFirmwareUpdateNotPossibleFragment(haIdentifier)
    }

    private data class ActionFirmwareUpdateConfirmFragmentToFirmwareUpdateNotPossibleFragment(
        val haIdentifier: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_firmwareUpdateConfirmFragment_to_firmwareUpdateNotPossibleFragment

        /**
         * A new Bundle is built on every read. The "haIdentifier" key must match
         * FirmwareUpdateNotPossibleFragmentArgs.fromBundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }
    }
}
