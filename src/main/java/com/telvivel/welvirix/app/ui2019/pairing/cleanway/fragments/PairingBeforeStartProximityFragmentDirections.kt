/*
 * Builds the navigation actions that lead from the proximity setup screen to the Bluetooth
 * turn-on, Bluetooth permission, requirement-check and location-permission screens. Three of these
 * actions carry only an action ID. The location-permission action keeps its values in a private
 * data class. The navigation controller reads that class's action ID and then its argument Bundle,
 * which is rebuilt from those values on each read.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable

class PairingBeforeStartProximityFragmentDirections private constructor() {
    companion object {
        fun toSetupBluetoothTurnOnFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingBeforeStartProximityFragment_to_setupBluetoothTurnOnFragment)

        fun toSetupBluetoothPermissionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingBeforeStartProximityFragment_to_setupBluetoothPermissionFragment)

        fun toSetupRequirementCheckFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingBeforeStartProximityFragment_to_setupRequirementCheckFragment)

        /**
         * Only the two steps are required. Omitted flags default to false and the array and
         * progress default to null, so the Bundle still gets those keys with false or null values.
         */
        fun actionToPairingLocationPermissionFragment(nextStepSuccess: PairingSteps, nextStepFail: PairingSteps, enableSkip: Boolean = false, followBluetooth: Boolean = false, instructionCategories: Array<String>? = null, pairingProgress: PairingProgress? = null): NavDirections = ActionPairingBeforeStartProximityFragmentToPairingLocationPermissionFragment(nextStepSuccess, nextStepFail, enableSkip, followBluetooth, instructionCategories, pairingProgress)
    }

    /**
     * Holds the location-permission values unchanged until the navigation controller asks for
     * arguments; no step converts or checks them before the Bundle is built.
     */
    private data class ActionPairingBeforeStartProximityFragmentToPairingLocationPermissionFragment(
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val pairingProgress: PairingProgress? = null) : NavDirections {
        override val actionId: Int = R.id.action_pairingBeforeStartProximityFragment_to_pairingLocationPermissionFragment

        /**
         * This getter runs on every access, so each read returns a new Bundle. Changing that
         * Bundle does not affect this object or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the class at run time, and Parcelable is tried first. An
                // enum PairingSteps lands in the Serializable branch, because every Java enum is
                // Serializable. A type with neither interface throws when the arguments are read,
                // not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same check and cast are repeated for the failure step under its own key, so
                // both steps are stored the same way.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                // A null array is stored as a null value, so the key is present either way.
                result.putStringArray("instructionCategories", this.instructionCategories)
                // The casts here are nullable, so a null progress is stored as null. With no else
                // branch, a type implementing neither interface leaves this key out instead of
                // throwing, unlike the two steps.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }
}
