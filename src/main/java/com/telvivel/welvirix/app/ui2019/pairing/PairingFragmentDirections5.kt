/*
 * Builds the navigation actions that leave the pairing synchronization screen, going either to the
 * final pairing screen or to a Bluetooth connection fallback screen. Callers get them only through
 * the companion factory, which returns private data classes typed as NavDirections. The navigation
 * controller reads actionId and then arguments, which builds a new Bundle on every read. Each
 * Bundle key must match an argument name declared by the destination. Object arguments are stored
 * with putParcelable or putSerializable, depending on which interface their declared class
 * implements.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PairingFragmentDirections private constructor() {
  private data class ToSetupPairingFinalAction(
    public val discoveryResult: HomeApplianceDiscoveryResult,
    public val isBluetooth: Boolean,
    public val pseudoVib: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_setupPairingSynchronizationNewFragment_to_setupPairingFinalFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the runtime object, so every call takes the
        // same branch. If the type implements neither interface, reading arguments throws instead
        // of returning a Bundle without "discoveryResult".
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBluetooth", this.isBluetooth)
        // A null pseudoVib is still written, so the key is present with a null value.
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }

    override fun toString(): String =
      "ActionSetupPairingSynchronizationNewFragmentToSetupPairingFinalFragment(discoveryResult=" + discoveryResult +
          ", isBluetooth=" + isBluetooth + ", pseudoVib=" + pseudoVib + ")"
  }

  private data class ToBtConnectionFallbackAction(
    public val vib: String?,
    public val pseudoVib: String?,
    public val reason: Reason = Reason.REASON_WRONG_FIRMWARE,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_setupPairingSynchronizationNewFragment_to_setupBTConnectionFallbackFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the final action, there is no else branch here. If Reason implemented neither
        // interface, the "reason" key would be left out instead of an exception being thrown.
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putSerializable("reason", this.reason as Serializable)
        }
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // The nullable cast lets the default null discoveryResult through, so the key is stored
          // with a null value instead of being skipped.
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
      }

    override fun toString(): String =
      "ActionSetupPairingSynchronizationNewFragmentToSetupBTConnectionFallbackFragment(vib=" + vib +
          ", pseudoVib=" + pseudoVib + ", reason=" + reason + ", discoveryResult=" + discoveryResult + ")"
  }

  /**
   * The data classes are private, so these functions are the only way to get either action from
   * outside this class.
   */
  public companion object ActionFactory {
    /**
     * With the defaults, toBtConnectionFallbackAction("v1", null) gives a Bundle with vib="v1",
     * pseudoVib=null, reason=REASON_WRONG_FIRMWARE and discoveryResult=null.
     */
    public fun toBtConnectionFallbackAction(
      vib: String?,
      pseudoVib: String?,
      reason: Reason = Reason.REASON_WRONG_FIRMWARE,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = ToBtConnectionFallbackAction(vib, pseudoVib, reason, discoveryResult)

    public fun toSetupPairingFinalAction(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?,
    ): NavDirections = ToSetupPairingFinalAction(discoveryResult, isBluetooth, pseudoVib)
  }
}
