/*
 * Builds the navigation requests that leave the pairing splash destination, one for each target
 * action. Each request is a private data class implementing NavDirections. It holds its arguments
 * as fields, reports a fixed action id from R, and packs the fields into a fresh Bundle each time
 * arguments is read. Callers get instances only through the companion factories, which return the
 * plain NavDirections type, and hand the result to a navigation controller, which reads actionId
 * and arguments together. The Bundle key strings must match the argument names that the receiving
 * destination reads.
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
 * The private constructor leaves the companion object as the only entry point, so an instance of
 * the outer class is never needed.
 */
class PairingSplashFragmentDirections private constructor() {
    /**
     * Carries the two identifier strings and an optional discovery result to the Bluetooth connect
     * step. Being a data class, two instances with equal fields compare equal.
     */
    private data class ActionPairingSplashFragmentToSetupBTConnectToApplianceFragment(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
        /**
         * Fixed for each action. The navigation component resolves this id against the graph, so
         * it must name an action that starts from the splash destination.
         */
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupBTConnectToApplianceFragment

        /**
         * Recomputed on every read, so each access yields a new Bundle, and changes made to one
         * returned Bundle do not carry into the next.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // A null vib is still put under its key, so the receiver sees the key present with
                // a null value.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The branch is chosen by the declared type, not the runtime value. A Parcelable
                // type is stored as a parcelable, and otherwise a Serializable type as a
                // serializable. If it is neither, nothing is written under discoveryResult and no
                // error is raised, unlike the required arguments further down. Because the cast is
                // to a nullable type, a null value is stored as null rather than failing.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                return result
            }
    }

    /**
     * The shortest argument set: only the two identifier strings, with no optional extras.
     */
    private data class ActionPairingSplashFragmentToSetupBeforeStartWiFiFragment(
        val vib: String?,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupBeforeStartWiFiFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * instructionCategories is an array, so the data class equals and hashCode compare it by
     * reference, not by contents. Two directions built from equal but distinct arrays are not
     * equal.
     */
    private data class ActionPairingSplashFragmentToSetupConnectionMethodFragment(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupConnectionMethodFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // A null array is stored as null under its key, in the same way as the identifier
                // strings.
                result.putStringArray("instructionCategories", this.instructionCategories)
                return result
            }
    }

    /**
     * nextStepSuccess and nextStepFail are the only arguments without a default, and both must be
     * packable below. The two booleans default to false and the last three objects default to
     * null.
     */
    private data class ActionPairingSplashFragmentToSetupLocationPermissionFragment(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null
    ) :
        NavDirections {
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupLocationPermissionFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // Non-null PairingSteps values must be packable. When the type is neither
                // Parcelable nor Serializable, reading arguments throws
                // UnsupportedOperationException instead of dropping the key. An enum type takes
                // the Serializable branch, since Java enums implement Serializable.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same check is repeated for the failure step, so both step keys use one
                // storage format.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Booleans are always written, so the receiver gets false rather than a missing
                // key when the defaults are used.
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                result.putStringArray("instructionCategories", this.instructionCategories)
                // The optional objects follow the lenient rule. A null value is stored as null,
                // and a type that is neither Parcelable nor Serializable leaves the key absent.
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
     * Here discoveryResult is non-null and required, so its Bundle entry is never null.
     */
    private data class ActionPairingSplashFragmentToSetupPairingFinalFragment(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupPairingFinalFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    // Unlike the optional case, a result type that cannot be packed raises an
                    // exception when arguments is read, which stops the navigation.
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * Holds the same three fields and packs them the same way as the final-step action. Only the
     * action id differs.
     */
    private data class ActionPairingSplashFragmentToSetupPairingSynchronizationNewFragment(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_pairingSplashFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * previousConnectedSSID defaults to null, so a caller that omits it still produces the key
     * with a null value.
     */
    private data class ActionPairingSplashFragmentToSetupSAPConnectToHomeApplianceFragment(
        val vib: String?,
        val pseudoVib: String?,
        val previousConnectedSSID: String? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_pairingSplashFragment_to_setupSAPConnectToHomeApplianceFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Key order in the Bundle has no effect, because the receiver reads each value by
                // name.
                result.putString("previousConnectedSSID", this.previousConnectedSSID)
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * The factories return NavDirections rather than the private classes, which keeps the concrete
     * types out of callers.
     */
    companion object {
        /**
         * Parameter order matches the data class constructor because each factory forwards
         * positionally. Reordering one side without the other would silently swap same-typed
         * values such as vib and pseudoVib, or isBluetooth with another boolean.
         */
        fun toSetupPairingSynchronizationNewFragment(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?
        ): NavDirections =
            ActionPairingSplashFragmentToSetupPairingSynchronizationNewFragment(discoveryResult, isBluetooth, pseudoVib)

        /**
         * The default repeats the one on the data class, so omitting instructionCategories here
         * sends null under that key.
         */
        fun toSetupConnectionMethodFragment(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null
        ): NavDirections =
            ActionPairingSplashFragmentToSetupConnectionMethodFragment(vib, pseudoVib, instructionCategories)

        fun toSetupPairingFinalFragment(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?
        ): NavDirections =
            ActionPairingSplashFragmentToSetupPairingFinalFragment(discoveryResult, isBluetooth, pseudoVib)

        fun toSetupBeforeStartWiFiFragment(
            vib: String?,
            pseudoVib: String?
        ): NavDirections =
            ActionPairingSplashFragmentToSetupBeforeStartWiFiFragment(vib, pseudoVib)

        /**
         * Omitting previousConnectedSSID sends a null value under that key rather than leaving it
         * out.
         */
        fun toSetupSAPConnectToHomeApplianceFragment(
            vib: String?,
            pseudoVib: String?,
            previousConnectedSSID: String? = null
        ): NavDirections =
            ActionPairingSplashFragmentToSetupSAPConnectToHomeApplianceFragment(vib, pseudoVib, previousConnectedSSID)

        /**
         * discoveryResult is optional here. When it is omitted, the Bundle carries a null under
         * discoveryResult, as long as the type is Parcelable or Serializable.
         */
        fun toSetupBTConnectToApplianceFragment(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections =
            ActionPairingSplashFragmentToSetupBTConnectToApplianceFragment(vib, pseudoVib, discoveryResult)

        /**
         * Only the two PairingSteps are required. Pass the rest by name to set a later option
         * without filling earlier ones: for example, enableSkip = true on its own keeps
         * followBluetooth false and all three objects null.
         */
        fun toSetupLocationPermissionFragment(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null
        ): NavDirections =
            ActionPairingSplashFragmentToSetupLocationPermissionFragment(
                vib,
                pseudoVib,
                nextStepSuccess,
                nextStepFail,
                enableSkip,
                followBluetooth,
                instructionCategories,
                discoveryResult,
                pairingProgress
            )

        /**
         * Takes no arguments, so it uses the library's ActionOnlyNavDirections, whose arguments
         * Bundle is empty, instead of a private data class.
         */
        fun toSetupDemoQuareTixFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pairingSplashFragment_to_setupDemoQuareTixFragment)
    }
}
