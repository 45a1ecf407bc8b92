/*
 * Builds the navigation requests that leave the connection-method step for each follow-up setup
 * screen, pairing a fixed action id with a Bundle of arguments. Callers use only the companion
 * factories, which return the NavDirections interface and keep the concrete argument holders
 * private. Each holder stores its values unchanged and only turns them into a Bundle when a
 * navigator reads arguments. Object values go in as Parcelable or Serializable depending on which
 * interface their class implements, which is decided at runtime by a class check. The three
 * fallback factories carry no values and reuse ActionOnlyNavDirections instead of a holder class.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so every direction is obtained
 * through the companion object.
 */
class PairingFragmentDirections3 private constructor() {
  /**
   * Holds the values for the Bluetooth connect-to-appliance action; only discoveryResult is
   * optional and defaults to null.
   */
  private data class ToSetupBtConnectToAppliance(
    val vib: String?,
    val pseudoVib: String?,
    val discoveryResult: HomeApplianceDiscoveryResult? = null
  ) : NavDirections {
    /**
     * Fixed per class, so two instances with different arguments still resolve to the same
     * navigation action.
     */
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupBTConnectToApplianceFragment

    /**
     * A fresh Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads or the stored fields.
     */
    override val arguments: Bundle
      get() {
        // Null strings are still stored, so the keys vib and pseudoVib are present even when their
        // values are null.
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The Parcelable check is tried first, so a type implementing both interfaces is written
        // as Parcelable; if the type implements neither, the discoveryResult key is left out of
        // the Bundle entirely.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }

        return result
      }
  }

  /**
   * Carries two required PairingSteps values and seven defaulted ones. Because this is a data
   * class, equality and hashCode use the instructionCategories array by reference, not by content.
   */
  private data class ToSetupBluetoothPermission(
    val vib: String?,
    val pseudoVib: String?,
    val nextStepSuccess: PairingSteps,
    val nextStepFail: PairingSteps,
    val enableSkip: Boolean = false,
    val followBluetooth: Boolean = false,
    val instructionCategories: Array<String>? = null,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    /**
     * The action id belongs to the connection-method screen, so this direction is only valid while
     * that screen is the current destination.
     */
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupBluetoothPermissionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The type is tested, not the value, so the branch is the same on every call; an enum
        // class would take the Serializable branch because Java enums implement Serializable.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          // Unlike the optional fields below, a required step whose type supports neither
          // interface fails the whole arguments read instead of being skipped.
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Same decision as for nextStepSuccess, repeated for the failure target, so both keys are
        // written the same way.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Booleans are always written, including their false defaults, so the Bundle holds false
        // rather than a missing key when a caller leaves them unset.
        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        // The array reference goes into the Bundle as is; a null array is stored as a null value
        // under the key.
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }

        // With all defaults and both object types writable, the resulting Bundle has nine keys:
        // two strings, two steps, two booleans, the array, discoveryResult and pairingProgress.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }

