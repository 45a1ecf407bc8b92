/*
 * Builds the two navigation actions that leave the update-settings screen, one to release notes
 * and one to the running download. Each companion factory returns a private NavDirections record.
 * Its actionId names the navigation resource, and its arguments getter fills a Bundle with
 * haIdentifier and showStatusOnly. The private constructor leaves the companion factories as the
 * only way to get these actions.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class FirmwareDownloadUpdateSettingsFragmentDirections private constructor() {
    private data class ActionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadReleaseNotesFragment(
        val haIdentifier: String,
        val showStatusOnly: Boolean = false
    ) : NavDirections {
        /**
         * Fixed for each action, so every instance of this record navigates along the same graph
         * action whatever its arguments.
         */
        override val actionId: Int =
                R.id.action_firmwareDownloadUpdateSettingsFragment_to_firmwareDownloadReleaseNotesFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so a caller that edits the returned
                // arguments does not change what a later read returns.
                val __result = Bundle()
                __result.putString("haIdentifier", this.haIdentifier)
                __result.putBoolean("showStatusOnly", this.showStatusOnly)
                return __result
            }
    }

    private data class ActionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadRunningFragment(
        val haIdentifier: String,
        val showStatusOnly: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_firmwareDownloadUpdateSettingsFragment_to_firmwareDownloadRunningFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putString("haIdentifier", this.haIdentifier)
                __result.putBoolean("showStatusOnly", this.showStatusOnly)
                return __result
            }
    }

    companion object {
        /**
         * Leaving out showStatusOnly sends false: a call with only an id yields arguments holding
         * that id and showStatusOnly false.
         */
        fun actionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadReleaseNotesFragment(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
                ActionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadReleaseNotesFragment(haIdentifier,
                showStatusOnly)

        fun actionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadRunningFragment(
            haIdentifier: String,
            showStatusOnly: Boolean = false
        ): NavDirections =
                ActionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadRunningFragment(haIdentifier,
                showStatusOnly)
    }
}
