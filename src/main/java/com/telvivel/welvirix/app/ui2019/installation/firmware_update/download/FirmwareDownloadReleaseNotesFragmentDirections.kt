/*
 * Builds the one navigation action that leaves the release-notes screen for the download
 * confirmation screen, putting haIdentifier into the argument Bundle under the key "haIdentifier".
 * Callers only get it as a NavDirections from actionToFirmwareDownloadConfirm, because the action
 * class and the outer constructor are private.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class FirmwareDownloadReleaseNotesFragmentDirections private constructor() {
    private data class ActionFirmwareDownloadReleaseNotesFragmentToFirmwareDownloadConfirmFragment(
        val haIdentifier: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_firmwareDownloadReleaseNotesFragment_to_firmwareDownloadConfirmFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built each time arguments is read, so a caller that changes it
                // does not alter the action.
                val result = Bundle()
                result.putString("haIdentifier", this.haIdentifier)
                return result
            }
    }

    companion object {
        fun actionToFirmwareDownloadConfirm(haIdentifier: String): NavDirections =
                ActionFirmwareDownloadReleaseNotesFragmentToFirmwareDownloadConfirmFragment(haIdentifier)
    }
}
