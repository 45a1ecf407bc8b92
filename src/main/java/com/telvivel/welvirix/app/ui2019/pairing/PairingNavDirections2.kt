/*
 * Packs pairing-flow arguments into NavDirections objects, each holding one navigation action id
 * from R.id and a Bundle of arguments under fixed string keys. Callers use only the companion
 * factory methods. Each factory returns one of the private data classes, whose arguments getter
 * writes strings, booleans, string arrays and object values into a fresh Bundle. Object values go
 * in through putParcelable or putSerializable, chosen by which interface their declared class
 * implements. The objects keep no shared state, and all their properties are read-only.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * Serves only as a holder for the companion factories; the private constructor stops anyone from
 * making instances of the outer class.
 */
class PairingNavDirections2 private constructor() {
    /**
     * Each factory passes its parameters unchanged and in the same order to the matching private
     * data class. It returns the result typed as NavDirections, so callers never see the concrete
     * class. The defaults here mirror the defaults declared on the data classes.
     */
    public companion object {
        /**
         * With the default null for instructionCategories, the Bundle still gets an
         * "instructionCategories" key, mapped to null.
         */
        public fun toConnectionMethod(
            vib: String?,
            pseudoVib: String?,
            instructionCategories: Array<String>? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupConnectionMethodFragment(vib,
            pseudoVib, instructionCategories)

        /**
         * The simplest direction carries only the two string identifiers, and either may be null.
         */
        public fun toBeforeManualGuide(vib: String?, pseudoVib: String?): NavDirections =
            ActionSetupENumberInputGuideFragmentToSetupBeforeManualGuideFragment(vib, pseudoVib)

        /**
         * discoveryResult defaults to null; whether it is written as a Parcelable or a
         * Serializable is decided inside the data class, not here.
         */
        public fun toBtConnectToAppliance(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupBTConnectToApplianceFragment(vib,
            pseudoVib, discoveryResult)

        /**
         * Both object arguments are optional; a null one is still written under its key, provided
         * its class implements Parcelable or Serializable.
         */
        public fun toNoInstallationManual(
            vib: String?,
            pseudoVib: String?,
            hotlineContactData: HotlineContactData? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupNoInstallationManualFragment(vib,
            pseudoVib, hotlineContactData, pairingProgress)

        /**
         * nextStepSuccess and nextStepFail have no defaults and are non-null. Reading the
         * arguments of the result throws if PairingSteps implements neither Parcelable nor
         * Serializable.
         */
        public fun toBluetoothTurnOn(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupBluetoothTurnOnFragment(vib,
            pseudoVib, nextStepSuccess, nextStepFail, enableSkip, instructionCategories,
            discoveryResult, pairingProgress)

        /**
         * Takes the same parameters as toBluetoothTurnOn plus followBluetooth, which defaults to
         * false and is written as a plain boolean.
         */
        public fun toBluetoothPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupBluetoothPermissionFragment(vib,
            pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth,
            instructionCategories, discoveryResult, pairingProgress)

        /**
         * Has exactly the same parameter list as toBluetoothPermission; only the action id of the
         * returned object differs, so a call to one cannot be told from a call to the other by its
         * arguments.
         */
        public fun toLocationPermission(
            vib: String?,
            pseudoVib: String?,
            nextStepSuccess: PairingSteps,
            nextStepFail: PairingSteps,
            enableSkip: Boolean = false,
            followBluetooth: Boolean = false,
            instructionCategories: Array<String>? = null,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
            pairingProgress: PairingProgress? = null,
        ): NavDirections = ActionSetupENumberInputGuideFragmentToSetupLocationPermissionFragment(vib,
            pseudoVib, nextStepSuccess, nextStepFail, enableSkip, followBluetooth,
            instructionCategories, discoveryResult, pairingProgress)
    }

    /**
     * Carries vib, pseudoVib and an optional discoveryResult.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupBTConnectToApplianceFragment(
        public val vib: String?,
        public val pseudoVib: String?,
        public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        /**
         * Set once when the object is built; the referenced id has to exist in R.id for this to
         * compile.
         */
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupBTConnectToApplianceFragment

        /**
         * Computed on every read: each access builds and fills a new Bundle, so changing one
         * returned Bundle does not affect the next read.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundle accepts null values, so a null vib is stored as a key mapped to null
                // rather than left out.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The check tests the declared class, not the instance, so every call takes the
                // same branch. If HomeApplianceDiscoveryResult implemented both interfaces,
                // Parcelable would win because it is tested first.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // Uses a nullable cast, so a null discoveryResult is stored as null under the
                    // key.
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // Reached only when the class is not Parcelable. If it implements neither
                    // interface, no "discoveryResult" key is written at all.
                    result.putSerializable("discoveryResult",
                        this.discoveryResult as Serializable?)
                }
                return result
            }
    }

    private data class ActionSetupENumberInputGuideFragmentToSetupBeforeManualGuideFragment(
        public val vib: String?,
        public val pseudoVib: String?,
    ) : NavDirections {
        /**
         * Each data class has its own action id, and this id is the only thing that separates one
         * destination from another.
         */
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupBeforeManualGuideFragment

        /**
         * Example: vib "A" with pseudoVib null gives a two-key Bundle, "vib" -> "A" and
         * "pseudoVib" -> null.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * Carries the two identifiers and an optional array of instruction category strings.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupConnectionMethodFragment(
        public val vib: String?,
        public val pseudoVib: String?,
        public val instructionCategories: Array<String>? = null,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupConnectionMethodFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // A null array is stored under the key as null, so the key is present in every
                // Bundle this class builds.
                result.putStringArray("instructionCategories", this.instructionCategories)
                return result
            }

        /**
         * Returns true at once for the same instance. Otherwise it compares the three properties
         * in declaration order with Kotlin's != and returns false at the first difference.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSetupENumberInputGuideFragmentToSetupConnectionMethodFragment)
                    return false
            if (this.vib != other.vib) return false
            if (this.pseudoVib != other.pseudoVib) return false
            if (this.instructionCategories != other.instructionCategories) return false
            return true
        }
    }

    /**
     * Carries the two identifiers plus optional hotline contact data and pairing progress.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupNoInstallationManualFragment(
        public val vib: String?,
        public val pseudoVib: String?,
        public val hotlineContactData: HotlineContactData? = null,
        public val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupNoInstallationManualFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // Each object argument gets its own independent class check. HotlineContactData
                // could therefore go in as a Parcelable while PairingProgress goes in as a
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putParcelable("hotlineContactData",
                        this.hotlineContactData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putSerializable("hotlineContactData",
                        this.hotlineContactData as Serializable?)
                }
                // Works like the check above: the same branch is taken on every call, and no key
                // is written if PairingProgress implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * Carries everything the permission directions do except followBluetooth.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupBluetoothTurnOnFragment(
        public val vib: String?,
        public val pseudoVib: String?,
        public val nextStepSuccess: PairingSteps,
        public val nextStepFail: PairingSteps,
        public val enableSkip: Boolean = false,
        public val instructionCategories: Array<String>? = null,
        public val discoveryResult: HomeApplianceDiscoveryResult? = null,
        public val pairingProgress: PairingProgress? = null,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupBluetoothTurnOnFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // Unlike the nullable object arguments, PairingSteps must be writable, so the else
                // branch throws UnsupportedOperationException and no Bundle is returned. An enum
                // passes the Serializable branch, because every Java enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    // The cast is non-null because nextStepSuccess is declared non-null.
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Repeats the class check for nextStepFail. Both checks test the same type, so
                // they always take the same branch and both throw or neither does.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // putBoolean always writes the key, so "enableSkip" is present even when the
                // default false is used.
                result.putBoolean("enableSkip", this.enableSkip)
                // As with the other directions, a null instructionCategories is stored as a key
                // mapped to null.
                result.putStringArray("instructionCategories", this.instructionCategories)
                // Optional object arguments are written after the required ones, so a throw for
                // PairingSteps happens before this point is reached.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult",
                        this.discoveryResult as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }

        /**
         * Checks all eight properties in declaration order and returns false at the first
         * mismatch; the same instance returns true at once.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSetupENumberInputGuideFragmentToSetupBluetoothTurnOnFragment)
                    return false
            if (this.vib != other.vib) return false
            if (this.pseudoVib != other.pseudoVib) return false
            if (this.nextStepSuccess != other.nextStepSuccess) return false
            if (this.nextStepFail != other.nextStepFail) return false
            if (this.enableSkip != other.enableSkip) return false
            if (this.instructionCategories != other.instructionCategories) return false
            if (this.discoveryResult != other.discoveryResult) return false
            if (this.pairingProgress != other.pairingProgress) return false
            return true
        }
    }

    /**
     * Carries the same arguments as the Bluetooth turn-on direction plus followBluetooth.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupBluetoothPermissionFragment(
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
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupBluetoothPermissionFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The PairingSteps checks run before the booleans, the array and the optional
                // objects are written, so a throw here discards a Bundle holding only the two
                // strings.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("enableSkip", this.enableSkip)
                // Written as a plain boolean right after enableSkip, so the key is always present.
                result.putBoolean("followBluetooth", this.followBluetooth)
                result.putStringArray("instructionCategories", this.instructionCategories)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult",
                        this.discoveryResult as Serializable?)
                }
                // No key is written for pairingProgress if PairingProgress implements neither
                // Parcelable nor Serializable, and no error is raised.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }

        /**
         * Covers all nine properties, including followBluetooth, in declaration order; the first
         * unequal property ends the check with false.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSetupENumberInputGuideFragmentToSetupBluetoothPermissionFragment)
                    return false
            if (this.vib != other.vib) return false
            if (this.pseudoVib != other.pseudoVib) return false
            if (this.nextStepSuccess != other.nextStepSuccess) return false
            if (this.nextStepFail != other.nextStepFail) return false
            if (this.enableSkip != other.enableSkip) return false
            if (this.followBluetooth != other.followBluetooth) return false
            if (this.instructionCategories != other.instructionCategories) return false
            if (this.discoveryResult != other.discoveryResult) return false
            if (this.pairingProgress != other.pairingProgress) return false
            return true
        }
    }

    /**
     * Holds the same nine properties and writes the same keys as the Bluetooth permission
     * direction; only actionId differs.
     */
    private data class ActionSetupENumberInputGuideFragmentToSetupLocationPermissionFragment(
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
         * This id is the only thing that sets this class apart from the Bluetooth permission
         * direction when a Bundle is built.
         */
        public override val actionId: Int =
            R.id.action_setupENumberInputGuideFragment_to_setupLocationPermissionFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // Same rule as the other directions: PairingSteps must be Parcelable or
                // Serializable, or this getter throws before anything past the two strings is
                // written.
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepSuccess", this.nextStepSuccess as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepSuccess", this.nextStepSuccess as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putParcelable("nextStepFail", this.nextStepFail as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PairingSteps::class.java)) {
                    result.putSerializable("nextStepFail", this.nextStepFail as Serializable)
                } else {
                    throw UnsupportedOperationException("${PairingSteps::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both flags are written with putBoolean; for example, defaults on both give
                // "enableSkip" -> false and "followBluetooth" -> false.
                result.putBoolean("enableSkip", this.enableSkip)
                result.putBoolean("followBluetooth", this.followBluetooth)
                result.putStringArray("instructionCategories", this.instructionCategories)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult",
                        this.discoveryResult as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }

        /**
         * Returns false at the first differing property, in declaration order; two instances built
         * from identical arguments compare equal when their instructionCategories are the same
         * array or both null.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSetupENumberInputGuideFragmentToSetupLocationPermissionFragment)
                    return false
            if (this.vib != other.vib) return false
            if (this.pseudoVib != other.pseudoVib) return false
            if (this.nextStepSuccess != other.nextStepSuccess) return false
            if (this.nextStepFail != other.nextStepFail) return false
            if (this.enableSkip != other.enableSkip) return false
            if (this.followBluetooth != other.followBluetooth) return false
            if (this.instructionCategories != other.instructionCategories) return false
            if (this.discoveryResult != other.discoveryResult) return false
            if (this.pairingProgress != other.pairingProgress) return false
            return true
        }
    }
}
