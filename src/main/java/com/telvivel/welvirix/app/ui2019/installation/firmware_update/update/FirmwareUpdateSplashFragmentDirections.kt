/*
 * Builds navigation requests that leave the firmware update splash screen for one of four
 * destinations: notes, installing, confirm, or not possible. Each companion function returns a
 * private NavDirections data class pairing a fixed actionId with the haIdentifier it was given.
 * Its arguments getter builds a new Bundle on every read, with that identifier under the
 * "haIdentifier" key. None of these requests carries a showStatusOnly value, so only the
 * identifier travels on. The installing, confirm and not possible routes match those offered from
 * the notes screen, so the splash screen can reach them directly.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

@StabilityInferred(parameters = 0)
class FirmwareUpdateSplashFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same haIdentifier compare equal, and the same holds
   * for every action class here.
   */
  private data class ActionFirmwareUpdateSplashFragmentToFirmwareUpdateNotesFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateSplashFragment_to_firmwareUpdateNotesFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  private data class ActionFirmwareUpdateSplashFragmentToFirmwareUpdateInstallingFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateSplashFragment_to_firmwareUpdateInstallingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  private data class ActionFirmwareUpdateSplashFragmentToFirmwareUpdateConfirmFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateSplashFragment_to_firmwareUpdateConfirmFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  private data class ActionFirmwareUpdateSplashFragmentToFirmwareUpdateNotPossibleFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateSplashFragment_to_firmwareUpdateNotPossibleFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  /**
   * Each function's return type is the NavDirections interface, which hides which class is built;
   * a caller picks the destination only by choosing which function to call.
   */
  public companion object {
    public fun actionToFirmwareUpdateNotesFragment(haIdentifier: String): NavDirections =
        ActionFirmwareUpdateSplashFragmentToFirmwareUpdateNotesFragment(haIdentifier)

    public fun actionToFirmwareUpdateInstallingFragment(haIdentifier: String): NavDirections =
        ActionFirmwareUpdateSplashFragmentToFirmwareUpdateInstallingFragment(haIdentifier)

    public fun actionToFirmwareUpdateConfirmFragment(haIdentifier: String): NavDirections =
        ActionFirmwareUpdateSplashFragmentToFirmwareUpdateConfirmFragment(haIdentifier)

    public fun actionToFirmwareUpdateNotPossibleFragment(haIdentifier: String):
        NavDirections = ActionFirmwareUpdateSplashFragmentToFirmwareUpdateNotPossibleFragment(haIdentifier)
  }
}
