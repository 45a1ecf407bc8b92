/*
 * Builds the navigation action from the confirm screen to the running-download screen. The action
 * bundles the appliance identifier and a showStatusOnly flag that defaults to false.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class FirmwareDownloadConfirmFragmentDirections private constructor() {
  /**
   * Private, so callers reach it only through the companion function, which returns it typed as
   * NavDirections.
   */
  private data class ActionFirmwareDownloadConfirmFragmentToFirmwareDownloadRunningFragment(
    val haIdentifier: String, val showStatusOnly:Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_firmwareDownloadConfirmFragment_to_firmwareDownloadRunningFragment

    /**
     * Builds a new Bundle on each read, using the same two keys that
     * FirmwareDownloadRunningFragmentArgs reads back.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("showStatusOnly",this.showStatusOnly)
        return result
      }
  }

  companion object {
    fun actionFirmwareDownloadConfirmFragmentToFirmwareDownloadRunningFragment(haIdentifier: String,
                                                                               showStatusOnly:Boolean=false):
        NavDirections =
       ActionFirmwareDownloadConfirmFragmentToFirmwareDownloadRunningFragment(haIdentifier,showStatusOnly)
  }
}
