/*
 * Provides the three navigation actions that leave the splash screen. The update-settings action
 * carries only haIdentifier; the release-notes and running actions also carry showStatusOnly,
 * which defaults to false. Each private data class pairs a fixed action id from R with a Bundle
 * that is built fresh on each read of arguments. The companion functions are the only way to get
 * these actions, and they return them as NavDirections.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class FirmwareDownloadSplashFragmentDirections private constructor() {
    private data class ActionFirmwareDownloadSplashFragmentToFirmwareDownloadUpdateSettingsFragment(
        val haIdentifier: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_firmwareDownloadSplashFragment_to_firmwareDownloadUpdateSettingsFragment

        override val arguments: Bundle
            get() {
                // Only haIdentifier is written, so the update-settings destination receives no
                // showStatusOnly key.
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }
    }

    private data class ActionFirmwareDownloadSplashFragmentToFirmwareDownloadReleaseNotesFragment(
        val haIdentifier: String,
        val showStatusOnly: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_firmwareDownloadSplashFragment_to_firmwareDownloadReleaseNotesFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // These are the keys FirmwareDownloadReleaseNotesFragmentArgs.fromBundle reads, so
                // the release-notes screen gets showStatusOnly exactly as it was passed here.
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("showStatusOnly", this.showStatusOnly)
                return result
            }
    }

    private data class ActionFirmwareDownloadSplashFragmentToFirmwareDownloadRunningFragment(
        val haIdentifier: String,
        val showStatusOnly: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_firmwareDownloadSplashFragment_to_firmwareDownloadRunningFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // Writes the same two keys as the release-notes action; the two actions differ
                // only in actionId.
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                result.putBoolean("showStatusOnly", this.showStatusOnly)
                return result
            }
    }

    companion object {
        fun actionToFirmwareDownloadUpdateSettings(haIdentifier: String): NavDirections =
                ActionFirmwareDownloadSplashFragmentToFirmwareDownloadUpdateSettingsFragment(haIdentifier)

        /**
         * When the flag is omitted, for example actionToFirmwareDownloadReleaseNotes("x"), the
         * Bundle still holds showStatusOnly=false explicitly rather than leaving the key out.
         */
        fun actionToFirmwareDownloadReleaseNotes(haIdentifier: String, showStatusOnly:
                Boolean = false): NavDirections = ActionFirmwareDownloadSplashFragmentToFirmwareDownloadReleaseNotesFragment(haIdentifier,
                showStatusOnly)

        fun actionToFirmwareDownloadRunning(haIdentifier: String, showStatusOnly: Boolean = false):
                NavDirections = ActionFirmwareDownloadSplashFragmentToFirmwareDownloadRunningFragment(haIdentifier, showStatusOnly)
    }
}
