/*
 * Builds navigation requests that lead away from the QR-scanner branching screen to one of six
 * destinations: the QR scanner, a Bluetooth connect screen, an E-number input guide, Bluetooth
 * permission, Bluetooth turn-on, connection method, and location permission. Each companion
 * function wraps its arguments in a private data class that implements NavDirections. That class's
 * actionId names a navigation action resource, and its arguments getter packs the fields into a
 * Bundle under fixed string keys. Instances share no state and need no call order. Custom-typed
 * values are stored as Parcelable or Serializable, depending on which interface their declared
 * class implements.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.qrscanner.QrScannerValidator
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * QrScannerBranchingFragment の方向クラス
 */
@StabilityInferred(parameters = 0)
public class QrScannerBranchingFragmentDirections private constructor() {
  /**
   * These factories are the only way to obtain directions here, because the outer constructor and
   * every action class are private. Callers see only the NavDirections interface.
   */
  public companion object Companion {
    /**
     * The defaults match those of the action class, so calling this with no arguments gives
     * sendResult and allowBtPairingPopup as false and scanId as null.
     */
    public fun actionToQrScannerFragment(
      qrScannerValidator: QrScannerValidator? = null,
      sendResult: Boolean = false,
      allowBtPairingPopup: Boolean = false,
      scanId: String? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToQrScannerFragment(qrScannerValidator,
        sendResult, allowBtPairingPopup, scanId)

    /**
     * Both vib and pseudoVib have no default and must be passed explicitly, though either may be
     * null. Only discoveryResult may be left out.
     */
    public fun actionToSetupBTConnectToApplianceFragment(
      vib: String?,
      pseudoVib: String?,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToSetupBTConnectToApplianceFragment(vib,
        pseudoVib, discoveryResult)

    /**
     * For example, passing "A" and null yields directions whose Bundle holds vib mapped to "A" and
     * pseudoVib mapped to null.
     */
    public fun actionToSetupBeforeENumberInputGuideFragment(vib: String?, pseudoVib: String?):
        NavDirections =
        ActionSetupQrScannerBranchingFragmentToSetupBeforeENumberInputGuideFragment(vib, pseudoVib)

    /**
     * Both nextStepSuccess and nextStepFail are non-null and required. Reading the arguments
     * throws if PairingSteps turns out to be neither Parcelable nor Serializable.
     */
    public fun actionToSetupBluetoothPermissionFragment(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      followBluetooth: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToSetupBluetoothPermissionFragment(vib,
        pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth,
        instructionCategories, discoveryResult, pairingProgress)

    /**
     * Takes the same inputs as the Bluetooth permission action except followBluetooth, which this
     * destination never receives.
     */
    public fun actionToSetupBluetoothTurnOnFragment(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToSetupBluetoothTurnOnFragment(vib,
        pseudoVib, nextStepSuccess, nextStepFail, enableSkip, instructionCategories,
        discoveryResult, pairingProgress)

    /**
     * Carries only the two identifiers and an optional category array. No custom types are
     * involved, so building its Bundle cannot throw.
     */
    public fun actionToSetupConnectionMethodFragment(
      vib: String?,
      pseudoVib: String?,
      instructionCategories: Array<String>? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToSetupConnectionMethodFragment(vib,
        pseudoVib, instructionCategories)

    /**
     * Takes the same parameter list, in the same order, as
     * actionToSetupBluetoothPermissionFragment, but it resolves to the location permission action
     * id.
     */
    public fun actionToSetupLocationPermissionFragment(
      vib: String?,
      pseudoVib: String?,
      nextStepSuccess: PairingSteps,
      nextStepFail: PairingSteps,
      enableSkip: Boolean = false,
      followBluetooth: Boolean = false,
      instructionCategories: Array<String>? = null,
      discoveryResult: HomeApplianceDiscoveryResult? = null,
      pairingProgress: PairingProgress? = null,
    ): NavDirections = ActionSetupQrScannerBranchingFragmentToSetupLocationPermissionFragment(vib,
        pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth,
        instructionCategories, discoveryResult, pairingProgress)
  }

  /**
   * Because this is a data class, two directions built from equal arguments compare equal. Its
   * fields are exactly the values that end up in the Bundle.
   */
  private data class ActionSetupQrScannerBranchingFragmentToQrScannerFragment(
    public val qrScannerValidator: QrScannerValidator? = null,
    public val sendResult: Boolean = false,
    public val allowBtPairingPopup: Boolean = false,
    public val scanId: String? = null,
  ) : NavDirections {
    /**
     * The id is fixed for the class, so every instance triggers the same navigation action
     * whatever its arguments are.
     */
    override val actionId: Int = R.id.action_setupQrScannerBranchingFragment_to_qrScannerFragment

    /**
     * This is a getter with no backing field, so each read builds a new Bundle from the current
     * field values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class rather than on the runtime object, so the chosen
        // branch is the same on every call. If QrScannerValidator implements neither interface,
        // the key is silently left out.
        if (Parcelable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
          // Casting a null validator to Parcelable? gives null, so the key is still written, with
          // a null value.
          result.putParcelable("qrScannerValidator", this.qrScannerValidator as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(QrScannerValidator::class.java)) {
          result.putSerializable("qrScannerValidator", this.qrScannerValidator)
        }
        // The Booleans are always written, so the Bundle carries false, not an absent key, when
        // the defaults are used.
        result.putBoolean("sendResult", this.sendResult)
        result.putBoolean("allowBtPairingPopup", this.allowBtPairingPopup)
        // A null scanId is stored as a null mapping under the key, not dropped.
        result.putString("scanId", this.scanId)
        return result
      }
  }

  /**
   * Unlike the QR scanner action, this one requires both identifiers but takes no flags.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupBTConnectToApplianceFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
  ) : NavDirections {
    /**
     * This action id is what routes the request to the Bluetooth connect destination.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupBTConnectToApplianceFragment

    /**
     * It builds a fresh Bundle on each access. The two strings are written first, then the
     * optional discovery result.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The discovery result is optional. When its declared type fits neither interface, no
        // discoveryResult key is added and no error is raised.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // The cast accepts null, so a missing discovery result is stored as a null Serializable
          // entry.
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
      }
  }

  /**
   * This is the smallest action, carrying only the two identifier strings.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupBeforeENumberInputGuideFragment(
    public val vib: String?,
    public val pseudoVib: String?,
  ) : NavDirections {
    /**
     * This action id leads to the E-number input guide.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupBeforeENumberInputGuideFragment

    /**
     * Its Bundle always contains exactly two keys, even when both values are null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys are string literals. Changing one moves the value to a different Bundle entry
        // without any compile-time error.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
      }
  }

  /**
   * This action carries the most fields. The two PairingSteps fields are the only required
   * non-string values in the file.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupBluetoothPermissionFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val nextStepSuccess: PairingSteps,
    public val nextStepFail: PairingSteps,
    public val enableSkip: Boolean = false,
    public val followBluetooth: Boolean = false,
    public val instructionCategories: Array<String>? = null,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    public val pairingProgress: PairingProgress? = null,
  ) : NavDirections {
    /**
     * The id must name an action that starts at the branching screen.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupBluetoothPermissionFragment

    /**
     * Keys are added in a fixed order: the identifiers, the two steps, the flags, the categories,
     * then the optional objects.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // A Kotlin enum passes the Serializable test, because java.lang.Enum implements
        // Serializable, so an enum PairingSteps takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          // Unlike the optional fields, a required step that cannot be stored aborts the whole
          // getter. The vib and pseudoVib entries added so far are discarded with the Bundle.
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This repeats the same test for nextStepFail. Since the type is the same, the result
        // always matches the one for nextStepSuccess.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The skip and follow flags default to false and are written unconditionally.
        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        // A null array is stored as a null mapping. The array reference itself goes into the
        // Bundle, not a fresh copy made here.
        result.putStringArray("instructionCategories", this.instructionCategories)
        // Optional objects get the same two-branch test as in the other actions but have no else
        // clause, so an unsupported type leaves the key absent.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // Pairing progress is handled like the discovery result: Parcelable is preferred,
        // Serializable is the fallback, and the key is omitted if neither applies.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }
  }

  /**
   * This matches the Bluetooth permission action minus followBluetooth, so its Bundle has one key
   * fewer.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupBluetoothTurnOnFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val nextStepSuccess: PairingSteps,
    public val nextStepFail: PairingSteps,
    public val enableSkip: Boolean = false,
    public val instructionCategories: Array<String>? = null,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    public val pairingProgress: PairingProgress? = null,
  ) : NavDirections {
    /**
     * This action id leads to the Bluetooth turn-on destination.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupBluetoothTurnOnFragment

    /**
     * It builds a new Bundle per read. The throwing checks for the required steps come before any
     * flag is written.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // If PairingSteps fits neither interface, this getter throws before nextStepFail is
        // examined.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Only enableSkip is written here, because this action has no followBluetooth field.
        result.putBoolean("enableSkip", this.enableSkip)
        // The category array may be null, and null is stored as is under the key.
        result.putStringArray("instructionCategories", this.instructionCategories)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // This is the last optional object written. A null progress produces a null entry, not a
        // missing key.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        return result
      }
  }

  /**
   * It has no required custom types, so building its arguments never reaches a throwing branch.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupConnectionMethodFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val instructionCategories: Array<String>? = null,
  ) : NavDirections {
    /**
     * This action id leads to the connection method destination.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupConnectionMethodFragment

    /**
     * It writes three keys every time, whatever the values are.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // For example, null identifiers with arrayOf("x") give a Bundle of vib null, pseudoVib
        // null and instructionCategories holding one element.
        result.putStringArray("instructionCategories", this.instructionCategories)
        return result
      }
  }

  /**
   * Its fields are identical to the Bluetooth permission action, so the two Bundles share the same
   * keys. They differ only in actionId.
   */
  private data class ActionSetupQrScannerBranchingFragmentToSetupLocationPermissionFragment(
    public val vib: String?,
    public val pseudoVib: String?,
    public val nextStepSuccess: PairingSteps,
    public val nextStepFail: PairingSteps,
    public val enableSkip: Boolean = false,
    public val followBluetooth: Boolean = false,
    public val instructionCategories: Array<String>? = null,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    public val pairingProgress: PairingProgress? = null,
  ) : NavDirections {
    /**
     * This action id leads to the location permission destination.
     */
    override val actionId: Int =
        R.id.action_setupQrScannerBranchingFragment_to_setupLocationPermissionFragment

    /**
     * The Bundle is built in the same key order as the Bluetooth permission action, and the same
     * exceptions can be thrown.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // The required success step must be storable. Otherwise an UnsupportedOperationException
        // leaves this getter.
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
          result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
        } else {
          throw UnsupportedOperationException(PairingSteps::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both Boolean flags are always present in the result.
        result.putBoolean("enableSkip", this.enableSkip)
        result.putBoolean("followBluetooth", this.followBluetooth)
        result.putStringArray("instructionCategories", this.instructionCategories)
        // Discovery result storage follows the same optional pattern used throughout the file.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // Pairing progress is written last. An unsupported declared type skips it without error.
        if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
          result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
        }
        // The returned Bundle is newly built for this call and is not kept by the action object.
        return result
      }
  }
}
