/*
 * Builds the navigation directions that lead from the setup appliances list to eight pairing
 * screens. Each target has a private data class that holds that screen's arguments and a companion
 * factory that hides it behind the NavDirections interface. When the navigation library reads
 * arguments, the getter packs the fields into a new Bundle under fixed string keys. Strings,
 * booleans and string arrays are written directly. For object types, a reflective isAssignableFrom
 * test picks putParcelable or putSerializable, and it throws only for required object arguments
 * whose type implements neither.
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
 * The private constructor means this class is never instantiated; all access goes through the
 * companion factories, which return NavDirections rather than the concrete data classes.
 */
class PairingFragmentDirections4 private constructor() {
    /**
     * Arguments for the Bluetooth connect-to-appliance screen: the two string identifiers plus an
     * optional discovery result.
     */
    private data class ActionSetupAppliancesListFragmentToSetupBTConnectToApplianceFragment(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        /**
         * The navigation library looks up this action id in the graph of the current destination,
         * so it has to be declared there or navigate fails.
         */
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupBTConnectToApplianceFragment

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read, so changing the returned Bundle never
                // affects this data class or later reads.
                val result = Bundle()
                // A null vib is still written, so the destination sees the "vib" key mapped to
                // null rather than a missing key.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The test runs on the declared class, not on the runtime value, so the same
                // branch is taken on every call whatever discoveryResult holds. If the type were
                // neither Parcelable nor Serializable, nothing would be written for this optional
                // key and no error would be raised.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // putParcelable accepts null, so a null discoveryResult is stored as a null
                    // mapping under "discoveryResult".
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // The cast is to the nullable Serializable?, so a null value passes through
                    // without a cast failure.
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                return result
            }
    }

    /**
     * Arguments for the branching step shown before the QR scanner: only the two string
     * identifiers, both of which may be null.
     */
    private data class ActionSetupAppliancesListFragmentToSetupBeforeQrScannerBranchingFragment(
        val vib: String?,
        val pseudoVib: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupBeforeQrScannerBranchingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * Arguments for the Bluetooth permission screen. nextStepSuccess and nextStepFail are
     * required, while the flags, categories, discovery result and progress fall back to false or
     * null. Because this is a data class with an Array property, equals and hashCode compare
     * instructionCategories by reference. Two instances holding equal arrays that are different
     * objects are therefore not equal.
     */
    private data class ActionSetupAppliancesListFragmentToSetupBluetoothPermissionFragment(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        /**
         * This id must match an action on the setupAppliancesListFragment destination in the
         * navigation graph.
         */
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupBluetoothPermissionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // nextStepSuccess is non-null, so the plain non-null casts are used. If
                // PairingSteps is a Java or Kotlin enum that does not implement Parcelable, this
                // test is false and the next one succeeds, because every enum implements
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    // The exception is raised when arguments is read, which happens during
                    // navigate, not when the factory is called, so a bad type surfaces only at
                    // navigation time.
                    throw UnsupportedOperationException(PairingSteps::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same class is tested again for nextStepFail, so both steps always take the
                // same branch and end up stored the same way.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException(PairingSteps::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both booleans are written even when they hold their false defaults, so the
                // destination always finds "enableSkip" and "followBluetooth" present.
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                // putStringArray stores a null array as a null mapping; a non-null array is placed
                // in the Bundle by reference.
                result.putStringArray("instructionCategories", this.instructionCategories)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                // pairingProgress is optional and handled like discoveryResult: a null value is
                // stored as null, and if the type were neither Parcelable nor Serializable the key
                // would be left out.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * Arguments for the turn-on-Bluetooth screen. They match the permission action except that
     * there is no followBluetooth flag, so that key is never written here.
     */
    private data class ActionSetupAppliancesListFragmentToSetupBluetoothTurnOnFragment(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupBluetoothTurnOnFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The required-step handling is the same as in the permission action: Parcelable
                // first, Serializable next, otherwise the exception is thrown during navigate.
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
                // Only enableSkip is written as a boolean. A destination that reads
                // followBluetooth gets no value from this action.
                result.putBoolean("enableSkip", this.enableSkip)
                result.putStringArray("instructionCategories", this.instructionCategories)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * Arguments for the connection-method choice screen: the two identifiers and an optional
     * category array, and no object types, so this getter can never throw.
     */
    private data class ActionSetupAppliancesListFragmentToSetupConnectionMethodFragment(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupConnectionMethodFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putStringArray("instructionCategories", this.instructionCategories)
                return result
            }
    }

    /**
     * Arguments for the location permission screen. These are field for field and key for key the
     * same as the Bluetooth permission action, so the two destinations can share argument-reading
     * code; only actionId differs.
     */
    private data class ActionSetupAppliancesListFragmentToSetupLocationPermissionFragment(
        val vib: String?,
        val pseudoVib: String?,
        val nextStepSuccess: PairingSteps,
        val nextStepFail: PairingSteps,
        val enableSkip: Boolean = false,
        val followBluetooth: Boolean = false,
        val instructionCategories: Array<String>? = null,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupLocationPermissionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The same two-pass check for nextStepSuccess and nextStepFail, with the exception
                // thrown during navigate if PairingSteps has neither interface.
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
                result.putStringArray("instructionCategories", this.instructionCategories)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * Arguments for the scrollable pairing guidance web view: the identifiers plus an optional
     * discovery result.
     */
    private data class ActionSetupAppliancesListFragmentToSetupPairingGuidanceWebViewScrollableFragment(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupPairingGuidanceWebViewScrollableFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // discoveryResult is written before the strings here, but Bundle entries are
                // looked up by key, so the order of the put calls has no effect on the
                // destination.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * Arguments for the new pairing synchronization screen. Unlike every other action here,
     * discoveryResult is required and there is no vib; isBluetooth has no default and must be
     * given.
     */
    private data class ActionSetupAppliancesListFragmentToSetupPairingSynchronizationNewFragment(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupAppliancesListFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Because discoveryResult is non-null, the check is strict. If the type implements
                // neither interface, reading arguments throws instead of silently dropping the
                // key, as the optional cases do.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // isBluetooth is always written, and pseudoVib is written as null when absent, so
                // both keys are present for the destination.
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * The factories mirror each constructor's parameters and defaults and return the NavDirections
     * interface, so callers never name the private classes.
     */
    companion object Companion {
        /**
         * Example: actionToBtConnectToAppliance("a", null) yields a Bundle with vib="a",
         * pseudoVib=null and discoveryResult=null, since the default discovery result is null.
         */
        public fun actionToBtConnectToAppliance(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupBTConnectToApplianceFragment(vib, pseudoVib,
                discoveryResult)

        /**
         * Both parameters are required positionally but may be null; this is the only factory with
         * no defaulted parameters besides the synchronization one.
         */
        public fun actionToBeforeQrScannerBranching(vib: String?, pseudoVib: String?):
                NavDirections = ActionSetupAppliancesListFragmentToSetupBeforeQrScannerBranchingFragment(vib, pseudoVib)

        /**
         * Only vib, pseudoVib and the two PairingSteps have to be supplied. Example:
         * actionToBluetoothPermission(v, p, s, f) writes enableSkip=false and
         * followBluetooth=false, and null for categories, discovery result and progress.
         */
        public fun actionToBluetoothPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupBluetoothPermissionFragment(vib, pseudoVib,
                nextStepSuccess, nextStepFail, enableSkip, followBluetooth, instructionCategories, discoveryResult,
                pairingProgress)

        /**
         * Same required parameters as the permission factory. Passing followBluetooth is not
         * possible here, because the turn-on action has no such argument.
         */
        public fun actionToBluetoothTurnOn(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupBluetoothTurnOnFragment(vib, pseudoVib,
                nextStepSuccess, nextStepFail, enableSkip, instructionCategories, discoveryResult, pairingProgress)

        /**
         * Calling actionToConnectionMethod(v, p) stores instructionCategories as null.
         */
        public fun actionToConnectionMethod(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupConnectionMethodFragment(vib, pseudoVib,
                instructionCategories)

        /**
         * The call shape is identical to actionToBluetoothPermission, so switching a caller
         * between the two changes only the destination, not the arguments.
         */
        public fun actionToLocationPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupLocationPermissionFragment(vib, pseudoVib,
                nextStepSuccess, nextStepFail, enableSkip, followBluetooth, instructionCategories, discoveryResult,
                pairingProgress)

        /**
         * The parameter order here, vib then pseudoVib then discoveryResult, differs from the
         * order the getter writes them, which has no effect on the result.
         */
        public fun actionToPairingGuidanceWebView(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupPairingGuidanceWebViewScrollableFragment(vib,
                pseudoVib, discoveryResult)

        /**
         * The discovery result comes first and cannot be null. Passing a result whose type
         * implements neither Parcelable nor Serializable makes navigate throw
         * UnsupportedOperationException.
         */
        public fun actionToPairingSynchronizationNew(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?,
        ): NavDirections = ActionSetupAppliancesListFragmentToSetupPairingSynchronizationNewFragment(discoveryResult,
                isBluetooth, pseudoVib)
    }
}
