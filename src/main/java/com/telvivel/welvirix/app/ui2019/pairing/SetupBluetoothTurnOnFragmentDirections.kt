/*
 * Builds the navigation actions that leave the Bluetooth turn-on setup screen for one of three
 * destination screens. Callers use the companion functions, which return a NavDirections backed by
 * a private data class. The navigation controller reads actionId to pick the route and arguments
 * to get the values. Arguments go into a Bundle under fixed string keys, and the destination must
 * read them back under the same names. Each read of arguments builds a new Bundle, so changing it
 * afterwards does not affect the action.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so the companion functions are
 * the only entry point.
 */
class SetupBluetoothTurnOnFragmentDirections private constructor() {
  /**
   * Only discoveryResult has a default, so a caller must always pass vib and pseudoVib, even if
   * the value is null.
   */
  private data class ActionSetupBluetoothTurnOnFragmentToSetupBTConnectToApplianceFragment(
    val vib: String?,
    val pseudoVib: String?,
    val discoveryResult: HomeApplianceDiscoveryResult? = null
  ) : NavDirections {
    /**
     * The route comes from the release resource class, so this action resolves only against the
     * navigation graph ids defined there.
     */
    override val actionId: Int =
        com.telvivel.welvirix.android.release.R.id.action_setupBluetoothTurnOnFragment_to_setupBTConnectToApplianceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // Parcelable is tried first, then Serializable. With no else branch, the discoveryResult
        // key is silently left out if the type implements neither. The nullable cast lets a null
        // discoveryResult be stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
      }
  }

  /**
   * instructionCategories is an Array, so the data-class equals and hashCode compare it by
   * reference, not by content.
   */
  private data class ActionSetupBluetoothTurnOnFragmentToSetupBluetoothPermissionFragment(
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
    override val actionId: Int =
        com.telvivel.welvirix.android.release.R.id.action_setupBluetoothTurnOnFragment_to_setupBluetoothPermissionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // PairingSteps values are non-null, so a type that is neither Parcelable nor Serializable
        // throws here instead of being skipped. A Kotlin enum passes through java.lang.Enum's
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // nextStepFail is checked the same way under its own key, so both steps end up stored by
        // the same mechanism.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are always written, so the destination sees false, not a missing key, when
        // the caller kept the defaults.
        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        // A null array is stored as a null value, and the key is still present.
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // Like discoveryResult, pairingProgress is silently left out if its type is neither
        // Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }
  }

  /**
   * Carries only strings and a string array, so no type checks are needed and building the Bundle
   * cannot throw.
   */
  private data class ActionSetupBluetoothTurnOnFragmentToSetupRequirementCheckFragment(
    val vib: String?,
    val pseudoVib: String?,
    val instructionCategories: Array<String>? = null
  ) : NavDirections {
    override val actionId: Int =
        com.telvivel.welvirix.android.release.R.id.action_setupBluetoothTurnOnFragment_to_setupRequirementCheckFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        result.putStringArray("instructionCategories", this.instructionCategories)
        return result
      }
  }

  companion object {
    fun toSetupBTConnectToApplianceFragment(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections = ActionSetupBluetoothTurnOnFragmentToSetupBTConnectToApplianceFragment(vib = vib, pseudoVib =
        pseudoVib, discoveryResult = discoveryResult)

    /**
     * Only the first four parameters are required. For example,
     * toSetupBluetoothPermissionFragment(v, p, s, f) yields enableSkip=false,
     * followBluetooth=false and a null instructionCategories in the Bundle.
     */
    fun toSetupBluetoothPermissionFragment(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      followBluetooth: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections = ActionSetupBluetoothTurnOnFragmentToSetupBluetoothPermissionFragment(
      vib = vib,
      pseudoVib = pseudoVib,
      nextStepSuccess = nextStepSuccess,
      nextStepFail = nextStepFail,
      enableSkip = enableSkip,
      followBluetooth = followBluetooth,
      instructionCategories = instructionCategories,
      discoveryResult = discoveryResult,
      pairingProgress = pairingProgress
    )

    fun toSetupRequirementCheckFragment(
      vib: String?,
      pseudoVib: String?,
      instructionCategories: Array<String>? = null
    ): NavDirections = ActionSetupBluetoothTurnOnFragmentToSetupRequirementCheckFragment(vib = vib, pseudoVib =
        pseudoVib, instructionCategories = instructionCategories)
  }
}
