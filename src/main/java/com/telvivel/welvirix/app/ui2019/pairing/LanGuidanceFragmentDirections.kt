/*
 * Builds the navigation actions that lead from the LAN guidance screen to four other screens, each
 * packing its arguments into a Bundle. Callers use the companion's factory functions, which return
 * a private data class typed as NavDirections. The navigation component reads actionId to choose
 * the route and arguments to fill the destination's Bundle, so the string keys here must match the
 * names the receiving screens read. Object values are stored as Parcelable or Serializable
 * depending on which interface their class implements, checked again each time arguments is read.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; everything is reached through the
 * companion object.
 */
class LanGuidanceFragmentDirections private constructor() {
  companion object {
    /**
     * Being a data class, two actions with equal vib, pseudoVib and discoveryResult compare equal;
     * discoveryResult defaults to null when omitted.
     */
    private data class ActionToPairingGuidanceWebView(
      public val vib: String?,
      public val pseudoVib: String?,
      public val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
      override val actionId: Int =
          R.id.action_setupLANGuidanceScrollableFragment_to_setupPairingGuidanceWebViewScrollableFragment

      override val arguments: Bundle
        get() {
          val result = Bundle()
          // Parcelable is tested first, so a type implementing both interfaces is stored as
          // Parcelable; if it implements neither, no discoveryResult key is written at all.
          if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            // The cast is to a nullable type, so a null discoveryResult is stored as a null entry
            // under the key instead of throwing.
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
          }
          // putString accepts null, so the vib key is always present, possibly with a null value.
          result.putString("vib", this.vib)
          result.putString("pseudoVib", this.pseudoVib)
          return result
        }

      override fun toString(): String =
          "ActionSetupLANGuidanceScrollableFragmentToSetupPairingGuidanceWebViewScrollableFragment(vib=${vib}, pseudoVib=${pseudoVib}, discoveryResult=${discoveryResult})"
    }

    /**
     * Both extras are optional and default to null, so callers can pass just vib and pseudoVib.
     */
    private data class ActionToNoInstallationManual(
      public val vib: String?,
      public val pseudoVib: String?,
      public val hotlineContactData: HotlineContactData? = null,
      public val pairingProgress: PairingProgress? = null
    ) : NavDirections {
      override val actionId: Int =
          R.id.action_setupLANGuidanceScrollableFragment_to_setupNoInstallationManualFragment

      override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("vib", this.vib)
          result.putString("pseudoVib", this.pseudoVib)
          // Each extra gets its own interface check, so hotlineContactData and pairingProgress may
          // be stored in different ways.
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

      override fun toString(): String =
          "ActionSetupLANGuidanceScrollableFragmentToSetupNoInstallationManualFragment(vib=${vib}, pseudoVib=${pseudoVib}, hotlineContactData=${hotlineContactData}, pairingProgress=${pairingProgress})"
    }

    /**
     * guideNotAvailable defaults to false and is always written, so the destination reads false
     * when the caller leaves it out.
     */
    private data class ActionToPairingNoGuidanceFallback(
      public val vib: String?,
      public val pseudoVib: String?,
      public val discoveryResult: HomeApplianceDiscoveryResult? = null,
      public val guideNotAvailable: Boolean = false
    ) : NavDirections {
      override val actionId: Int =
          R.id.action_setupLANGuidanceScrollableFragment_to_setupPairingNoGuidanceFallbackFragment

      override val arguments: Bundle
        get() {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
          } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
          }
          result.putString("vib", this.vib)
          result.putString("pseudoVib", this.pseudoVib)
          // Written with putBoolean as a primitive, so it can never be null, unlike the string and
          // object entries.
          result.putBoolean("guideNotAvailable", this.guideNotAvailable)
          return result
        }

      override fun toString(): String =
          "ActionSetupLANGuidanceScrollableFragmentToSetupPairingNoGuidanceFallbackFragment(vib=${vib}, pseudoVib=${pseudoVib}, discoveryResult=${discoveryResult}, guideNotAvailable=${guideNotAvailable})"
    }

    /**
     * Here discoveryResult is required and non-null, and it has no default.
     */
    private data class ActionToPairingSynchronizationNew(
      public val discoveryResult: HomeApplianceDiscoveryResult,
      public val isBluetooth: Boolean,
      public val pseudoVib: String?
    ) : NavDirections {
      override val actionId: Int =
          R.id.action_setupLANGuidanceScrollableFragment_to_setupPairingSynchronizationNewFragment

      override val arguments: Bundle
        get() {
          val result = Bundle()
          if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            // The non-null cast matches the required field; a null value cannot reach this line.
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
          } else {
            // Unlike the other actions, which skip the key, this one throws when the type supports
            // neither interface; the error appears when arguments is read, not when the action is
            // built.
            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          result.putBoolean("isBluetooth", this.isBluetooth)
          result.putString("pseudoVib", this.pseudoVib)
          return result
        }

      override fun toString(): String =
          "ActionSetupLANGuidanceScrollableFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=${discoveryResult}, isBluetooth=${isBluetooth}, pseudoVib=${pseudoVib})"
    }

    /**
     * Returning the NavDirections interface keeps the private classes hidden; the default values
     * repeat those of the data class.
     */
    public fun actionToPairingGuidanceWebView(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections = ActionToPairingGuidanceWebView(vib, pseudoVib, discoveryResult)

    public fun actionToNoInstallationManual(
      vib: String?,
      pseudoVib: String?,
      hotlineContactData: HotlineContactData? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ActionToNoInstallationManual(vib, pseudoVib, hotlineContactData, pairingProgress)

    /**
     * The call to navigate passes this result; guideNotAvailable = true is the only way to send a
     * true flag.
     */
    public fun actionToPairingNoGuidanceFallback(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      guideNotAvailable: Boolean = false
    ): NavDirections = ActionToPairingNoGuidanceFallback(vib, pseudoVib, discoveryResult,
        guideNotAvailable)

    /**
     * All three parameters are required, so callers must supply the discovery result and transport
     * flag explicitly.
     */
    public fun actionToPairingSynchronizationNew(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?
    ): NavDirections = ActionToPairingSynchronizationNew(discoveryResult, isBluetooth, pseudoVib)
  }
}
