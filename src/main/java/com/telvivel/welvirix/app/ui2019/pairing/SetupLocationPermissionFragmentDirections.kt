/*
 * Builds the navigation requests that leave the location-permission step of pairing, one per
 * target screen. Each companion function wraps its arguments in a small private data class
 * implementing NavDirections, or in an ActionOnlyNavDirections when there is nothing to pass. The
 * class fixes the action id and, when the navigation library reads its arguments, packs the fields
 * into a Bundle under string keys. Those keys are the contract with the receiving screen, so
 * renaming a key or field here means the destination must read the new name.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers go through the companion functions and
 * only see the NavDirections interface.
 */
class SetupLocationPermissionFragmentDirections private constructor() {
  /**
   * Data class equality compares vib, pseudoVib and discoveryResult, so two requests built from
   * equal values compare equal.
   */
  private data class ActionSetupLocationPermissionFragmentToSetupBTConnectToApplianceFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLocationPermissionFragment_to_setupBTConnectToApplianceFragment

    /**
     * The getter builds a new Bundle on every read, so changes made to a returned Bundle do not
     * affect later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The check runs on the declared class, not the runtime value, so a null discoveryResult
        // still takes a branch and is stored as null. Parcelable is tested first, so a type
        // implementing both interfaces is stored as Parcelable. If it implements neither, the
        // "discoveryResult" key is left out and the destination sees it as absent.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
      }
  }

  private data class ActionSetupLocationPermissionFragmentToSetupSAPConnectToHomeApplianceFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val previousConnectedSSID: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLocationPermissionFragment_to_setupSAPConnectToHomeApplianceFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The order of puts does not matter because a Bundle looks entries up by key. A null SSID
        // is stored as a null entry under "previousConnectedSSID".
        result.putString("previousConnectedSSID", this.previousConnectedSSID)
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  private data class ActionSetupLocationPermissionFragmentToSetupSAPGuidanceScrollableFragment(
    public val vib: String?,
    public val pseudoVib: String?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLocationPermissionFragment_to_setupSAPGuidanceScrollableFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * instructionCategories defaults to null, and putStringArray stores that null under its key.
   */
  private data class ActionSetupLocationPermissionFragmentToSetupRequirementCheckFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val instructionCategories: Array<String>? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLocationPermissionFragment_to_setupRequirementCheckFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        result.putStringArray("instructionCategories", this.instructionCategories)
        return result
      }
  }

  /**
   * nextStepSuccess and nextStepFail are non-null with no default, so every caller must choose
   * both follow-up steps. The other arguments default to false or null.
   */
  private data class ActionSetupLocationPermissionFragmentToSetupBluetoothTurnOnFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val nextStepSuccess: PairingSteps,
    public val nextStepFail: PairingSteps,
    public val enableSkip: Boolean = false,
    public val instructionCategories: Array<String>? = null,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    public val pairingProgress: PairingProgress? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_setupLocationPermissionFragment_to_setupBluetoothTurnOnFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The casts here are non-null because these two fields cannot be null. An enum class
        // passes the Serializable test because java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          // This failure happens only when the arguments are read, not when the request is built.
          // It depends solely on how PairingSteps is declared, so for a given build it either
          // always throws or never does.
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This repeats the type test separately for nextStepFail. The two step fields share one
        // type, so both always take the same branch.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("enableSkip", this.enableSkip)
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // As with discoveryResult, if PairingProgress is neither Parcelable nor Serializable, the
        // "pairingProgress" key is left out of the Bundle instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }
  }

  /**
   * Each function returns a NavDirections that a NavController can navigate with. The default
   * values match those of the matching data class.
   */
  public companion object {
    public fun actionToSetupBTConnectToApplianceFragment(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null
    ): NavDirections =
        ActionSetupLocationPermissionFragmentToSetupBTConnectToApplianceFragment(vib, pseudoVib,
        discoveryResult)

    public fun actionToSetupSAPConnectToHomeApplianceFragment(
      vib: String?,
      pseudoVib: String?,
      previousConnectedSSID: String? = null
    ): NavDirections =
        ActionSetupLocationPermissionFragmentToSetupSAPConnectToHomeApplianceFragment(vib, pseudoVib,
        previousConnectedSSID)

    /**
     * ActionOnlyNavDirections carries only the action id, and its arguments Bundle is empty.
     */
    public fun actionToSetupSAPGuidanceFallbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupLocationPermissionFragment_to_setupSAPGuidanceFallbackFragment)

    public fun actionToSetupSAPGuidanceScrollableFragment(vib: String?, pseudoVib: String?):
        NavDirections = ActionSetupLocationPermissionFragmentToSetupSAPGuidanceScrollableFragment(vib, pseudoVib)

    public fun actionToSetupRequirementCheckFragment(
      vib: String?,
      pseudoVib: String?,
      instructionCategories: Array<String>? = null
    ): NavDirections =
        ActionSetupLocationPermissionFragmentToSetupRequirementCheckFragment(vib, pseudoVib,
        instructionCategories)

    /**
     * The arguments go to the constructor in declaration order. Adding a parameter means updating
     * both this call and the data class's arguments getter, or the new value will not reach the
     * destination.
     */
    public fun actionToSetupBluetoothTurnOnFragment(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null
    ): NavDirections =
        ActionSetupLocationPermissionFragmentToSetupBluetoothTurnOnFragment(vib, pseudoVib,
        nextStepSuccess, nextStepFail, enableSkip, instructionCategories, discoveryResult,
        pairingProgress)
  }
}
