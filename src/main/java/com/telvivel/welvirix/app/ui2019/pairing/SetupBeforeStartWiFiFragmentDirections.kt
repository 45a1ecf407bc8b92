/*
 * Supplies the navigation action from the Wi-Fi setup screen to the proximity setup screen. The
 * private constructor leaves the companion factory as the only entry point. That factory wraps vib
 * and pseudoVib in a private NavDirections whose arguments Bundle carries them under the keys
 * "vib" and "pseudoVib".
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

@StabilityInferred(parameters = 0)
class SetupBeforeStartWiFiFragmentDirections private constructor() {
  private data class ActionSetupBeforeStartWiFiFragmentToSetupBeforeStartProximityFragment(
    val vib: String?,
    val pseudoVib: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupBeforeStartWiFiFragment_to_setupBeforeStartProximityFragment

    /**
     * Built afresh on each read; a null value is still stored, so both keys are always present for
     * the receiving screen.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  companion object {
    fun actionToSetupBeforeStartProximityFragment(vib: String?, pseudoVib: String?): NavDirections =
        ActionSetupBeforeStartWiFiFragmentToSetupBeforeStartProximityFragment(vib, pseudoVib)
  }
}
