/*
 * Builds the navigation requests that lead away from the screen before proximity setup. Four
 * private action types each pair a fixed navigation action id with a Bundle of arguments, and the
 * companion's factories are the only way to create them. A caller hands the returned NavDirections
 * to navigation, which reads actionId to pick the transition and arguments to fill the next
 * screen. The arguments Bundle is rebuilt on every read, so no state is shared between calls. The
 * first three actions decide at run time whether each typed value is stored as Parcelable or
 * Serializable, while the requirement-check action carries only strings.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor keeps the class from being instantiated, so every action has to come
 * from one of the companion object's factories.
 */
class SetupBeforeStartProximityFragmentDirections private constructor() {
    /**
     * Carries the arguments for moving to the Bluetooth permission screen. As a data class it gets
     * equals and hashCode from its properties, but the Array property compares by reference. Two
     * actions holding separate arrays with the same strings are therefore not equal.
     */
    private data class SetupBluetoothPermissionAction(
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
         * The id is fixed for each class, and navigation looks it up in the graph to find the
         * destination, so renaming the resource breaks this transition.
         */
        override val actionId: Int = R.id.action_setupBeforeStartProximityFragment_to_setupBluetoothPermissionFragment

        override val arguments: Bundle
            /**
             * Silences the warning on the casts below, each of which only runs after
             * isAssignableFrom has confirmed the type supports it.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on each read, so changes a caller makes to one returned
                // Bundle do not carry into the next.
                val result = Bundle()
                // A null vib or pseudoVib is stored as a null entry under its key rather than left
                // out, so the receiving side always finds the key.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // isAssignableFrom tests the declared class, not the value, so every call takes
                // the same branch. When a type implements both interfaces, Parcelable wins because
                // it is checked first.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    // Both step values are required and non-null, so a type with neither interface
                    // makes reading the arguments throw instead of silently dropping them.
                    throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // enableSkip and followBluetooth fall back to false when the factory is called
                // without them.
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                // A null array is stored as a null entry, not omitted.
                result.putStringArray("instructionCategories", this.instructionCategories)
                // Unlike the step values, the optional discovery result and progress have no else
                // branch, so a type supporting neither interface would leave its key absent. A
                // null value passes the nullable cast and is stored as null.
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

        /**
         * contentToString lists the array's elements, or prints "null" for a null array, where a
         * plain array would print only an identity string.
         */
        override fun toString(): String =
            "ActionSetupBeforeStartProximityFragmentToSetupBluetoothPermissionFragment(vib=$vib, pseudoVib=$pseudoVib, nextStepSuccess=$nextStepSuccess, nextStepFail=$nextStepFail, enableSkip=$enableSkip, followBluetooth=$followBluetooth, instructionCategories=${instructionCategories.contentToString()}, discoveryResult=$discoveryResult, pairingProgress=$pairingProgress)"
    }

    /**
     * Matches the Bluetooth permission action except that it has no followBluetooth flag, so its
     * Bundle never contains that key.
     */
    private data class SetupBluetoothTurnOnAction(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null
    ) : NavDirections {
        /**
         * Points at the Bluetooth turn-on destination instead of the permission one.
         */
        override val actionId: Int = R.id.action_setupBeforeStartProximityFragment_to_setupBluetoothTurnOnFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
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
                // With no followBluetooth flag, this Bundle holds at most eight entries, against
                // nine for the two permission actions.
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

        override fun toString(): String =
            "ActionSetupBeforeStartProximityFragmentToSetupBluetoothTurnOnFragment(vib=$vib, pseudoVib=$pseudoVib, nextStepSuccess=$nextStepSuccess, nextStepFail=$nextStepFail, enableSkip=$enableSkip, instructionCategories=${instructionCategories.contentToString()}, discoveryResult=$discoveryResult, pairingProgress=$pairingProgress)"
    }

    /**
     * Holds the same nine values as the Bluetooth permission action and builds its Bundle the same
     * way. Only the action id and the toString label differ.
     */
    private data class SetupLocationPermissionAction(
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
         * Points at the location permission destination.
         */
        override val actionId: Int = R.id.action_setupBeforeStartProximityFragment_to_setupLocationPermissionFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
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

        override fun toString(): String =
            "ActionSetupBeforeStartProximityFragmentToSetupLocationPermissionFragment(vib=$vib, pseudoVib=$pseudoVib, nextStepSuccess=$nextStepSuccess, nextStepFail=$nextStepFail, enableSkip=$enableSkip, followBluetooth=$followBluetooth, instructionCategories=${instructionCategories.contentToString()}, discoveryResult=$discoveryResult, pairingProgress=$pairingProgress)"
    }

    /**
     * Carries only strings and an optional string array, so building its Bundle needs no type
     * check and can never throw.
     */
    private data class SetupRequirementCheckAction(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupBeforeStartProximityFragment_to_setupRequirementCheckFragment

        override val arguments: Bundle
            /**
             * No casts follow, so this suppression has no effect here.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putStringArray("instructionCategories", this.instructionCategories)
                // For example, actionToSetupRequirementCheck("A1", null) yields vib="A1",
                // pseudoVib=null and instructionCategories=null, three entries in all.
                return result
            }

        /**
         * contentToString keeps the printed form readable for the array and prints "null" when it
         * is absent.
         */
        override fun toString(): String =
            "ActionSetupBeforeStartProximityFragmentToSetupRequirementCheckFragment(vib=$vib, pseudoVib=$pseudoVib, instructionCategories=${instructionCategories.contentToString()})"
    }

    /**
     * Each factory returns the NavDirections interface, so callers never see the private action
     * classes, and Kotlin default values fill in whatever optional arguments are left out.
     */
    companion object {
        /**
         * The values are passed through in order with no checks and no copying, so the action
         * holds the caller's own array. Changing that array before the Bundle is read changes what
         * is sent.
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
        ): NavDirections = SetupBluetoothPermissionAction(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth, instructionCategories, discoveryResult, pairingProgress)

        /**
         * Unlike the permission factories it takes no followBluetooth, so callers cannot set that
         * flag for the turn-on screen.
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
        ): NavDirections = SetupBluetoothTurnOnAction(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip, instructionCategories, discoveryResult, pairingProgress)

        /**
         * Takes the same parameters as the Bluetooth permission factory and differs only in the
         * destination reached.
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
        ): NavDirections = SetupLocationPermissionAction(vib, pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth, instructionCategories, discoveryResult, pairingProgress)

        /**
         * Needs no step values or discovery data, so it is the one factory whose arguments never
         * depend on Parcelable or Serializable support.
         */
        fun actionToSetupRequirementCheck(vib: String?, pseudoVib: String?, instructionCategories: Array<String>? = null): NavDirections = SetupRequirementCheckAction(vib, pseudoVib, instructionCategories)
    }
}
