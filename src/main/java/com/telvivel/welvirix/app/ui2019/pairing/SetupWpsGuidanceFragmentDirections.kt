/*
 * Describes the four navigation actions out of the WPS guidance screen. Each action is a private
 * data class implementing NavDirections: it pairs a fixed action id with a Bundle built from its
 * fields. The companion functions are the only way to create these actions, and they return them
 * typed as plain NavDirections. The Bundle is rebuilt on every read of arguments. The three
 * actions with optional object arguments leave out any key whose type is neither Parcelable nor
 * Serializable, while the synchronization action throws in that case.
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
 * The private constructor keeps the class from being instantiated, so callers use only the
 * companion functions.
 */
class SetupWpsGuidanceFragmentDirections private constructor() {
  /**
   * The two object arguments default to null, so callers may pass only the identifiers.
   */
  private data class ToNoInstallationManualAction(
    val vib: String?,
    val pseudoVib: String?,
    val hotlineContactData: HotlineContactData? = null,
    val pairingProgress: PairingProgress? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupWPSGuidanceScrollableFragment_to_setupNoInstallationManualFragment

    /**
     * A getter rather than a stored value, so each read produces a fresh Bundle reflecting the
     * current fields.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null identifiers are stored as null entries, so the key is still present.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The test is made on the declared class, not on the runtime value, so the branch is the
        // same for every instance; a null field is still written as a null entry under the chosen
        // method.
        if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
          result.putParcelable("hotlineContactData", this.hotlineContactData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
          // Reached only when the type is not Parcelable; if it is neither Parcelable nor
          // Serializable, no hotlineContactData key is written at all.
          result.putSerializable("hotlineContactData", this.hotlineContactData as
              Serializable?)
        }
        // Same selection as above, applied to the pairing progress.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }

    /**
     * Overrides the data class default so the text shows the full action name rather than the
     * short class name.
     */
    override fun toString(): String =
      "ActionSetupWPSGuidanceScrollableFragmentToSetupNoInstallationManualFragment(vib=" + vib +
          ", pseudoVib=" + pseudoVib + ", hotlineContactData=" + hotlineContactData +
          ", pairingProgress=" + pairingProgress + ")"
  }

  /**
   * Only the discovery result is optional here; both identifiers must be passed, even if as null.
   */
  private data class ToPairingGuidanceWebViewAction(
    val vib: String?,
    val pseudoVib: String?,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupWPSGuidanceScrollableFragment_to_setupPairingGuidanceWebViewScrollableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If the result type is neither Parcelable nor Serializable, the discoveryResult key is
        // skipped and only the two identifiers are stored.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as
              Serializable?)
        }
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }

    override fun toString(): String =
      "ActionSetupWPSGuidanceScrollableFragmentToSetupPairingGuidanceWebViewScrollableFragment(vib=" + vib +
          ", pseudoVib=" + pseudoVib + ", discoveryResult=" + discoveryResult + ")"
  }

  /**
   * guideNotAvailable defaults to false and is always written, so the destination gets false
   * unless a caller passes true.
   */
  private data class ToNoGuidanceFallbackAction(
    val vib: String?,
    val pseudoVib: String?,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val guideNotAvailable: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupWPSGuidanceScrollableFragment_to_setupPairingNoGuidanceFallbackFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as
              Serializable?)
        }
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // putBoolean stores the primitive value, so this key is present in every bundle from this
        // action.
        result.putBoolean("guideNotAvailable", this.guideNotAvailable)
        return result
      }

    override fun toString(): String =
      "ActionSetupWPSGuidanceScrollableFragmentToSetupPairingNoGuidanceFallbackFragment(vib=" + vib +
          ", pseudoVib=" + pseudoVib + ", discoveryResult=" + discoveryResult +
          ", guideNotAvailable=" + guideNotAvailable + ")"
  }

  /**
   * The discovery result and isBluetooth have no defaults, and the discovery result is non-null,
   * so every caller must supply both.
   */
  private data class ToSynchronizationNewAction(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val isBluetooth: Boolean,
    val pseudoVib: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupWPSGuidanceScrollableFragment_to_setupPairingSynchronizationNewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // The cast is non-null because the field cannot be null.
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
          // The exception is raised when arguments is read, not when the action is created, so a
          // bad type surfaces only at navigation time.
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isBluetooth", this.isBluetooth)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }

    override fun toString(): String =
      "ActionSetupWPSGuidanceScrollableFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=" +
          discoveryResult + ", isBluetooth=" + isBluetooth + ", pseudoVib=" + pseudoVib + ")"
  }

  /**
   * Each function forwards its parameters unchanged and returns the action as NavDirections, so
   * the concrete classes stay private.
   */
  companion object {
    fun toNoInstallationManualFragment(
      vib: String?,
      pseudoVib: String?,
      hotlineContactData: HotlineContactData? = null,
      pairingProgress: PairingProgress? = null,
    ): NavDirections = ToNoInstallationManualAction(vib, pseudoVib, hotlineContactData,
        pairingProgress)

    fun toPairingGuidanceWebViewFragment(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = ToPairingGuidanceWebViewAction(vib, pseudoVib, discoveryResult)

    /**
     * Omitting the last two parameters gives a null discovery result and guideNotAvailable set to
     * false.
     */
    fun toNoGuidanceFallbackFragment(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      guideNotAvailable: Boolean = false,
    ): NavDirections = ToNoGuidanceFallbackAction(vib, pseudoVib, discoveryResult,
        guideNotAvailable)

    /**
     * The only factory whose parameters include a required non-null argument.
     */
    fun toSynchronizationNewFragment(
      discoveryResult: HomeApplianceDiscoveryResult,
      isBluetooth: Boolean,
      pseudoVib: String?,
    ): NavDirections = ToSynchronizationNewAction(discoveryResult, isBluetooth, pseudoVib)
  }
}