        return result
      }
  }

  /**
   * Same shape as the permission direction but without followBluetooth, so its Bundle holds at
   * most eight keys.
   */
  private data class ToSetupBluetoothTurnOn(
    val vib: String?,
    val pseudoVib: String?,
    val nextStepSuccess: PairingSteps,
    val nextStepFail: PairingSteps,
    val enableSkip: Boolean = false,
    val instructionCategories: Array<String>? = null,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupBluetoothTurnOnFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // Example: actionToSetupBluetoothTurnOn("V1", null, s, f) yields vib="V1", pseudoVib=null,
        // nextStepSuccess=s, nextStepFail=f, enableSkip=false, and null array, discoveryResult and
        // pairingProgress entries.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // No followBluetooth key is written here, so a reader of this Bundle finds nothing under
        // that name.
        result.putBoolean("enableSkip", this.enableSkip)
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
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
   * Carries only the two identifier strings; both may be null and are written even when null.
   */
  private data class ToSetupLanGuidanceScrollable(val vib: String?, val pseudoVib: String?) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupLANGuidanceScrollableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * Both object arguments are optional here and no PairingSteps is needed, so building its
   * arguments never throws.
   */
  private data class ToSetupNoInstallationManual(
    val vib: String?,
    val pseudoVib: String?,
    val hotlineContactData: HotlineContactData? = null,
    val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupNoInstallationManualFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // If HotlineContactData implements neither interface, the key is silently omitted rather
        // than raising an error.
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
   * Has the same fields and key order as the Bluetooth permission direction; only the action id
   * differs.
   */
  private data class ToSetupLocationPermission(
    val vib: String?,
    val pseudoVib: String?,
    val nextStepSuccess: PairingSteps,
    val nextStepFail: PairingSteps,
    val enableSkip: Boolean = false,
    val followBluetooth: Boolean = false,
    val instructionCategories: Array<String>? = null,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
    val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupLocationPermissionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // A non-null step is required by the constructor, so the cast here only fails if the type
        // check above chose an interface the type lacks, which the check prevents.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        // Renaming any key here changes what a reader of the Bundle finds under that name, so keys
        // must stay aligned with whoever reads them.
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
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
   * Same two-string argument layout as the LAN and WPS guidance directions, differing only in
   * action id.
   */
  private data class ToSetupSapGuidanceScrollable(val vib: String?, val pseudoVib: String?) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupSAPGuidanceScrollableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * Arguments are the two identifier strings, each written even when null.
   */
  private data class ToSetupWpsGuidanceScrollable(val vib: String?, val pseudoVib: String?) : NavDirections {
    override val actionId: Int = R.id.action_setupConnectionMethodFragment_to_setupWPSGuidanceScrollableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * Every factory returns the NavDirections interface, so callers cannot depend on the private
   * holder classes or their copy and component functions.
   */
  companion object {
    /**
     * Passes arguments straight through to the holder; nothing is validated or converted until
     * arguments is read.
     */
    fun actionToSetupBtConnectToAppliance(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections = ToSetupBtConnectToAppliance(vib, pseudoVib, discoveryResult)

    /**
     * Defaults here mirror the holder's defaults, so omitting a parameter at either level gives
     * the same values.
     */
    fun actionToSetupBluetoothPermission(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      followBluetooth: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ToSetupBluetoothPermission(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip,
        followBluetooth, instructionCategories, discoveryResult, pairingProgress)

    /**
     * Both PairingSteps parameters are non-null, so every call must name the success and failure
     * targets explicitly.
     */
    fun actionToSetupBluetoothTurnOn(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ToSetupBluetoothTurnOn(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip,
        instructionCategories, discoveryResult, pairingProgress)

    /**
     * No values travel with this action, unlike the scrollable LAN guidance that needs vib and
     * pseudoVib.
     */
    fun actionToSetupLanGuidanceFallback(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupConnectionMethodFragment_to_setupLANGuidanceFallbackFragment)

    /**
     * Wraps the two strings in a private holder, which writes both keys on each arguments read.
     */
    fun actionToSetupLanGuidanceScrollable(vib: String?, pseudoVib: String?): NavDirections =
        ToSetupLanGuidanceScrollable(vib, pseudoVib)

    /**
     * Takes the same parameters as actionToSetupBluetoothPermission but targets the location
     * permission action.
     */
    fun actionToSetupLocationPermission(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      followBluetooth: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ToSetupLocationPermission(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip,
        followBluetooth, instructionCategories, discoveryResult, pairingProgress)

    /**
     * Passing no optional values still produces the hotlineContactData and pairingProgress keys
     * with null values when their types are writable.
     */
    fun actionToSetupNoInstallationManual(
      vib: String?,
      pseudoVib: String?,
      hotlineContactData: HotlineContactData? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ToSetupNoInstallationManual(vib, pseudoVib, hotlineContactData, pairingProgress)

    /**
     * Uses the shared ActionOnlyNavDirections type instead of a private holder, since this action
     * takes no values.
     */
    fun actionToSetupSapGuidanceFallback(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupConnectionMethodFragment_to_setupSAPGuidanceFallbackFragment)

    /**
     * A null vib or pseudoVib is accepted and forwarded unchanged.
     */
    fun actionToSetupSapGuidanceScrollable(vib: String?, pseudoVib: String?): NavDirections =
        ToSetupSapGuidanceScrollable(vib, pseudoVib)

    /**
     * Like the other fallback factories, this returns a direction with no values of its own.
     */
    fun actionToSetupWpsGuidanceFallback(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupConnectionMethodFragment_to_setupWPSGuidanceFallbackFragment)

    /**
     * Last of the scrollable guidance factories, each of which takes vib and pseudoVib.
     */
    fun actionToSetupWpsGuidanceScrollable(vib: String?, pseudoVib: String?): NavDirections =
        ToSetupWpsGuidanceScrollable(vib, pseudoVib)
  }
}
