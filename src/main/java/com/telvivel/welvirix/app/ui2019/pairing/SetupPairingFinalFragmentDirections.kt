/*
 * Builds the navigation action from the final pairing screen to the first basic settings screen,
 * carrying the discovery result and pseudoVib as arguments. The outer constructor and the action
 * class are private, so callers get the action only through createAction. The arguments Bundle is
 * built again each time it is read.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class SetupPairingFinalFragmentDirections private constructor() {
  private data class ActionSetupPairingFinalFragmentToSetupFirstBasicSettingsFragment(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val pseudoVib: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupPairingFinalFragment_to_setupFirstBasicSettingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses how the result is stored from the type of HomeApplianceDiscoveryResult, trying
        // Parcelable before Serializable. If the type is neither, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The pseudoVib key is written even when the value is null, so the key is always present
        // in the Bundle.
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  companion object {
    fun createAction(discoveryResult: HomeApplianceDiscoveryResult, pseudoVib: String?): NavDirections {
      return ActionSetupPairingFinalFragmentToSetupFirstBasicSettingsFragment(discoveryResult,
          pseudoVib)
    }
  }
}
