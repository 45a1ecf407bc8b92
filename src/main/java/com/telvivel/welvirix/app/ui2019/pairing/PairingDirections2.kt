/*
 * Builds the navigation directions for three pairing actions: requirement check, Bluetooth turn-on
 * and Bluetooth connect-to-appliance. Callers use only the companion functions. Each one wraps its
 * arguments in a private data class that implements NavDirections. Each class pairs a fixed R.id
 * action with an arguments getter that builds a new Bundle on every read, using the parameter
 * names as keys. PairingSteps values must be Parcelable or Serializable, or reading arguments
 * throws. Discovery and progress values of any other type are simply left out of the Bundle.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.android.release.R
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so the companion functions are
 * the only way in.
 */
class PairingDirections2 private constructor() {
    companion object {
        /**
         * Returns the action typed as NavDirections. An omitted instructionCategories stays null
         * and is put into the Bundle as a null string array under its key.
         */
        fun actionSetupRequirementCheck(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null
        ): NavDirections {
            return SetupRequirementCheckAction(
                vib = vib,
                pseudoVib = pseudoVib,
                instructionCategories = instructionCategories
            )
        }

        /**
         * Only vib, pseudoVib and an optional discovery result are carried. A null discoveryResult
         * still writes the key with a null value, provided the type check picks a branch.
         */
        fun actionSetupBTConnectToAppliance(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections {
            return SetupBTConnectToApplianceAction(
                vib = vib,
                pseudoVib = pseudoVib,
                discoveryResult = discoveryResult
            )
        }

        /**
         * Only the two PairingSteps targets are required. The skip flag defaults to false and the
         * other three extras default to null, so callers pass just what the next screen needs.
         */
        fun actionSetupBluetoothTurnOn(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections {
            return SetupBluetoothTurnOnAction(
                vib = vib,
                pseudoVib = pseudoVib,
                nextStepSuccess = nextStepSuccess,
                nextStepFail = nextStepFail,
                enableSkip = enableSkip,
                instructionCategories = instructionCategories,
                discoveryResult = discoveryResult,
                pairingProgress = pairingProgress,
            )
        }
    }

    /**
     * Data class equality compares the instructionCategories array by reference, so two actions
     * holding arrays with equal contents are not equal.
     */
    private data class SetupRequirementCheckAction(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_setupBluetoothPermissionFragment_to_setupRequirementCheckFragment

        /**
         * Because this is a getter, every access builds a fresh Bundle, and changes made to a
         * returned Bundle never reach the action.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The labelled this is required because inside apply the plain receiver is the
                    // Bundle, not the action.
                    putString("vib", this@SetupRequirementCheckAction.vib)
                    putString("pseudoVib", this@SetupRequirementCheckAction.pseudoVib)
                    putStringArray(
                        "instructionCategories",
                        this@SetupRequirementCheckAction.instructionCategories
                    )
                }
            }

        // String form carries the navigation action's name
        override fun toString(): String {
            // With vib "a", pseudoVib null and no categories, this yields "...(vib=a,
            // pseudoVib=null, instructionCategories=null)", since contentToString prints null for
            // a null array.
            return "ActionSetupBluetoothPermissionFragmentToSetupRequirementCheckFragment(vib=" + vib +
                ", pseudoVib=" + pseudoVib +
                ", instructionCategories=" + instructionCategories.contentToString() + ")"
        }
    }

    /**
     * Carries both branch targets of the turn-on screen, plus whatever context the later pairing
     * steps reuse.
     */
    private data class SetupBluetoothTurnOnAction(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {

        override val actionId: Int = R.id.action_setupBluetoothPermissionFragment_to_setupBluetoothTurnOnFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("vib", this@SetupBluetoothTurnOnAction.vib)
                    putString("pseudoVib", this@SetupBluetoothTurnOnAction.pseudoVib)
                    // The class check decides how the value is stored and gives the same answer on
                    // every call. If PairingSteps is a Kotlin enum, it is Serializable and not
                    // Parcelable, so the putSerializable branch runs.
                    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                        putParcelable("nextStepSuccess", this@SetupBluetoothTurnOnAction.nextStepSuccess as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                        putSerializable("nextStepSuccess", this@SetupBluetoothTurnOnAction.nextStepSuccess as Serializable)
                    } else {
                        // This is thrown only when arguments is read, never when the action is
                        // constructed, so a type mismatch shows up at navigation time.
                        throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // The same check is repeated for the failure target, so both keys are stored
                    // the same way.
                    if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                        putParcelable("nextStepFail", this@SetupBluetoothTurnOnAction.nextStepFail as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                        putSerializable("nextStepFail", this@SetupBluetoothTurnOnAction.nextStepFail as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    // The flag is always written, so the destination gets false unless the caller
                    // asked for a skip.
                    putBoolean("enableSkip", this@SetupBluetoothTurnOnAction.enableSkip)
                    putStringArray("instructionCategories", this@SetupBluetoothTurnOnAction.instructionCategories)
                    // Unlike the step keys, there is no else branch here. If the result type is
                    // neither Parcelable nor Serializable, the key is silently left out instead of
                    // throwing.
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        putParcelable("discoveryResult", this@SetupBluetoothTurnOnAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        putSerializable("discoveryResult", this@SetupBluetoothTurnOnAction.discoveryResult as Serializable?)
                    }
                    // Progress follows the same rule: a null value is written as null, and an
                    // unsupported type drops the key.
                    if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        putParcelable("pairingProgress", this@SetupBluetoothTurnOnAction.pairingProgress as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                        putSerializable("pairingProgress", this@SetupBluetoothTurnOnAction.pairingProgress as Serializable?)
                    }
                }
            }

        // String form carries the navigation action's name
        override fun toString(): String {
            return "ActionSetupBluetoothPermissionFragmentToSetupBluetoothTurnOnFragment(vib=" + vib +
                ", pseudoVib=" + pseudoVib +
                ", nextStepSuccess=" + nextStepSuccess +
                ", nextStepFail=" + nextStepFail +
                ", enableSkip=" + enableSkip +
                ", instructionCategories=" + instructionCategories.contentToString() +
                ", discoveryResult=" + discoveryResult +
                ", pairingProgress=" + pairingProgress + ")"
        }
    }

    /**
     * The smallest variant of the three. Its discovery result is handled exactly as in the turn-on
     * action, including leaving out the key for unsupported types.
     */
    private data class SetupBTConnectToApplianceAction(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_setupBluetoothPermissionFragment_to_setupBTConnectToApplianceFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("vib", this@SetupBTConnectToApplianceAction.vib)
                    putString("pseudoVib", this@SetupBTConnectToApplianceAction.pseudoVib)
                    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        putParcelable("discoveryResult", this@SetupBTConnectToApplianceAction.discoveryResult as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                        putSerializable("discoveryResult", this@SetupBTConnectToApplianceAction.discoveryResult as Serializable?)
                    }
                }
            }

        // String form carries the navigation action's name
        override fun toString(): String {
            return "ActionSetupBluetoothPermissionFragmentToSetupBTConnectToApplianceFragment(vib=" + vib +
                ", pseudoVib=" + pseudoVib +
                ", discoveryResult=" + discoveryResult + ")"
        }
    }
}
