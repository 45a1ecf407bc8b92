/*
 * Builds the navigation actions that leave the pairing splash screen, each one a NavDirections
 * naming an action id from the release R class. Seven targets take no arguments and are wrapped in
 * ActionOnlyNavDirections. The location-permission target takes two required PairingSteps plus
 * optional flags, categories and progress, held in a private data class that packs them into a
 * Bundle each time arguments is read. Callers obtain instances only through the companion
 * functions, and the Bundle key names must match what the receiving screen reads.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable

/**
 * The private constructor leaves the class as a namespace for its companion factories.
 */
class PairingSplashFragmentDirections private constructor() {
    /**
     * Being private, this class can only be built through the factory below, which declares the
     * same defaults.
     */
    private data class ActionPairingSplashFragmentToPairingLocationPermissionFragment(
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val pairingProgress: PairingProgress? = null
    ) : NavDirections {
        /**
         * Navigating with this id together with the arguments Bundle moves to the location
         * permission screen.
         */
        override val actionId: Int =
            com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_pairingLocationPermissionFragment

        /**
         * A new Bundle is built on every access, so a caller that changes the returned Bundle does
         * not change what later reads return.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both steps are required, so a PairingSteps type implementing neither interface
                // throws here instead of being skipped; an enum passes the Serializable check,
                // because Java enums are Serializable.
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
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                // A null array is still stored under its key, so the receiver sees the key present
                // with a null value.
                result.putStringArray("instructionCategories", this.instructionCategories)
                // Unlike the steps, a PairingProgress type implementing neither interface is
                // silently left out, and the receiver then finds no pairingProgress entry.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * Carries only the action id; its arguments Bundle is empty, so the destination receives
         * no values from this screen.
         */
        fun actionPairingSplashFragmentToSetupConnectionMethodFragment(): NavDirections =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_setupConnectionMethodFragment)

        fun actionPairingSplashFragmentToSetupSAPConnectToHomeApplianceFragment(): NavDirections
                =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_setupSAPConnectToHomeApplianceFragment)

        fun actionPairingSplashFragmentToSetupPairingSynchronizationNewFragment(): NavDirections
                =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_setupPairingSynchronizationNewFragment)

        fun actionPairingSplashFragmentToPairingBeforeStartWiFiFragment(): NavDirections =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_pairingBeforeStartWiFiFragment)

        fun actionPairingSplashFragmentToSetupPairingFinalFragment(): NavDirections =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_setupPairingFinalFragment)

        fun actionPairingSplashFragmentToSetupBTConnectToApplianceFragment(): NavDirections =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_setupBTConnectToApplianceFragment)

        fun actionPairingSplashFragmentToPairingDemoQuareTixFragment(): NavDirections
                =
            ActionOnlyNavDirections(com.telvivel.welvirix.android.release.R.id.action_pairingSplashFragment_to_pairingDemoQuareTixFragment)

        /**
         * Example: passing only the two steps yields a Bundle with enableSkip false,
         * followBluetooth false, instructionCategories null, and pairingProgress null, or no
         * pairingProgress key when its type cannot be stored.
         */
        fun actionPairingSplashFragmentToPairingLocationPermissionFragment(
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            pairingProgress: PairingProgress? = null
        ): NavDirections =
            ActionPairingSplashFragmentToPairingLocationPermissionFragment(nextStepSuccess,
                nextStepFail, enableSkip, followBluetooth, instructionCategories, pairingProgress)
    }
}
