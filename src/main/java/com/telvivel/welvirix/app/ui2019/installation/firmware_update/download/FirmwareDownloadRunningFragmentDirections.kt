/*
 * Builds the navigation action from the running-download screen to the release-notes screen. It
 * carries the appliance identifier and the showStatusOnly flag, which is false unless given, in a
 * Bundle.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class FirmwareDownloadRunningFragmentDirections private constructor() {
  private data class
  ActionFirmwareDownloadRunningFragmentToFirmwareDownloadReleaseNotesFragment(
    val haIdentifier: String, val showStatusOnly:Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_firmwareDownloadRunningFragment_to_firmwareDownloadReleaseNotesFragment

    // Recomputed on each access. Both keys are always written, so the destination receives
    // showStatusOnly even when it was left at its default.
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("showStatusOnly", this.showStatusOnly)
        return result
      }
  }

  companion object {
    fun actionFirmwareDownloadRunningFragmentToFirmwareDownloadReleaseNotesFragment(
      haIdentifier: String,
      showStatusOnly:Boolean=false
    ): NavDirections =
                        ActionFirmwareDownloadRunningFragmentToFirmwareDownloadReleaseNotesFragment(haIdentifier,showStatusOnly)
  }
}
