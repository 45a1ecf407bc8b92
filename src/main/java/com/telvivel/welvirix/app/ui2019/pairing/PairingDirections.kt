/*
 * Builds the navigation arguments for four actions that leave the Bluetooth appliance connection
 * screen. Each action is a private data class that reports its destination action id and builds a
 * fresh Bundle each time its arguments are read. Callers reach the actions only through the
 * companion functions, which return them typed as NavDirections, so the concrete classes stay
 * inside this file. Each getter chooses Parcelable or Serializable storage by checking the
 * declared class of a value rather than the runtime object, so the same branch is taken on every
 * call. The string keys are the argument names the destination screens look up.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated, so the companion functions
 * are the only entry point.
 */
class PairingDirections private constructor() {

  /**
   * Carries a non-null discovery result, the transport flag and the pseudoVib identifier to the
   * synchronization screen.
   */
  private data class ToPairingSynchronizationNewAction(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val isBluetooth: Boolean,
    val pseudoVib: String?
  ) : NavDirections {
    override val actionId: Int =
      R.id.action_setupBTConnectToApplianceFragment_to_setupPairingSynchronizationNewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored with
        // putParcelable. Because the discovery result is required here, a type with neither
        // interface throws instead of leaving the key out.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBluetooth", this.isBluetooth)
        // A null pseudoVib is still written, so the destination finds the key present with a null
        // value.
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * The defaults match those of actionToBTConnectionFallback, so leaving out reason and
   * discoveryResult gives the same bundle through either path.
   */
  private data class ToBTConnectionFallbackAction(
    val vib: String?,
    val pseudoVib: String?,
    val reason: Reason = Reason.REASON_WRONG_FIRMWARE,
    val discoveryResult: HomeApplianceDiscoveryResult? = null
  ) : NavDirections {
    override val actionId: Int =
      R.id.action_setupBTConnectToApplianceFragment_to_setupBTConnectionFallbackFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the required discovery result, a reason type with neither interface is skipped
        // without an error, and the "reason" key is then absent.
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putSerializable("reason", this.reason)
        }
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The discovery result may be null here, and the nullable casts let a null reach the
        // bundle as an entry under "discoveryResult".
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
      }
  }

  /**
   * Handles the required discovery result the same way as the synchronization action, and adds an
   * optional previousConnectedSSID string that defaults to null.
   */
  private data class ToNetworkCredentialsInputAction(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val isBluetooth: Boolean,
    val pseudoVib: String?,
    val previousConnectedSSID: String? = null
  ) : NavDirections {
    override val actionId: Int =
      R.id.action_setupBTConnectToApplianceFragment_to_setupNetworkCredentialsInputFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBluetooth", this.isBluetooth)
        result.putString("previousConnectedSSID", this.previousConnectedSSID)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * Every argument of this action may be null: both identifiers, the hotline contact data and the
   * pairing progress.
   */
  private data class ToNoInstallationManualAction(
    val vib: String?,
    val pseudoVib: String?,
    val hotlineContactData: HotlineContactData? = null,
    val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    override val actionId: Int =
      R.id.action_setupBTConnectToApplianceFragment_to_setupNoInstallationManualFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // Each optional value is stored only if its declared type implements one of the two
        // interfaces. Otherwise its key is left out with no error.
        if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
          result.putParcelable("hotlineContactData", this.hotlineContactData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
          result.putSerializable("hotlineContactData", this.hotlineContactData as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }
  }

  /**
   * Each function maps one to one onto a private action class with the same defaults. For example,
   * actionToBTConnectionFallback(vib, null) gives reason REASON_WRONG_FIRMWARE and a null
   * discovery result.
   */
  companion object {
    fun actionToPairingSynchronizationNew(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?
    ): NavDirections = ToPairingSynchronizationNewAction(discoveryResult, isBluetooth, pseudoVib)

    fun actionToBTConnectionFallback(
      vib: String?,
      pseudoVib: String?,
      reason: Reason = Reason.REASON_WRONG_FIRMWARE,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections = ToBTConnectionFallbackAction(vib, pseudoVib, reason, discoveryResult)

    fun actionToNetworkCredentialsInput(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?,
      previousConnectedSSID: String? = null
    ): NavDirections =
      ToNetworkCredentialsInputAction(discoveryResult, isBluetooth, pseudoVib, previousConnectedSSID)

    fun actionToNoInstallationManual(
      vib: String?,
      pseudoVib: String?,
      hotlineContactData: HotlineContactData? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ToNoInstallationManualAction(vib, pseudoVib, hotlineContactData, pairingProgress)
  }
}
