/*
 * Provides the navigation action from the LAN guidance fallback screen to the pairing
 * synchronization screen. create wraps the discovery result, the Bluetooth flag and pseudoVib in a
 * private NavDirections, whose arguments getter packs them into a Bundle.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class SetupLANGuidanceFallbackFragmentDirections private constructor() {
  /**
   * Private, so callers get it only as NavDirections through create; because it is a data class,
   * two actions with equal fields compare equal.
   */
  private data class ActionSetupLANGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(
    public val discoveryResult: HomeApplianceDiscoveryResult,
    public val isBluetooth: Boolean,
    public val pseudoVib: String?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLANGuidanceFallbackFragment_to_setupPairingSynchronizationNewFragment

    /**
     * Builds a new Bundle on every read; discoveryResult is non-null here, and an unsupported type
     * throws UnsupportedOperationException instead of writing nothing.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBluetooth", this.isBluetooth)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }

    public override fun toString(): String =
        "ActionSetupLANGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=${this.discoveryResult}, isBluetooth=${this.isBluetooth}, pseudoVib=${this.pseudoVib})"
  }

  public companion object {
    /**
     * Returns the interface type so the concrete class stays hidden; pseudoVib may be null and is
     * stored as a null string.
     */
    public fun create(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?,
    ): NavDirections =
        ActionSetupLANGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(discoveryResult,
        isBluetooth, pseudoVib)
  }
}
