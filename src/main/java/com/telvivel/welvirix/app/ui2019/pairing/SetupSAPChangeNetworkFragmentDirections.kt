/*
 * Builds the navigation action from the change-network screen to the connect-to-appliance screen,
 * carrying vib, pseudoVib and an optional previously connected SSID. The constructor and the
 * action class are private, so callers use createAction.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class SetupSAPChangeNetworkFragmentDirections private constructor() {
  private data class ActionSetupSAPChangeNetworkFragmentToSetupSAPConnectToHomeApplianceFragment(
    val vib: String?,
    val pseudoVib: String?,
    val previousConnectedSSID: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupSAPChangeNetworkFragment_to_setupSAPConnectToHomeApplianceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // All three keys are written even when their values are null. previousConnectedSSID is
        // null whenever the caller leaves it out.
        result.putString("previousConnectedSSID", this.previousConnectedSSID)
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  companion object {
    fun createAction(
      vib: String?,
      pseudoVib: String?,
      previousConnectedSSID: String? = null
    ): NavDirections = ActionSetupSAPChangeNetworkFragmentToSetupSAPConnectToHomeApplianceFragment(vib,pseudoVib,previousConnectedSSID)
  }
}
