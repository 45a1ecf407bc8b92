/*
 * Builds navigation requests that leave the firmware update notes screen for one of three
 * destinations: not possible, installing, or confirm. Each companion function wraps the given
 * haIdentifier in a private NavDirections data class. That class pairs a fixed actionId with an
 * arguments getter that puts the identifier in a Bundle under the "haIdentifier" key. Callers only
 * see the NavDirections interface, so they hand the result to a navigation controller and never
 * construct these classes themselves.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

@StabilityInferred(parameters = 0)
class FirmwareUpdateNotesFragmentDirections private constructor() {
  private data class ActionFirmwareUpdateNotesFragmentToFirmwareUpdateNotPossibleFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateNotesFragment_to_firmwareUpdateNotPossibleFragment

    /**
     * The getter runs on each access, so every read returns a new Bundle and edits to one Bundle
     * never show up in a later read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the name the receiving side looks up, as
        // FirmwareUpdateSplashFragmentArgs.fromBundle does for this same key, or the destination
        // finds no identifier.
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  private data class ActionFirmwareUpdateNotesFragmentToFirmwareUpdateInstallingFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateNotesFragment_to_firmwareUpdateInstallingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  private data class ActionFirmwareUpdateNotesFragmentToFirmwareUpdateConfirmFragment(
    public val haIdentifier: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_firmwareUpdateNotesFragment_to_firmwareUpdateConfirmFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
      }
  }

  public companion object {
    public fun actionToFirmwareUpdateNotPossibleFragment(haIdentifier: String):
        NavDirections = ActionFirmwareUpdateNotesFragmentToFirmwareUpdateNotPossibleFragment(haIdentifier)

    public fun actionToFirmwareUpdateInstallingFragment(haIdentifier: String): NavDirections =
        ActionFirmwareUpdateNotesFragmentToFirmwareUpdateInstallingFragment(haIdentifier)

    public fun actionToFirmwareUpdateConfirmFragment(haIdentifier: String): NavDirections =
        ActionFirmwareUpdateNotesFragmentToFirmwareUpdateConfirmFragment(haIdentifier)
  }
}
